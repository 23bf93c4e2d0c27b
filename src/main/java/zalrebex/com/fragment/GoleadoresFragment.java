/*
 * Shows the top scorers of one category in a list. listarGoleadores fetches the category's scorer
 * rows through the shared request queue, turns each row into a Goleador with its rank and short
 * name, and hands the list to an adapter. After a response or an error, the loading overlay is
 * hidden and either the list or the no-data text is shown. Loading starts from onStart or
 * setUserVisibleHint once the fragment is both started and visible. onCreateView must have run
 * first, because the request path writes to the views it looks up.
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

public class GoleadoresFragment extends Fragment{
    ListView listViewGoleador;
    ConstraintLayout constraintLayout;
    public List<Goleador> listaGoleadores;
    TextViewPlus noDatos;

    /**
     * activo starts as the initial empty literal and onStop sets it to "si". setUserVisibleHint
     * fetches only while it still holds that initial value.
     */
    private String activo="", id_categoria;
    /**
     * isStarted follows onStart and onStop, and isVisible holds the last visibility hint; a load
     * needs both to be true.
     */
    private boolean isStarted=false, isVisible=false;

    public GoleadoresFragment(){}

    /**
     * The category is also kept in the arguments, so a fragment that the system recreates through
     * the empty constructor reads it back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public GoleadoresFragment(String id_categoria) {
        this.id_categoria=id_categoria;
        Bundle args = new Bundle();
        args.putString("id_categoria", id_categoria);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments take precedence over the constructor field, so the category is still known
        // after the system recreates the fragment.
        if (getArguments() != null) {
            id_categoria = getArguments().getString("id_categoria");
        }
        View view = inflater.inflate(R.layout.fragment_goleadores, container, false);
        listViewGoleador=(ListView)view.findViewById(R.id.lw_goleador_categoria);
        constraintLayout=(ConstraintLayout)view.findViewById(R.id.loadingLayout);
        noDatos=(TextViewPlus)view.findViewById(R.id.textViewNoDatosG);
        // An empty list here is what makes onStart treat the fragment as not yet loaded.
        listaGoleadores=new ArrayList<>();
        return view;
    }

    public void listarGoleadores(String id_categoria){
        constraintLayout.setVisibility(View.VISIBLE);
        // A fresh list is made per request, and each response empties it before adding, so two
        // requests in flight do not append their rows to the same list.
        listaGoleadores=new ArrayList<>();
        System.out.println("activo gol: "+activo);
        // The category id is appended as the last path segment after the base URL taken from
        // resources.
        String uri =getResources().getString(R.string.url)+"getGoleadores/"+id_categoria;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array=response.getJSONArray("data");
                    listaGoleadores.clear();
                    for(int i=0; i< array.length(); i++){
                        Goleador goleador =new Goleador();
                        JSONObject object=array.getJSONObject(i);
                        // The rank comes from array order, so the server's order is kept and the
                        // row at index 0 shows as 1.
                        goleador.setPosicion_goleador_equipo(String.valueOf(i+1));
                        goleador.setGoles_goleador_equipo(object.getString("total_goles"));
                        String nombres=object.getString("nombres");
                        String apellidos=object.getString("apellidos");
                        // Only the first word of each part is kept: nombres "A B" and apellidos "C
                        // D" give the displayed name "A C".
                        String nom[]=nombres.split(" ");
                        String  ape[]=apellidos.split(" ");
                        goleador.setNombre_goleador_equipo(nom[0]+" "+ape[0]);
                        goleador.setNombre_equipo_goleador_equipo(object.getString("equipo"));
                        goleador.setLogo_goleador_equipo(object.getString("foto_jug"));
                        listaGoleadores.add(goleador);
                    }
                    // A new adapter is set on each response, so the list shows only the rows of
                    // this reply.
                    AdapterGoleadorCategoria adapterGoleador = new AdapterGoleadorCategoria(getActivity(),
                            listaGoleadores);
                    listViewGoleador.setAdapter(adapterGoleador);
                    constraintLayout.setVisibility(View.GONE);
                    listViewGoleador.setVisibility(View.VISIBLE);
                    noDatos.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listViewGoleador.setVisibility(View.GONE);
                    constraintLayout.setVisibility(View.GONE);
                    noDatos.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error gets the same view state as a parse failure.
                listViewGoleador.setVisibility(View.GONE);
                constraintLayout.setVisibility(View.GONE);
                noDatos.setVisibility(View.VISIBLE);
            }
        });
        // The call returns at once, and Volley later delivers one of the two listeners above on
        // the main thread.
        Singleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible && isStarted) {
            //load data here
            if(listaGoleadores.size()==0) {
                listarGoleadores(id_categoria);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted=false;
        activo="si";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible=isVisibleToUser;
        // Once onStop has set activo, visibility changes no longer fetch, and only onStart's
        // empty-list check can trigger a load.
        if (isStarted && this.isVisible && activo == "") {
            listarGoleadores(id_categoria);
        }
    }
}
