/*
 * Shows a category's standings for a chosen stage, fetched as JSON with Volley through the queue
 * held by Singleton. Once the fragment is both started and visible, listarEtapas loads the stage
 * count and fills the spinner. Selecting a stage calls maxGrupXEtapa, which reads the number of
 * groups and the stage state. It then calls descargarPartUnGrupo for a single flat table or
 * descargarPosicionesGrupos for a grouped, expandable one. Each request shows the loading layout
 * and each callback hides it again, and tapping a team in the flat table opens
 * DetalleEquipoActivity.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterEtapas;
import zalrebex.com.adapter.AdapterPosExpandableListAdapter;
import zalrebex.com.adapter.AdapterPosicion;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Etapa;
import zalrebex.com.entidad.Grupo;
import zalrebex.com.entidad.Posiciones;
import zalrebex.com.ligabarrial.DetalleEquipoActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PosicionesFragment extends Fragment {
    private AdapterPosExpandableListAdapter listAdapter;
    private ExpandableListView simpleExpandableListView;
    /**
     * Rows of the flat table, rebuilt by descargarPartUnGrupo with a blank row at index 0, so a
     * ListView position is also an index into this list.
     */
    private ArrayList<Posiciones> listas_pos;
    /**
     * Read back from the arguments; in this class it is only written to the log.
     */
    String posicion;
    ConstraintLayout constraintLayout;
    ListView listViewPosicion;
    Spinner betterSpinnerEtapas;
    /**
     * Spinner entries; their count also tells onStart and setUserVisibleHint whether the stages
     * are already loaded.
     */
    public ArrayList<Etapa> lista_etapas;
    /**
     * Category id placed in every request URL and passed on to the team detail screen and to the
     * group adapter.
     */
    public  String id_categoria;
    /**
     * NUM_ETAPAS holds the stage count from the last listarEtapas answer, ETAPA the spinner
     * position last selected, and NUM_GRUPOS the group count from maxGrupXEtapa.
     */
    int NUM_ETAPAS=0,ETAPA,NUM_GRUPOS;
    /**
     * Stage state string from getNumGrupos, sent as the last path segment of both standings URLs.
     */
    private  String ESTADO_ETAPA;
    ArrayList<Posiciones>[] group;
    /**
     * Extra taken from the hosting activity's intent and forwarded as is to DetalleEquipoActivity;
     * if the extra is missing, it stays null.
     */
    String mensaje;
    boolean UNGRUPO=false;
    /**
     * Empty until onStop sets it; while it is empty, onStart and setUserVisibleHint may start
     * listarEtapas.
     */
    private String activo = "";
    /**
     * Groups keyed by name so addProduct can find them; kept in step with list_item, which holds
     * the same Grupo objects in order for the adapter.
     */
    private LinkedHashMap<String, Grupo > list_group = new LinkedHashMap<>();
    private ArrayList<Grupo > list_item = new ArrayList<>();
    /**
     * With both flags, onStart and setUserVisibleHint each check the other's state, so the stages
     * load on whichever of the two events comes second.
     */
    private boolean isStarted;
    private boolean isVisible;
    public PosicionesFragment() {
        // Required empty public constructor
    }
    /**
     * Arguments are also kept in a Bundle, so an instance that the system recreates through the
     * empty constructor reads id_categoria and posicion back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public PosicionesFragment(String id_categoria,String posicion) {
        this.id_categoria=id_categoria;
        this.posicion=posicion;
        Bundle args = new Bundle();
        args.putString("id_categoria", id_categoria);
        args.putString("posicion", posicion);
        setArguments(args);

    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments take precedence over the fields set by the constructor, so an instance the
        // system recreates gets the same category and position.
        if (getArguments() != null) {
            id_categoria = getArguments().getString("id_categoria");
            posicion = getArguments().getString("posicion");
        }
          View view=inflater.inflate(R.layout.fragment_posiciones, container, false);
        listViewPosicion = (ListView) view.findViewById(R.id.lw_posiciones);
        constraintLayout=view.findViewById(R.id.loadingLayout);
        betterSpinnerEtapas=view.findViewById(R.id.spinnerEtapasPos);
        simpleExpandableListView = (ExpandableListView)view.findViewById(R.id.expandableListViewPosiciones); // create expandable list view.
        mensaje=getActivity().getIntent().getStringExtra("mensaje");
        Log.d("mensajeFinal aca",""+mensaje);
        // Resetting both lets a newly created view pass the load checks in onStart and
        // setUserVisibleHint again, even if an earlier view had set activo.
        lista_etapas=new ArrayList<>();
        activo = "";

        betterSpinnerEtapas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Spinner positions equal stage numbers, because listarEtapas gives entry i
                    // the id i, so the position is sent as the stage. For example, position 2
                    // requests getNumGrupos/<id_categoria>/2.
                    ETAPA=position;
                    // Position 0 is the placeholder entry; it loads nothing and hides both tables.
                    if(position!=0) {
                        maxGrupXEtapa(id_categoria, "" + position);
                    }else{
                        System.out.println("aqui: "+position);

                        simpleExpandableListView.setVisibility(View.GONE);
                        listViewPosicion.setVisibility(View.GONE);
                    }
                System.out.println("poscion: "+position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.d("NADA","onNothingSelected: ");
            }
        });
        listViewPosicion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header row
                if(position!=0) {
                    // listas_pos holds the rows in the same order as the adapter, including the
                    // blank row 0, so the tapped position indexes it directly.
                    Posiciones p = listas_pos.get(position);
                    Intent i = new Intent(getActivity(), DetalleEquipoActivity.class);
                    i.putExtra("nombre_equipo", p.getNombre_equipo_posicion());
                    i.putExtra("id_equipo", p.getId_equipo_posicion());
                    i.putExtra("foto_equipo", p.getImagen_equipo_posicion());
                    i.putExtra("id_categoria", id_categoria);
                    i.putExtra("id_institucion", p.getId_institucion());
                    i.putExtra("mensaje",mensaje);
                    getActivity().startActivity(i);
                }
            }
        });
        return view;
    }
    /**
     * Fetches how many stages the category has and rebuilds the spinner. Selecting the last stage
     * fires onItemSelected, which continues with maxGrupXEtapa, so this call starts the whole
     * loading chain.
     */
    public void listarEtapas(){
        constraintLayout.setVisibility(View.VISIBLE);
        lista_etapas=new ArrayList<>();
        // The base address comes from a string resource; for category 5 the path ends in
        // getEtapaActual/5.
        String url = getResources().getString(R.string.url) +"getEtapaActual/"+id_categoria;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An answer can arrive after the fragment has left its activity, when
                        // getResources and getActivity can no longer serve it, so the answer is
                        // dropped.
                        if (!isAdded()) return;
                        try {
                            JSONArray modalidad = response.getJSONArray("modalidad");
                            JSONObject json_modapidad = modalidad.getJSONObject(0);
                            NUM_ETAPAS=Integer.parseInt(json_modapidad.getString("etapa"));
                            // Builds NUM_ETAPAS + 1 entries, because index 0 is the "Seleccionar
                            // Etapa" placeholder and every later index equals its stage number.
                            // For example, "etapa" = "3" gives four entries with ids 0, 1, 2 and
                            // 3. Each answer replaces the entries, so two loads in flight add
                            // none twice.
                            lista_etapas.clear();
                            for(int i = 0; i <= NUM_ETAPAS; i++){
                                Etapa etapa = new Etapa();
                                if(i==0){
                                    etapa.setIdEtapa(""+i);
                                    etapa.setNombreEtapa("Seleccionar Etapa ");
                                }else {
                                    etapa.setIdEtapa(""+i);
                                    etapa.setNombreEtapa("Etapa "+i);
                                }
                                lista_etapas.add(etapa);
                            }
                            // The list is empty only when etapa is negative; otherwise the loop
                            // adds at least the placeholder.
                            if(lista_etapas.size() > 0){
                                betterSpinnerEtapas.setVisibility(View.VISIBLE);
                                AdapterEtapas adaptador = new AdapterEtapas(getActivity(), android.R.layout.simple_spinner_dropdown_item, lista_etapas);
                                betterSpinnerEtapas.setAdapter(adaptador);
                                // Selecting index NUM_ETAPAS picks the latest stage: "etapa" = "3"
                                // selects entry 3, "Etapa 3". With "etapa" = "0", the placeholder
                                // is selected and both tables are hidden.
                                betterSpinnerEtapas.setSelection(NUM_ETAPAS);
                            }
                            constraintLayout.setVisibility(View.GONE);
                        }catch (JSONException e){
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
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
        // Volley delivers the answers on the main thread, where the callbacks change the views.
        Singleton.getInstance(getActivity()).addToRequestQueue(jsObjRequest);
    }
    /**
     * Asks how many groups the stage has and what its state is, then chooses the kind of table.
     * The parameter id_categoria shadows the field; the spinner passes the field's value.
     */
    public void maxGrupXEtapa(final String id_categoria, final String etapa){
        constraintLayout.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.url) + "getNumGrupos/"+id_categoria+"/"+etapa;
        System.out.println("url etapas: "+url);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded()) return;
                        try {
                            JSONArray modalidad = response.getJSONArray("modalidad");
                            JSONObject json_modalidad = modalidad.getJSONObject(0);
                            NUM_GRUPOS = json_modalidad.getInt("totGrupo");
                            ESTADO_ETAPA = json_modalidad.getString("estado_etapa");
                            Log.v("aux etapas grupod", NUM_ETAPAS + " num " + NUM_GRUPOS+" etstado"+ESTADO_ETAPA);
                            // totGrupo of 0 or 1 gives the flat table for group "1"; totGrupo of
                            // 3, for example, gives the grouped view.
                            if(NUM_GRUPOS<=1) {
                                descargarPartUnGrupo(id_categoria,etapa,"1",ESTADO_ETAPA);
                            }else {
                                descargarPosicionesGrupos(id_categoria, etapa, ESTADO_ETAPA);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            // As when the standings fail: no table of an earlier stage stays on
                            // screen.
                            constraintLayout.setVisibility(View.GONE);
                            listViewPosicion.setVisibility(View.GONE);
                            simpleExpandableListView.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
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
        Singleton.getInstance(getActivity()).addToRequestQueue(jsObjRequest);
    }
    /**
     * Fills listas_pos from the "posiciones" array, one row per team in server order, and shows it
     * through AdapterPosicion while hiding the expandable view. id_campeonato receives the
     * category id from maxGrupXEtapa.
     */
    public void descargarPartUnGrupo(String id_campeonato, final String etapa, final String grupo, final String estado){
        constraintLayout.setVisibility(View.VISIBLE);
        // The list is replaced when the request is sent, not when the answer arrives.
        listas_pos=new ArrayList<Posiciones>();
        // For category 5, stage 2 and group "1", the path is getPosiciones/5/2/1/ followed by the
        // state string from getNumGrupos.
        String url = getResources().getString(R.string.url) + "getPosiciones/"+id_campeonato+"/"+etapa+"/"+grupo+"/"+estado;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded()) return;
                        try {
                            JSONArray modalidad = response.getJSONArray("posiciones");
                            // The bound is inclusive because row 0 is an extra row. With 4 teams,
                            // the loop runs for i = 0 to 4 and makes 5 rows, and rows 1 to 4 read
                            // JSON elements 0 to 3.
                            for (int i = 0; i <= modalidad.length(); i++) {
                                if (i == 0) {
                                    Posiciones posici = new Posiciones();
                                    posici.setId_posicion(String.valueOf(i));
                                    posici.setNombre_equipo_posicion("");
                                    listas_pos.add(posici);
                                }else {
                                    Posiciones posicion=new Posiciones();
                                    JSONObject json_info=modalidad.getJSONObject(i-1);
                                    posicion.setId_posicion(String.valueOf(i));
                                    posicion.setImagen_equipo_posicion(json_info.getString("foto"));
                                    posicion.setNombre_equipo_posicion(json_info.getString("equipo"));
                                    posicion.setPartidos_jugados(json_info.getString("pj"));
                                    // Goals are shown as "gf:gc"; for example, gf 7 and gc 3 give
                                    // "7:3".
                                    posicion.setGoles(json_info.getString("gf") + ":" + json_info.getString("gc"));
                                    posicion.setGoles_favor_contra(json_info.getString("gd"));
                                    posicion.setId_equipo_posicion(json_info.getString("id_equipo"));
                                    posicion.setPuntos(json_info.getString("pts"));
                                    posicion.setId_institucion(json_info.getString("id_institucion"));
                                    listas_pos.add(posicion);
                                }
                            }
                            AdapterPosicion adapterPosicion=new AdapterPosicion(getActivity(),listas_pos);
                            listViewPosicion.setAdapter(adapterPosicion);

                            listViewPosicion.setVisibility(View.VISIBLE);
                            simpleExpandableListView.setVisibility(View.GONE);
                            constraintLayout.setVisibility(View.GONE);

                        }catch (JSONException e){
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            listViewPosicion.setVisibility(View.GONE);
                            simpleExpandableListView.setVisibility(View.GONE);
                            Toast.makeText(getActivity(),getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded()) return;
                        constraintLayout.setVisibility(View.GONE);
                        listViewPosicion.setVisibility(View.GONE);
                        simpleExpandableListView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
                    }
                });
        Singleton.getInstance(getActivity()).addToRequestQueue(jsObjRequest);
    }
    /**
     * Loads the standings of every group of the stage into the expandable view. Each entry of
     * "GruposPos" becomes a Grupo in list_item through addProduct, and a new
     * AdapterPosExpandableListAdapter is then built over list_item.
     */
    public void descargarPosicionesGrupos(String id_categoria,String etapa,String estado){
        constraintLayout.setVisibility(View.VISIBLE);
        listas_pos=new ArrayList<Posiciones>();
        // The flat table is hidden at once, so only the loader shows until the answer comes.
        listViewPosicion.setVisibility(View.GONE);
        String url = getResources().getString(R.string.url) + "getPosicionesGrupos/"+id_categoria+"/"+etapa+"/"+estado;
        System.out.println("ur: "+url);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (!isAdded()) return;
                        // Cleared on each answer because addProduct appends to any group it finds
                        // by name; without this, loading a stage again would add its teams a
                        // second time.
                        list_item.clear();
                        list_group.clear();
                        try {
                            JSONArray modalidad = response.getJSONArray("GruposPos");
                            for (int i = 0; i < modalidad.length(); i++) {

                                //posicion de grupos
                                String numGrupo = String.valueOf(i+1);
                                // Each group first gets a blank child with position "0", named by
                                // its order in the array (the second group is "2"), like the blank
                                // row 0 of the flat table.
                                addProduct(numGrupo,"0","","","","","","","","","","","","");
                                JSONObject json_info=modalidad.getJSONObject(i);
                                JSONArray posiciones=json_info.getJSONArray("Posiciones");
                                // Team rows join the group named by their own "grupo" field, so
                                // they land under the blank row above only when that field is the
                                // same text. Their positions count from 1 within each group.
                                for(int k=0;k<posiciones.length();k++){
                                    JSONObject json_info_pos=posiciones.getJSONObject(k);
                                    addProduct(json_info_pos.getString("grupo"),String.valueOf(k+1),json_info_pos.getString("equipo"),json_info_pos.getString("foto"),json_info_pos.getString("pj"),json_info_pos.getString("pe"),json_info_pos.getString("pp"),json_info_pos.getString("pts"),json_info_pos.getString("gf"),json_info_pos.getString("gc"),json_info_pos.getString("gd"),json_info_pos.getString("id_equipo"),json_info_pos.getString("bonificacion"),json_info_pos.getString("id_institucion"));
                                }
                            }
                            // Reads the field through PosicionesFragment.this, because the
                            // parameter id_categoria shadows it in this method.
                            listAdapter = new AdapterPosExpandableListAdapter(getActivity(),list_item,PosicionesFragment.this.id_categoria);
                            simpleExpandableListView.setAdapter(listAdapter);

                            simpleExpandableListView.setVisibility(View.VISIBLE);
                            listViewPosicion.setVisibility(View.GONE);
                            constraintLayout.setVisibility(View.GONE);
                            // Each load sets a new listener in place of the old one. itemCount is
                            // the number of groups, so expanding one group collapses all others
                            // and at most one stays open.
                            simpleExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                @Override
                                public void onGroupExpand(int groupPosition) {
                                    int itemCount = list_item.size();

                                    // Collapse all the Groups except the one clicked
                                    for(int i = 0;i < itemCount;i++){
                                        if(i != groupPosition){
                                            simpleExpandableListView.collapseGroup(i);
                                        }
                                    }
                                }
                            });
                        }catch (JSONException e){
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            simpleExpandableListView.setVisibility(View.GONE);
                            Toast.makeText(getActivity(),getResources().getString(R.string.no_data), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded()) return;
                        constraintLayout.setVisibility(View.GONE);
                        simpleExpandableListView.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
                    }
                });
        Singleton.getInstance(getActivity()).addToRequestQueue(jsObjRequest);
    }
    /**
     * Adds one team row to the group named groupName, creating the group on first use. It returns
     * the group's index in list_item. Groups keep first-seen order, because both the LinkedHashMap
     * and list_item are appended in the same step.
     */
    private int addProduct(String groupName, String idPosicion,String equipo, String foto,String pj,String pe,String pp,String pts,String gf,String gc,String gd,String id_equipo,String bonificacion,String id_institucion) {

        int groupPosition=0;
        // Lookup is by exact text, so "1" and "01" would make two separate groups.
        Grupo header = list_group.get(groupName);
        if (header == null) {
            header = new Grupo();
            header.setNombreGrupo(groupName);
            list_group.put(groupName, header);
            list_item.add(header);
        }
        // Rows are appended in call order, so within a group they follow the blank row in the
        // server's order.
        ArrayList<Posiciones> childList = header.getList();
        int listSize =childList.size();
        Posiciones detail = new Posiciones();
        detail.setId_posicion(idPosicion);
        detail.setNombre_equipo_posicion(equipo);
        detail.setImagen_equipo_posicion(foto);
        detail.setPartidos_jugados(pj);
        detail.setPartidos_empatados(pe);
        detail.setPartidos_perdidos(pp);
        detail.setPuntos(pts);
        // gf and gc are joined as "gf:gc", like in the flat table.
        detail.setGoles(gf+":"+gc);
        detail.setGoles_favor_contra(gd);
        detail.setId_equipo_posicion(id_equipo);
        detail.setBoni(bonificacion);
        detail.setId_institucion(id_institucion);
        childList.add(detail);
        header.setList(childList);
        // The index is the group's place in list_item, for example 1 for the second group created
        // since the last clear.
        groupPosition = list_item.indexOf(header);
        return groupPosition;
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;

        // Covers the case where the fragment was marked visible before it started.
        if (isVisible && isStarted){
            System.out.println("onStart: "+activo+" posi: "+posicion);
            // Stages load only while none are held and activo is still empty, so coming back to a
            // started, visible fragment with its stages loaded does not fetch them again.
            if(lista_etapas.size() == 0 && activo == ""){
                listarEtapas();

            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // With isStarted cleared, setUserVisibleHint starts no request while the fragment is
        // stopped.
        isStarted = false;
        if(isVisible && lista_etapas.size() > 0){
            // Once stopped while visible with stages loaded, activo is no longer the initial value,
            // and later onStart or visibility changes skip listarEtapas until the view is made anew.
            activo = "si";
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        // The parameter shadows the field, hence this.isVisible.
        this.isVisible = isVisible;

        // Covers the case where the fragment became visible after it had started.
        if (isStarted && this.isVisible){
            System.out.println("isVisibleToUser: "+activo+" pos: "+posicion);
            if(lista_etapas.size() == 0 && activo == ""){
                listarEtapas();

            }
        }
    }
}
