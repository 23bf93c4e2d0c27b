/*
 * Shows a category's fixture in three steps driven by two spinners: a stage list built from the
 * current stage number, an optional group list built from the chosen stage's group count, and the
 * matches of that stage and group, grouped by match day in an expandable list. Each step is a
 * Volley GET. Its response handler starts the next step, either directly or through a spinner
 * selection, and the loading overlay is shown while a request is pending. The three steps share
 * list_group and list_item: they are cleared before each new fixture request and filled by
 * addProduct. The stage list is requested when the view is made, and again from onStart or
 * setUserVisibleHint if no stages are held yet.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterEtapas;
import zalrebex.com.adapter.AdapterFixtureExpandableListAdapter;
import zalrebex.com.adapter.AdapterGrupos;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Etapa;
import zalrebex.com.entidad.Fixture;
import zalrebex.com.entidad.Grupo;
import zalrebex.com.entidad.GrupoFecha;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FixtureFragment extends Fragment {

    Spinner betterSpinnerEtapas, betterSpinnerGrup;
    private ExpandableListView simpleExpandableListView;
    private AdapterFixtureExpandableListAdapter listAdapter;
    private ArrayList<GrupoFecha> list_item = new ArrayList<>();
    /**
     * Match-day headers keyed by num_fecha. Its insertion order matches the order in which headers
     * first appear in the response, and list_item holds the same headers as the list the adapter
     * shows.
     */
    private LinkedHashMap<String, GrupoFecha> list_group = new LinkedHashMap<>();
    /**
     * NUM_ETAPAS is the stage count from the server. aux_estapas and ETAPAEL both hold the chosen
     * stage position: the single-group branch of maxGrupXEtapa reads the first, and the group
     * spinner reads the second.
     */
    int NUM_ETAPAS = 0, aux_estapas = 0, ETAPAEL;
    ConstraintLayout constraintLayout;
    String ESTADO_ETAPA = "", posicion;
    /**
     * activo keeps its initial empty value until onStop runs while the fragment is visible; the
     * lifecycle methods request stages only while it is still that initial value.
     */
    private String NUM_GRUPOS = "", activo = "";
    public String id_categoria = "1";
    public ArrayList<Etapa> lista_etapas;
    LinearLayout layEt, layGr;
    public ArrayList<Grupo> lista_grupos;
    /**
     * Both flags must be true before onStart or setUserVisibleHint requests stages.
     */
    private boolean isStarted = false, isVisible = false;

    public FixtureFragment() {
    }


    /**
     * Stores the category used in every request URL, and a position that the code here only prints
     * in logs.
     */
    @SuppressLint("ValidFragment")
    public FixtureFragment(String id_categoria, String posicion) {
        this.id_categoria = id_categoria;
        this.posicion = posicion;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_fixture, container, false);


        betterSpinnerEtapas = (Spinner) view.findViewById(R.id.spinnerEtapasFixture);
        betterSpinnerGrup = (Spinner) view.findViewById(R.id.spinnerGrupFixture);
        simpleExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListViewFixture);
        layEt = (LinearLayout) view.findViewById(R.id.layEt);
        layGr = (LinearLayout) view.findViewById(R.id.layGr);
        constraintLayout = (ConstraintLayout) view.findViewById(R.id.loadingLayout);
        // The stage request goes out as soon as the views are found, because listarEtapas needs
        // the overlay and the stage spinner found above.
        lista_etapas = new ArrayList<>();
        listarEtapas();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Position 0 is the placeholder. Any other position is the stage number itself, because
        // listarEtapas names entry i "Etapa i"; choosing, say, "Etapa 2" sends
        // getNumGrupos/<category>/2.
        betterSpinnerEtapas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("position: " + position);
                if (position >= 1) {
                    // Cleared here so that the next fixture answer builds fresh headers instead of
                    // adding matches to the previous stage's headers.
                    list_group.clear();
                    list_item.clear();

                    aux_estapas = position;

                    maxGrupXEtapa(id_categoria, String.valueOf(position));

                    // Kept so that a later group choice requests the fixture of this stage.
                    ETAPAEL = position;


                } else if (position == 0) {
                    // Choosing the placeholder hides the match list but leaves the group spinner's
                    // visibility as it was.
                    simpleExpandableListView.setVisibility(View.GONE);
                    // A weight of 50 against the stage area's 1, both match_parent wide, leaves the
                    // group area almost no room while its spinner is hidden.
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50);
                    layGr.setLayoutParams(layoutParams2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        betterSpinnerGrup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1 and up are group numbers; they are sent with the stage stored in
                // ETAPAEL. For example, stage 2 and group 3 request getFixture/<category>/2/3.
                if (position != 0) {
                    list_group.clear();
                    list_item.clear();
                    getNumFechas(id_categoria, String.valueOf(ETAPAEL), String.valueOf(position));
                } else {
                    simpleExpandableListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    public void listarEtapas() {
        // The overlay stays visible until a response or error handler hides it.
        constraintLayout.setVisibility(View.VISIBLE);
        lista_etapas = new ArrayList<>();
        String url = getResources().getString(R.string.url) + "getEtapaActual/" + id_categoria;
        System.out.println(url);
        JsonObjectRequest JsArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response can arrive after the fragment has left its activity, and then
                // resources and views must not be touched.
                if (!isAdded()) return;
                try {

                    // Only the first element of modalidad is read; its etapa field is the number
                    // of stages to offer.
                    JSONArray jsonArray = response.getJSONArray("modalidad");
                    JSONObject object = jsonArray.getJSONObject(0);
                    NUM_ETAPAS = Integer.parseInt(object.getString("etapa"));

                    // Inclusive bound: N stages plus the placeholder give N+1 entries, e.g. etapa
                    // "3" gives placeholder, Etapa 1, Etapa 2, Etapa 3. Each answer replaces the
                    // entries, so a second request sent before the first answer adds none twice.
                    lista_etapas.clear();
                    for (int i = 0; i <= NUM_ETAPAS; i++) {
                        Etapa etapas = new Etapa();

                        if (i == 0) {
                            etapas.setIdEtapa(i + "");
                            etapas.setNombreEtapa("Seleccionar Etapa ");
                        } else {
                            etapas.setIdEtapa(i + "");
                            etapas.setNombreEtapa("Etapa " + i);

                        }


                        lista_etapas.add(etapas);
                    }

                    if (lista_etapas.size() > 0) {
                        betterSpinnerEtapas.setVisibility(View.VISIBLE);

                        AdapterEtapas adapterEtapas = new AdapterEtapas(getActivity(), android.R.layout.simple_spinner_dropdown_item, lista_etapas);
                        betterSpinnerEtapas.setAdapter(adapterEtapas);
                        // Selecting the last entry, the current stage, lets the stage listener
                        // load that stage's groups without a user choice.
                        betterSpinnerEtapas.setSelection(NUM_ETAPAS);
                        ETAPAEL = NUM_ETAPAS;
                    }
                    constraintLayout.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);

                    // A response without the expected fields ends here, with the overlay hidden
                    // and a no-data message.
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
        // The request runs through the app-wide queue, and its answer comes back through the two
        // listeners above.
        Singleton.getInstance(getActivity()).addToRequestQueue(JsArrayRequest);
    }

    /**
     * Asks how many groups the chosen stage has. With at most one group, the fixture of group 1 is
     * fetched at once; otherwise the group spinner is filled and the fixture waits for a group
     * choice. For example, totGrupo "3" gives four entries: placeholder, Grupo 1, Grupo 2 and
     * Grupo 3.
     */
    public void maxGrupXEtapa(final String categoria, final String etapa) {
        constraintLayout.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.url) + "getNumGrupos/" + categoria + "/" + etapa;
        JsonObjectRequest JsArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                try {
                    JSONArray jsonArray = response.getJSONArray("modalidad");
                    JSONObject object = jsonArray.getJSONObject(0);
                    NUM_GRUPOS = object.getString("totGrupo");
                    ESTADO_ETAPA = object.getString("estado_etapa");
                    Log.v("aux etapas grupod", NUM_ETAPAS + " num " + NUM_GRUPOS);
                    // Covers both "1" and "0"; in either case the request asks for group 1.
                    if (Integer.parseInt(NUM_GRUPOS) <= 1) {
                        betterSpinnerGrup.setVisibility(View.GONE);
                        // Same weight as the placeholder case, because the group spinner is hidden
                        // here too.
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 50);
                        layGr.setLayoutParams(layoutParams2);
                        // aux_estapas is the stage position stored by the stage listener just
                        // before this request was sent.
                        getNumFechas(categoria, String.valueOf(aux_estapas), "1");

                    } else {
                        // The previous fixture stays hidden until a group is chosen in the
                        // refilled spinner.
                        simpleExpandableListView.setVisibility(View.GONE);
                        // Weight 1 gives the group area half of the row beside the stage spinner now
                        // that it is shown.
                        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        layGr.setLayoutParams(layoutParams2);
                        betterSpinnerGrup.setVisibility(View.VISIBLE);
                        lista_grupos = new ArrayList<>();
                        for (int i = 0; i <= Integer.parseInt(NUM_GRUPOS); i++) {
                            Grupo grupos = new Grupo();

                            if (i == 0) {
                                grupos.setIdGrupo(i + "");
                                grupos.setNombreGrupo("Seleccionar Grupo ");
                            } else {
                                grupos.setIdGrupo(i + "");
                                grupos.setNombreGrupo("Grupo " + i);

                            }
                            lista_grupos.add(grupos);
                        }
                        if (lista_grupos != null) {
                            betterSpinnerGrup.setVisibility(View.VISIBLE);

                            AdapterGrupos adapterGrupos = new AdapterGrupos(getActivity(), android.R.layout.simple_spinner_dropdown_item, lista_grupos);
                            betterSpinnerGrup.setAdapter(adapterGrupos);
                        }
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
        Singleton.getInstance(getActivity()).addToRequestQueue(JsArrayRequest);
    }

    /**
     * Fetches the matches of one category, stage and group, passes each to addProduct, and then
     * sets a new adapter over list_item. Both callers clear list_group and list_item first, so the
     * list shows only the latest request's matches.
     */
    public void getNumFechas(String idCategoria, String etapa, String idGrupo) {
        constraintLayout.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.url) + "getFixture/" + idCategoria + "/" + etapa + "/" + idGrupo;
        System.out.println("url fixt: " + url);
        JsonObjectRequest JsArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                System.out.println("aca: " + response.toString());
                try {
                    // partidos is an array of objects, each holding a fechas array. Every entry of
                    // every fechas array becomes one match, in response order.
                    JSONArray partidos = response.getJSONArray("partidos");
                    for (int i = 0; i < partidos.length(); i++) {
                        JSONObject jsonObject = partidos.getJSONObject(i);
                        JSONArray jsonArrayFechas = jsonObject.getJSONArray("fechas");

                        for (int j = 0; j < jsonArrayFechas.length(); j++) {
                            JSONObject jsonObjectFecha = jsonArrayFechas.getJSONObject(j);

                            // The literal "-" goes in as hora and is stored with setSep, and the
                            // empty last argument becomes veedor.
                            addProduct(jsonObjectFecha.getString("num_fecha"),
                                    jsonObjectFecha.getString("local"),
                                    jsonObjectFecha.getString("visita"),
                                    jsonObjectFecha.getString("foto_local"),
                                    jsonObjectFecha.getString("foto_visita"),
                                    jsonObjectFecha.getString("finalP"),
                                    jsonObjectFecha.getString("golLoc"),
                                    jsonObjectFecha.getString("golVis"),
                                    jsonObjectFecha.getString("fecha"),
                                    "-",
                                    jsonObjectFecha.getString("id_partido"),
                                    jsonObjectFecha.getString("idLocal"),
                                    jsonObjectFecha.getString("idVisita"),
                                    jsonObjectFecha.getString("horario"),
                                    jsonObjectFecha.getString("dictamen"),
                                    jsonObjectFecha.getString("categoria"),
                                    jsonObjectFecha.getString("vocal"), "");

                        }
                    }


                    simpleExpandableListView.setVisibility(View.VISIBLE);
                    // A new adapter is built on each response, so the list reflects list_item as
                    // it was just filled.
                    listAdapter = new AdapterFixtureExpandableListAdapter(getActivity(), list_item);
                    // Seteamos los nuevos datos al ExpandableListView
                    simpleExpandableListView.setAdapter(listAdapter);
                    constraintLayout.setVisibility(View.GONE);
                    // Collapses every other header when one opens, so at most one match day is
                    // expanded at a time; the loop covers every header in list_item.
                    simpleExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        @Override
                        public void onGroupExpand(int expandedPosition) {
                            int realExpandGroup = list_item.size();

                            for (int i = 0; i < realExpandGroup; i++) {
                                if (i != expandedPosition)
                                    simpleExpandableListView.collapseGroup(i);
                            }
                        }
                    });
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
        Singleton.getInstance(getActivity()).addToRequestQueue(JsArrayRequest);
    }

    /**
     * Files one match under its match-day header, creating the header in both list_group and
     * list_item on first use, and returns the header's index in list_item. For example, matches
     * with num_fecha "1", "1", "2" make two headers, the first holding two matches, and return 0,
     * 0 and 1.
     */
    private int addProduct(String nombre, String local, String vista,
                           String foto_local, String foto_visitante,
                           String estado, String gol_local, String gol_visitante, String fecha, String hora,
                           String idPartido,
                           String idLocal, String idVisita,
                           String HorarioPartido,
                           String dictamen,
                           String categoria,
                           String vocal, String veedor) {
        // Los partidos se agrupan por el número de fecha
        GrupoFecha headerInfo = list_group.get(nombre);
        if (headerInfo == null) {
            headerInfo = new GrupoFecha();
            headerInfo.setNombreGrupo(nombre);
            list_group.put(nombre, headerInfo);
            list_item.add(headerInfo);
        }

        ArrayList<Fixture> productList = headerInfo.getList();

        // Each call adds a new Fixture, so a match sent twice appears twice under its header.
        Fixture product = new Fixture();

        product.setLocal(local);
        product.setVisita(vista);
        product.setFotoLocal(foto_local);
        product.setFotoVisita(foto_visitante);
        product.setFinalP(estado);
        product.setGolLocal(gol_local);
        product.setGolVisita(gol_visitante);
        product.setFecha(fecha);
        product.setSep(hora);
        product.setIdLoc(idLocal);
        product.setIdVis(idVisita);
        product.setIdPart(idPartido);
        product.setDictamen(dictamen);
        product.setHorario(HorarioPartido);
        product.setCategoria(categoria);
        product.setVocal(vocal);
        product.setVeedor(veedor);
        productList.add(product);

        headerInfo.setList(productList);

        return list_item.indexOf(headerInfo);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Stages are requested from here or from setUserVisibleHint, whichever runs last to make
        // both flags true, and only when no stages are held and activo is unchanged.
        isStarted = true;

        if (isVisible && isStarted) {
            // load your data here
            System.out.println("onStart fix: " + activo + " posi: " + posicion);
            if (lista_etapas.size() == 0 && activo == "")
                listarEtapas();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once stopped while visible, activo no longer holds its initial value, so later starts do
        // not request stages again.
        isStarted = false;
        if (isVisible)
            activo = "si";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before onCreateView. The isStarted check means lista_etapas, created
        // in onCreateView, already exists when its size is read.
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (isStarted && this.isVisible) {
            System.out.println("isVisibleToUser fix: " + activo + " pos: " + posicion);
            if (lista_etapas.size() == 0 && activo == "")
                listarEtapas();

        }
    }
}
