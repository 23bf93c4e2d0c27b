/*
 * Lists the top scorers of one team. listarGoleadores fetches them from the server, fills
 * listaGoleadores in response order and shows them in a list, or shows the no-data text instead
 * when the answer can't be read or the request fails. The request is sent only from onStart or
 * setUserVisibleHint, whichever finds the fragment both started and visible, and only while the
 * list is empty and activo holds its initial value. onCreateView resets both, so a newly made view
 * loads again.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterGoleadorCategoria;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Goleador;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoleadoresEquipoFragment extends Fragment {

    /**
     * Besides holding the rows, its size tells the lifecycle methods whether scorers are already
     * loaded.
     */
    public List<Goleador> listaGoleadores = new ArrayList<>();
    ConstraintLayout constraintLayout;
    ListView listViewGoleador;
    TextViewPlus noDatos;
    String id_equipo, activo = "";
    private boolean isStarted = false, isVisible = false;

    public GoleadoresEquipoFragment() {
    }

    @SuppressLint("ValidFragment")
    public GoleadoresEquipoFragment(String id_equipo) {
        // The team id is also kept in the arguments, so a fragment rebuilt by the system through
        // the empty constructor reads it back in onCreateView.
        this.id_equipo = id_equipo;
        Bundle args = new Bundle();
        args.putString("id_equipo", id_equipo);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments hold the team id both after the one-argument constructor and after the system
        // rebuilds the fragment.
        if (getArguments() != null) {
            id_equipo = getArguments().getString("id_equipo");
        }
        View view = inflater.inflate(R.layout.fragment_goleadores, container, false);
        listViewGoleador = (ListView) view.findViewById(R.id.lw_goleador_categoria);
        constraintLayout = (ConstraintLayout) view.findViewById(R.id.loadingLayout);
        noDatos = (TextViewPlus) view.findViewById(R.id.textViewNoDatosG);
        // Resetting the list and activo lets the next start or visibility change fetch scorers for
        // the new view.
        listaGoleadores = new ArrayList<>();
        activo = "";
        System.out.println("id: " + id_equipo);


        return view;
    }

    public void listarGoleadores(String id_equipo) {
        constraintLayout.setVisibility(View.VISIBLE);
        listaGoleadores = new ArrayList<>();
        String url = getResources().getString(R.string.url) + "getGoleadoresEquipo/" + id_equipo;
        System.out.println("url gol: " + url);
        JsonObjectRequest JsArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each element of data becomes one row, and the list is cleared first so that
                    // a repeated answer replaces the rows instead of adding more.
                    JSONArray jsonArray = response.getJSONArray("data");
                    listaGoleadores.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Goleador goleadore = new Goleador();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The rank is the element's index plus one, so the order comes from the
                        // server; the third element shows rank 3.
                        goleadore.setPosicion_goleador_equipo(String.valueOf(i + 1));
                        goleadore.setGoles_goleador_equipo(jsonObject.getString("total_goles"));
                        // Only the first word of each name part is shown; "A B" and "C D" give "A
                        // C". An empty field splits into one empty string, so index 0 still
                        // exists.
                        String[] nombres = jsonObject.getString("nombres").split(" ");
                        String[] apellidos = jsonObject.getString("apellidos").split(" ");
                        goleadore.setNombre_goleador_equipo(nombres[0] + " " + apellidos[0]);
                        goleadore.setNombre_equipo_goleador_equipo(jsonObject.getString("equipo"));
                        goleadore.setLogo_goleador_equipo(jsonObject.getString("foto_jug"));

                        listaGoleadores.add(goleadore);

                    }

                    AdapterGoleadorCategoria adapterGoleadorEquipo = new
                            AdapterGoleadorCategoria(getActivity(), listaGoleadores);
                    listViewGoleador.setAdapter(adapterGoleadorEquipo);
                    constraintLayout.setVisibility(View.GONE);
                    listViewGoleador.setVisibility(View.VISIBLE);
                    noDatos.setVisibility(View.GONE);


                } catch (JSONException e) {
                    // A response missing any expected field hides the list and shows the no-data
                    // text instead of partial rows.
                    e.printStackTrace();
                    listViewGoleador.setVisibility(View.GONE);
                    constraintLayout.setVisibility(View.GONE);
                    noDatos.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request ends in the same display as an unreadable answer.
                listViewGoleador.setVisibility(View.GONE);
                constraintLayout.setVisibility(View.GONE);
                noDatos.setVisibility(View.VISIBLE);
            }
        });
        Singleton.getInstance(getActivity()).addToRequestQueue(JsArrayRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;

        // Scorers are requested here only when setUserVisibleHint has already marked the fragment
        // visible.
        if (isVisible && isStarted) {
            // load your data here
            if (listaGoleadores.size() == 0 && activo == "")
                listarGoleadores(id_equipo);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        // After a stop while visible with scorers shown, activo is "si" until the view is made
        // anew; a failed load leaves the list empty and the next start tries again.
        if (isVisible && listaGoleadores.size() > 0)
            activo = "si";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        // Covers the case where the fragment became visible after it was started; onStart covers
        // the other order.
        if (isStarted && this.isVisible) {
            System.out.println("isVisibleToUser goleadore " + listaGoleadores.size());
            if (listaGoleadores.size() == 0 && activo == "")
                listarGoleadores(id_equipo);

        }
    }
}
