/*
 * Fetches one team's yellow-card list from the web service and shows it in a list, with a loading
 * layout and a no-data message as the other two states. onCreateView only binds the views. The
 * request in listarTarjetas starts once both flags are true: isStarted, set by onStart, and
 * isVisible, set by setUserVisibleHint. Whichever of the two callbacks arrives second triggers it.
 * The request goes through the Singleton's Volley queue and Gson turns the "data" array into list
 * items. Each callback path leaves exactly one of list, loading layout or no-data text showing.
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

import zalrebex.com.adapter.AdapterTarjetasAmarillas;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.TarjetasAmarillas;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarjetasAmarillasFragment extends Fragment {

    /**
     * Receives the adapter built from each successful response.
     */
    ListView listViewGoleador;
    ConstraintLayout constraintLayout;
    TextViewPlus noDatos;
    public List<TarjetasAmarillas> listaTarjetas = new ArrayList<>();
    /**
     * Starts empty and becomes "si" when the fragment stops while visible; both load checks
     * require it still empty, so after that no further request is made until a new view is made.
     */
    String activo="";
    /**
     * Both flags must be true before loading, and each is set by a different callback, so either
     * call order leads to one load.
     */
    private Boolean isStarted = false;
    private Boolean isVisible = false;

    String id_equipo;

    public TarjetasAmarillasFragment(){}
    @SuppressLint("ValidFragment")
    public TarjetasAmarillasFragment(String id_equipo){
        this.id_equipo=id_equipo;
        Bundle args = new Bundle();
        args.putString("id_equipo", id_equipo);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            id_equipo = getArguments().getString("id_equipo");
        }
        View view = inflater.inflate(R.layout.fragment_tarjetas, container, false);

        listViewGoleador = (ListView)view.findViewById(R.id.listViewtarjetas);
        constraintLayout=(ConstraintLayout)view.findViewById(R.id.loadingLayout);
        noDatos=(TextViewPlus)view.findViewById(R.id.textViewNoDatosG);


        // Reset on each view creation so the size()==0 and activo load checks pass again for a new view.
        listaTarjetas = new ArrayList<>();
        activo = "";


        return view;
    }

    public void listarTarjetas(String id_equipo) {

        // The loading overlay is shown first; the success, parse-error and network-error paths all
        // hide it.
        constraintLayout.setVisibility(View.VISIBLE);
        // Cleared before the request, so the list stays at size 0 until a response arrives.
        listaTarjetas = new ArrayList<>();

        // For team id "12" the URL is the url string resource followed by
        // "getCuatroTarjetasIdEquipo/12".
        String url =  getResources().getString(R.string.url)+"getCuatroTarjetasIdEquipo/"+id_equipo;
        System.out.println("url gol: "+url);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray= response.getJSONArray("data");
                            // Gson fills a TarjetasAmarillas[] and Arrays.asList wraps it in a
                            // fixed-size list; an empty "data" array gives an empty visible list
                            // rather than the no-data text.
                            listaTarjetas=(Arrays.asList(Singleton.getInstance(getActivity()).getGson().fromJson(jsonArray.toString(), TarjetasAmarillas[].class)));
                            AdapterTarjetasAmarillas adapterTarjetasAmarillas= new AdapterTarjetasAmarillas(getActivity(),listaTarjetas);

                            listViewGoleador.setAdapter(adapterTarjetasAmarillas);

                            constraintLayout.setVisibility(View.GONE);
                            listViewGoleador.setVisibility(View.VISIBLE);
                            noDatos.setVisibility(View.GONE);


                        } catch (JSONException e) {
                            // Reached when the response has no "data" key or it is not an array;
                            // the no-data text replaces the list.
                            e.printStackTrace();

                            listViewGoleador.setVisibility(View.GONE);
                            constraintLayout.setVisibility(View.GONE);
                            noDatos.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP failures end in the same no-data state, and listaTarjetas stays
                // empty, so a later visible start can retry while activo is still empty.
                listViewGoleador.setVisibility(View.GONE);
                constraintLayout.setVisibility(View.GONE);
                noDatos.setVisibility(View.VISIBLE);

            }
        });

        Singleton.getInstance(getActivity()).addToRequestQueue(jsonRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible && isStarted) {
            System.out.println("onStart 3 amar");
            if(listaTarjetas.size()==0 && activo==""){

                listarTarjetas(id_equipo);

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        // activo is set only if the fragment was visible when stopped.
        if (isVisible) {
            activo="si";

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before the check so onStart can also see the latest visibility.
        isVisible = isVisibleToUser;
        if (isStarted && isVisible) {
            System.out.println("isVisibleToUser 3 mam: "+listaTarjetas.size());
            if(listaTarjetas.size()==0 && activo==""){

                listarTarjetas(id_equipo);

            }
        }
    }




}
