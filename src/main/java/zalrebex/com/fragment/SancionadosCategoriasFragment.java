/*
 * Shows one team's sanctioned players as an expandable list grouped by match day. The stage values
 * arrive through the constructor and are kept in the arguments Bundle. onCreateView reads them
 * back, finds the loading overlay and the list, and at once calls listarSancionados for the team
 * id held in DetalleEquipoActivity.idEquipo. The Volley response is folded by addProduct into
 * subjects and deptList, which the response handler then hands to an AdapterSancionadosEquipo. The
 * loading overlay stays up until the response or an error arrives.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterSancionadosEquipo;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.GrupoFecha;
import zalrebex.com.entidad.GrupoSancion;
import zalrebex.com.entidad.ItemSancion;
import zalrebex.com.ligabarrial.DetalleEquipoActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SancionadosCategoriasFragment extends Fragment {
    Activity activity;
    private AdapterSancionadosEquipo listAdapter;
    private ExpandableListView simpleExpandableListView;
    private ArrayList<GrupoFecha> list_item = new ArrayList();
    ConstraintLayout constraintLayout;
    RecyclerView recyclerView;
    String estado_etapa,posicion,maximo;
    private Boolean isStarted = false;
    private Boolean isVisible = isStarted;
    /**
     * Finds a group by its title while rows are added; keyed by the same "Fecha n" text that
     * addProduct receives, so rows with the same title share one group.
     */
    private LinkedHashMap<String, GrupoSancion> subjects = new LinkedHashMap<String, GrupoSancion>();
    /**
     * Holds the groups in the order they were first created, which is the order the list shows
     * them.
     */
    private ArrayList<GrupoSancion> deptList = new ArrayList<GrupoSancion>();

    String etapa;
    public SancionadosCategoriasFragment(){


    }
    /**
     * The arguments are also kept in a Bundle, so a fragment the system re-creates through the
     * empty constructor reads them back in onCreateView.
     */
    @SuppressLint("ValidFragment")

    public SancionadosCategoriasFragment(String etapa,String estado_etapa,String maximo,String posicion){
        this.etapa=etapa;
        this.estado_etapa=estado_etapa;
        this.posicion=posicion;
        this.maximo=maximo;
        Bundle args = new Bundle();
        args.putString("etapa", etapa);
        args.putString("estado_etapa", estado_etapa);
        args.putString("maximo", maximo);
        args.putString("posicion", posicion);
        setArguments(args);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments win over the constructor fields, so a page rebuilt by the system through the
        // empty constructor still gets its stage values; with no arguments the fields stay as they
        // were, possibly null.
        if (getArguments() != null) {
            etapa = getArguments().getString("etapa");
            estado_etapa = getArguments().getString("estado_etapa");
            maximo = getArguments().getString("maximo");
            posicion = getArguments().getString("posicion");
        }
        View view=inflater.inflate(R.layout.fragment_sancionados_equipos,container,false);
        constraintLayout=(ConstraintLayout)view.findViewById(R.id.loadingLayout);
        simpleExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListViewSancionados);
        activity=getActivity();
        // Loads on every new view, whatever the page's visibility; the team id is read from the
        // static field at this moment.
        listarSancionados(DetalleEquipoActivity.idEquipo,etapa,maximo);

        return  view;
    }
    public void listarSancionados(String idEquipo,String etapa,String max){
        // The overlay stays visible until one of the two listeners hides it.
        constraintLayout.setVisibility(View.VISIBLE);
        data=new ArrayList<>();
        // The path holds the team id, the stage and the maximum, in that order; string
        // concatenation turns a null argument into the text null.
        String url = getResources().getString(R.string.url) + "getSancionadosFechasEquipo/" + idEquipo+"/"+etapa+"/"+max;
        System.out.println("url: " + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response that arrives after the fragment was detached is dropped, since
                // getActivity() and the views are no longer usable then.
                if (!isAdded()) return;
                try {

                    JSONArray json=response.getJSONArray("Sanciones");
                    // Each answer replaces the groups, so a new view doesn't show them twice.
                    subjects.clear();
                    deptList.clear();
                    // cont numbers each entry of Sanciones by its position, not by the groups
                    // made: with three entries whose fecha arrays hold 2, 0 and 1 rows, the groups
                    // are Fecha 1 with 2 rows and Fecha 3 with 1 row, and no Fecha 2 group
                    // appears.
                    int cont=0;
                    for(int i=0;i<json.length();i++){
                        cont++;
                        JSONArray jsonArray=json.getJSONObject(i).getJSONArray("fecha");
                        for(int j=0;j<jsonArray.length();j++){
                            JSONObject jsonObject=jsonArray.getJSONObject(j);
                            // Every row needs num, nombreCom, motP and foto; one missing key
                            // throws and sends the whole answer to the catch branch, while the
                            // rows added before it stay in deptList with no adapter set.
                            addProduct("Fecha "+cont,jsonObject.getString("num"),jsonObject.getString("nombreCom"),jsonObject.getString("motP"),jsonObject.getString("foto"));
                        }
                    }
                    // With no rows the adapter is left unchanged, so a new view shows an empty
                    // list.
                    if(deptList.size()>0){
                        listAdapter = new AdapterSancionadosEquipo(getActivity(), deptList);
                        // setting list adapter
                        simpleExpandableListView.setAdapter(listAdapter);
                    }
                    constraintLayout.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detach check as onResponse, so the Toast never gets a context from a
                // detached fragment.
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();

            }
        });

        // Volley runs the request off the main thread and delivers both listeners back on the main
        // thread.
        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }
    private int addProduct(String departmentName, String numero, String nombre,String motivo,String foto) {

        int groupPosition = 0;

        // The first row of a match day creates its group and appends it to deptList; later rows
        // with the same title reuse that group.
        GrupoSancion headerInfo = subjects.get(departmentName);
        if (headerInfo == null) {
            headerInfo = new GrupoSancion();
            headerInfo.setNombreGrupo(departmentName);
            subjects.put(departmentName, headerInfo);
            deptList.add(headerInfo);
        }

        ArrayList<ItemSancion> productList = headerInfo.getList();
        int listSize = productList.size();

        ItemSancion detailInfo = new ItemSancion();
        detailInfo.setNumeroJugador(numero);
        detailInfo.setNombreJugador(nombre);
        detailInfo.setMotivoJugador(motivo);
        detailInfo.setFotoJugador(foto);
        productList.add(detailInfo);
        headerInfo.setList(productList);

        groupPosition = deptList.indexOf(headerInfo);
        return groupPosition;
    }


    List<ItemSancion> data;
}
