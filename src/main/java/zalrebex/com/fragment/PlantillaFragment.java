/*
 * Shows the squad of the team whose id is held in DetalleEquipoActivity.idEquipo. listarPlantilla
 * fetches that team's players, builds one Plantilla per row with its stats and an expand
 * interpolator, and sets a new adapter on the RecyclerView. Loading starts from onStart when the
 * page is visible, or from setUserVisibleHint when the fragment is started and nothing is loaded.
 * onStop clears data, so each return to the screen fetches again. Both callbacks return early once
 * the fragment is no longer attached.
 */
package zalrebex.com.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.aakira.expandablelayout.Utils;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterPlantilla;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Plantilla;
import zalrebex.com.ligabarrial.DetalleEquipoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlantillaFragment extends Fragment {
    /**
     * onStop empties this list and each response refills it; setUserVisibleHint uses its size as
     * the "already loaded" test.
     */
    List<Plantilla> data = new ArrayList<>();
    private Boolean isVisible = false, isStarted = false;
    ConstraintLayout constraintLayout;
    RecyclerView recyclerView;
    Activity activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plantilla, container, false);
        constraintLayout = (ConstraintLayout) view.findViewById(R.id.loadingLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        activity=getActivity();
        return view;
    }

    public void listarPlantilla(String id_equipo) {
        constraintLayout.setVisibility(View.VISIBLE);
        data = new ArrayList<>();
        // The team id is appended as the last path segment of the request URL.
        String uri = getResources().getString(R.string.url) + "getJugadoresIdEquipo/1/"+id_equipo;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley can deliver the reply after the fragment has been detached, when
                        // getResources throws and getActivity is null, so the reply is dropped.
                        if (!isAdded()) return;
                        try {
                            JSONArray array = response.getJSONArray("data");
                            data.clear();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                String nombres = object.getString("nombres");
                                String apellidos = object.getString("apellidos");
                                String nom[] = nombres.split(" ");
                                String ape[] = apellidos.split(" ");
                                // Only the first word of each part is kept: "A B" and "C D" give
                                // "A C", which fills both name arguments below.
                                String nombreCompleto=nom[0] + " " + ape[0];

                                data.add(new Plantilla(nombreCompleto,
                                        nombreCompleto,
                                        object.getString("num_camiseta"),
                                        object.getString("foto_jug"),
                                        object.getString("totalGoles"),
                                        object.getString("edad"),
                                        object.getString("posicion"),
                                        object.getString("totalAmarillasAcumuladas"),
                                        object.getString("totalRojas"),
                                        object.getString("totalRojasDobleAmarilla"),
                                        object.getString("id_jugador"),
                                        object.getString("id_equipo"),
                                        Utils.createInterpolator(Utils.FAST_OUT_SLOW_IN_INTERPOLATOR)));
                            }
                            // The divider is added on the first load only; later loads reuse it.
                            if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(
                                    new DividerItemDecoration(getContext(),
                                            DividerItemDecoration.VERTICAL));
                            // Each load installs a fresh layout manager and adapter, replacing the
                            // previous ones entirely.
                            recyclerView.setLayoutManager(
                                    new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(new AdapterPlantilla(activity, data));
                            recyclerView.setVisibility(View.VISIBLE);
                            constraintLayout.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            // A parse failure shows the no_data string, while a connection error
                            // below shows a fixed message instead.
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        Singleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        // There is no empty-list check here, because onStop has already cleared data before any
        // restart.
        if (isVisible && isStarted) {
            //load data here
            System.out.println("onStart plantilla");
            listarPlantilla(DetalleEquipoActivity.idEquipo);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        // Clearing the list here makes the next visibility hint fetch again, since the size check
        // below then passes.
        data.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible=isVisibleToUser;
        if(isStarted && isVisible){
            System.out.println("isVisibleToUser plantilla");
            // This skips the fetch when onStart has already loaded rows during the current started
            // period.
            if(data.size()==0){
                listarPlantilla(DetalleEquipoActivity.idEquipo);
            }
        }
    }
}
