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
import zalrebex.com.entidad.GrupoSancion;
import zalrebex.com.entidad.ItemSancion;
import zalrebex.com.ligabarrial.DetalleEquipoActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same sanctions list as SancionadosCategoriasFragment, but the request is deferred until the
 * fragment is both started and visible in its pager, and it runs again only when the rows are gone:
 * for a new view, or after the page was stopped while hidden.
 */
public class SancionadosEquiposFragment extends Fragment {
    Activity activity;
    private ExpandableListView simpleExpandableListView;
    ConstraintLayout constraintLayout;
    /**
     * activo is "" until the fragment is stopped while visible, which keeps the list. After that,
     * onStart and setUserVisibleHint stop reloading until a new view is made.
     */
    private String activo = "";
    RecyclerView recyclerView;
    private String etapa, estado_etapa, posicion,maximo;
    private Boolean isStarted = false;
    private Boolean isVisible = isStarted;
    private LinkedHashMap<String, GrupoSancion> subjects = new LinkedHashMap<String, GrupoSancion>();
    private ArrayList<GrupoSancion> deptList = new ArrayList<GrupoSancion>();
    public SancionadosEquiposFragment() {


    }

    @SuppressLint("ValidFragment")
    public SancionadosEquiposFragment(String etapa, String estado_etapa,String maximo, String posicion) {
        this.etapa = etapa;
        this.estado_etapa = estado_etapa;
        this.posicion = posicion;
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
        if (getArguments() != null) {
            etapa = getArguments().getString("etapa");
            estado_etapa = getArguments().getString("estado_etapa");
            maximo = getArguments().getString("maximo");
            posicion = getArguments().getString("posicion");
        }
        View view = inflater.inflate(R.layout.fragment_sancionados_equipos, container, false);
        constraintLayout = (ConstraintLayout) view.findViewById(R.id.loadingLayout);
        simpleExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListViewSancionados);
        activity = getActivity();
        // A new view has no list yet, so it may load again.
        activo = "";
        // Unlike the sibling class, this class does not fetch here; onStart and setUserVisibleHint
        // decide when to load.
        return view;
    }

    public void listarSancionados(String idEquipo, String etapa, String max) {
        constraintLayout.setVisibility(View.VISIBLE);
        subjects.clear();
        String url = getResources().getString(R.string.url) + "getSancionadosFechasEquipo/" + idEquipo + "/" + etapa+"/"+max;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                try {
                    JSONArray json = response.getJSONArray("Sanciones");
                    // Each answer replaces the groups, so two loads that overlap don't add up.
                    subjects.clear();
                    deptList.clear();
                    int cont = 0;
                    for (int i = 0; i < json.length(); i++) {
                        cont++;
                        JSONArray jsonArray = json.getJSONObject(i).getJSONArray("fecha");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            // only the first given name and first surname are shown
                            String[] parts = jsonObject.getString("nombre").split(" ");
                            String[] parts1 = jsonObject.getString("apellido").split(" ");
                            String nombre = parts[0];
                            String apellido = parts1[0];
                            addProduct("Fecha " + cont, jsonObject.getString("num"), nombre + " " + apellido, jsonObject.getString("motP"), jsonObject.getString("foto"),jsonObject.getString("id_sancion"),jsonObject.getString("idEquipo"));
                        }
                    }
                    // Showing the list and hiding it on empty keeps a previous result from
                    // lingering when the new response has no rows.
                    if (deptList.size() > 0) {
                        simpleExpandableListView.setVisibility(View.VISIBLE);

                       AdapterSancionadosEquipo listAdapter = new AdapterSancionadosEquipo(getActivity(), deptList);
                        // setting list adapter
                        simpleExpandableListView.setAdapter(listAdapter);
                        constraintLayout.setVisibility(View.GONE);
                        // keep only one group expanded at a time
                        simpleExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                            @Override
                            public void onGroupExpand(int groupPosition) {
                                // The loop walks deptList as it is when the group is expanded, not
                                // when the listener was set, so it follows any later reload.
                                int size = deptList.size();
                                for (int i = 0; i < size; i++) {
                                    if (i != groupPosition) {
                                        simpleExpandableListView.collapseGroup(i);
                                    }
                                }

                            }

                        });
                    }
                    else {
                        simpleExpandableListView.setVisibility(View.GONE);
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
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();

            }
        });

        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Like the sibling addProduct, but it also stores the sanction id and the sanctioned player's
     * team id on each row.
     */
    private int addProduct(String departmentName, String numero, String nombre, String motivo, String foto,String idSancion,String idEquipoSanc) {

        int groupPosition = 0;

        GrupoSancion headerInfo = subjects.get(departmentName);
        if (headerInfo == null) {
            headerInfo = new GrupoSancion();
            headerInfo.setNombreGrupo(departmentName);
            subjects.put(departmentName, headerInfo);
            deptList.add(headerInfo);
        }

        ArrayList<ItemSancion> productList = headerInfo.getList();
        ItemSancion detailInfo = new ItemSancion();
        detailInfo.setNumeroJugador(numero);
        detailInfo.setNombreJugador(nombre);
        detailInfo.setMotivoJugador(motivo);
        detailInfo.setFotoJugador(foto);
        detailInfo.setId_sancion(idSancion);
        detailInfo.setId_equipo(idEquipoSanc);

          productList.add(detailInfo);
        headerInfo.setList(productList);

        groupPosition = deptList.indexOf(headerInfo);
        return groupPosition;
    }
    @Override
    public void onStart() {
        super.onStart();

        isStarted = true;
        // isStarted was set just above, so this check effectively waits for visibility. Both
        // onStart and setUserVisibleHint guard the same way, so the first of the two to find both
        // true triggers the load.
        if (isVisible && isStarted) {
            System.out.println("onStart san");
            // activo is compared by reference; this holds only because both "" values are the same
            // interned literal.
            if(subjects.size()==0&&activo==""){
                listarSancionados(DetalleEquipoActivity.idEquipo, etapa,maximo);
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();

        isStarted = false;
        // A page stopped while hidden drops its rows and loads them again when shown; the page on
        // screen keeps the rows behind its list.
        if (!isVisible) {
            subjects.clear();
            deptList.clear();
        }

        // Marking activo here is what blocks the fetch when the fragment restarts after being
        // stopped while visible, with its rows kept.
        if (isVisible) {
            activo="si";
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before onCreateView, so loading waits for isStarted, which
        // guarantees constraintLayout is bound.
        isVisible = isVisibleToUser;
        if (isStarted&&isVisible) {
            System.out.println("isVisibleToUser sansio: "+subjects.size());
            if(subjects.size()==0&&activo==""){
                listarSancionados(DetalleEquipoActivity.idEquipo, etapa,maximo);
            }

        }
    }
}
