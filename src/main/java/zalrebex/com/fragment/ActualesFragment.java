/*
 * Shows sanctions in one of two modes, chosen by tipo. onCreateView always starts a flat download
 * of special sanctions into a searchable list. When tipo is "1", the fragment later switches to a
 * TabLayout with one SancionesActualesFragment page per category. That switch, and the reload for
 * tipo "2", run from onStart or setUserVisibleHint, and only once the fragment is both started and
 * visible, so whichever of the two events comes second starts the work. The "mensaje" extra on the
 * host activity's intent, which the notification service fills with a message tag, chooses the
 * category tab that opens first.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copaatahualpa.R;
import com.mancj.materialsearchbar.MaterialSearchBar;

import zalrebex.com.adapter.AdapterSancion;
import zalrebex.com.adapter.ViewPagerAdapter;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Categoria;
import zalrebex.com.entidad.Sancion;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActualesFragment extends Fragment {

    ListView listViewResultado;
    MaterialSearchBar searchBar;
    ConstraintLayout constraintLayout;
    TextViewPlus noDatos;
    LinearLayout linearLayoutTab;
    LinearLayout linearLayoutSearch;
    LinearLayout linearLayoutBusqueda;
    private TabLayout tabLayout;
    public ViewPager viewPager;
    ViewPagerAdapter adapter;
    /**
     * Filled by categorias() from the server. An empty list is what lets the tab download run.
     */
    public List<Categoria> lista_categoria;
    /**
     * Filled by descargarSanciones. For tipo "2", an empty list is what allows a reload in onStart
     * or setUserVisibleHint.
     */
    public ArrayList<Sancion> lista_sanciones;
    AdapterSancion adapterSancion;
    /**
     * "1" selects the category tabs and "2" the flat list only. Any other value makes both load
     * checks fail.
     */
    String tipo = "1";
    String mensaje;
    String[] msj;
    /**
     * Index of the category that the mensaje points to. It starts at 0, so the first tab is chosen
     * when nothing matches.
     */
    int aux;

    /**
     * These two flags gate every load after onCreateView. isStarted is only true between onStart
     * and onStop, and onStart runs after onCreateView has created the lists that the checks read.
     */
    private Boolean isVisible = false;
    private Boolean isStarted =false;

    String activo="";

    /**
     * tipo is also kept in the arguments, so a fragment that the system recreates through the
     * no-argument constructor keeps it. Without arguments, tipo keeps its default of "1".
     */
    @SuppressLint("ValidFragment")
    public ActualesFragment(String s){
        tipo = s;
        Bundle args = new Bundle();
        args.putString("tipo", s);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment. tipo then comes back from the arguments in
     * onCreateView.
     */
    public ActualesFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments override the field, so a fragment built by either constructor ends up with
        // the tipo it was created with.
        if (getArguments() != null) {
            tipo = getArguments().getString("tipo");
        }
        View view = inflater.inflate(R.layout.fragment_actuales, container, false);
        listViewResultado = view.findViewById(R.id.lw_sancNor);
        searchBar = view.findViewById(R.id.searchBar);
        constraintLayout = view.findViewById(R.id.loadingLayout);
        noDatos = view.findViewById(R.id.textViewNoDatosS);
        linearLayoutTab = view.findViewById(R.id.linearLayoutTab);
        linearLayoutSearch = view.findViewById(R.id.linearLayoutSearch);
        linearLayoutBusqueda = view.findViewById(R.id.linearLayoutBusqueda);
        tabLayout = view.findViewById(R.id.tabSanciones);
        viewPager = view.findViewById(R.id.viewPagerSanciones);
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // Null when the activity was started without this extra, for example not from a
        // notification. In that case no tab is preselected.
        mensaje = getActivity().getIntent().getStringExtra("mensaje");
        lista_categoria = new ArrayList<>();
        lista_sanciones = new ArrayList<>();
        // Runs for both tipo values, so the search list is what shows first. For tipo "1",
        // categorias() later hides it and shows the tabs.
        descargarSanciones(tipo);

        if (tipo.equals("1")){
        }
        // Each change to the search text filters the current list adapter.
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // El adapter solo existe cuando ya llegaron sanciones
                if (adapterSancion != null) {
                    adapterSancion.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }


    /**
     * Shows the search layout and a loading view, then fetches the special sanctions list through
     * Volley. Volley calls its listeners on the main thread, so they can update views directly. On
     * a reply, the list or the "no data" text is shown in place of the loading view.
     */
    public void descargarSanciones(String tipo){
        linearLayoutTab.setVisibility(View.GONE);
        linearLayoutSearch.setVisibility(View.VISIBLE);
        //Muestro el loading
        constraintLayout.setVisibility(View.VISIBLE);
        // Each response clears the list before it fills it, so overlapping downloads do not list a
        // sanction twice.
        lista_sanciones = new ArrayList<>();
        String url = "";

        // The endpoint name is appended to the base address kept in the url string resource.
        url = getResources().getString(R.string.url) + "getSancionesEspeciales";
        System.out.println("url: " + url);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // A reply without a "data" array throws here and ends in the catch
                            // below, which shows the "no data" state.
                            JSONArray jsonArray = response.getJSONArray("data");
                            lista_sanciones.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Sancion sancion = new Sancion();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                sancion.setFoto(jsonObject.getString("foto_jug"));
                                sancion.setNombre(jsonObject.getString("nombres"));
                                sancion.setApellido(jsonObject.getString("apellidos"));
                                sancion.setEquipo(jsonObject.getString("equipo").toUpperCase());
                                sancion.setMotivo(jsonObject.getString("motivo_especial"));
                                sancion.setFechApl(jsonObject.getString("fecha_sancion"));
                                sancion.setIdSan(jsonObject.getString("id_sancion"));
                                sancion.setDuracion(jsonObject.getString("duracion_sancion"));
                                sancion.setTipo(jsonObject.getString("tipo_sancion"));

                                // Only the first word of each name is kept: "Juan Carlos" and
                                // "Perez Gomez" become "Juan" and "Perez". A name that starts with
                                // a space gives an empty first part.
                                String[] partesNombre = sancion.getNombre().split(" ");
                                String[] partesApellido = sancion.getApellido().split(" ");
                                sancion.setNombre(partesNombre[0]);
                                sancion.setApellido(partesApellido[0]);
                                lista_sanciones.add(sancion);
                            }
                            // The adapter is created only in this branch, which is why the search
                            // listener checks for null.
                            if (lista_sanciones.size() != 0) {
                                //Muestro el listview
                                listViewResultado.setVisibility(View.VISIBLE);
                                //Creo una instancia del adapter y se lo aplico.
                                adapterSancion = new AdapterSancion(getActivity(), lista_sanciones);
                                listViewResultado.setAdapter(adapterSancion);
                                //Oculto el layout que contiene layour;
                                constraintLayout.setVisibility(View.GONE);

                            } else {
                                //Oculto el listview
                                listViewResultado.setVisibility(View.GONE);
                                //Muestro el no hay datos
                                constraintLayout.setVisibility(View.GONE);
                                noDatos.setVisibility(View.VISIBLE);
                                linearLayoutBusqueda.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            //Muestro el no hay datos
                            constraintLayout.setVisibility(View.GONE);
                            noDatos.setVisibility(View.VISIBLE);
                            //Oculto el listview
                            listViewResultado.setVisibility(View.GONE);
                            linearLayoutBusqueda.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            // A network or HTTP failure leads to the same "no data" state as a reply that cannot
            // be parsed.
            @Override
            public void onErrorResponse(VolleyError error) {
                //Muestro el no hay datos
                constraintLayout.setVisibility(View.GONE);
                noDatos.setVisibility(View.VISIBLE);
                //Oculto el listview
                listViewResultado.setVisibility(View.GONE);
                linearLayoutBusqueda.setVisibility(View.GONE);
            }
        });
        //Llamo al singleton para poder ejecutar el json
        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * Switches the screen to tab mode and downloads the category list. It builds one page per
     * category, opens the tab that the mensaje points to, and makes the tab labels bold.
     */
    public void categorias() {
        linearLayoutTab.setVisibility(View.VISIBLE);
        linearLayoutSearch.setVisibility(View.GONE);
        lista_categoria = new ArrayList<>();
        String url = "";
        url = getResources().getString(R.string.url) + "getCategorias";


        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply can arrive after the fragment has left its activity. The child
                        // fragment manager and the activity used below need it to still be
                        // attached.
                        if (!isAdded()) return;
                        System.out.println("cat: " + response.toString());
                        try {
                            JSONArray jsonArray = response.getJSONArray("categorias");
                            // A fresh adapter per answer, so a second request does not add every
                            // tab twice.
                            adapter = new ViewPagerAdapter(getChildFragmentManager());
                            //Paso cada json object a una instancia
                            lista_categoria = Arrays.asList(Singleton.getInstance(getActivity()).getGson().fromJson(jsonArray.toString(), Categoria[].class));
                            // Gson maps each JSON object to a Categoria. Arrays.asList gives a
                            // fixed-size list, and it is only read here.
                            for (int i = 0; (i < lista_categoria.size()); i++) {
                                if(mensaje != null){

                                    // Only a mensaje with a second field, such as "S,1", names a
                                    // category; one without, such as "N", matches none.
                                    msj = mensaje.split(",");

                                    // For a mensaje of "S,3" whose category "3" is the third
                                    // entry, aux becomes 2. If several entries match, the last one
                                    // wins. If none match, aux keeps the value from any earlier
                                    // call.
                                    if (msj.length > 1 && lista_categoria.get(i).getId_categoria().equals(msj[1])) {
                                        aux = i;
                                    }
                                }
                                // The tab title is the category name in upper case. The page
                                // position is passed as a string.
                                adapter.addFragment(new SancionesActualesFragment(lista_categoria.get(i).getId_categoria(), "" + i), lista_categoria.get(i).getCategoria().toUpperCase());
                            }
                            //Agrego el adapter del viewpager
                            viewPager.setAdapter(adapter);
                            //Agrego viewpager a tablayout
                            tabLayout.setupWithViewPager(viewPager);
                            //Escucho cuando escoge una pestaña
                            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    viewPager.setCurrentItem(tab.getPosition());
                                }

                                @Override
                                public void onTabUnselected(TabLayout.Tab tab) {

                                }

                                @Override
                                public void onTabReselected(TabLayout.Tab tab) {

                                }
                            });


                            // Only an intent that carries a mensaje moves the pager. The smooth
                            // scroll goes to aux, which is 0 when no category matched.
                            if(mensaje != null){
                                System.out.println("catego: " + aux);
                                viewPager.setCurrentItem(aux,true);
                            }


                            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "font/Roboto-Bold.ttf");
                            // The TabLayout's first child holds one view per tab. Each TextView
                            // inside those views gets the bold Roboto face.
                            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                            int tabsCount = vg.getChildCount();
                            for (int j = 0; j < tabsCount; j++) {
                                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                                int tabChildsCount = vgTab.getChildCount();
                                for (int i = 0; i < tabChildsCount; i++) {
                                    View tabViewChild = vgTab.getChildAt(i);
                                    if (tabViewChild instanceof TextView) {
                                        ((TextView) tabViewChild).setTypeface(tf, Typeface.BOLD);
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the tabs stay visible, and the search area comes back showing the "no
                // data" text instead of results.
                if (!isAdded()) return;
                //Muestro el no hay datos
                linearLayoutSearch.setVisibility(View.VISIBLE);
                noDatos.setVisibility(View.VISIBLE);
                linearLayoutBusqueda.setVisibility(View.GONE);
            }
        });
        //Llamo al singleton para poder ejecutar el json
        Singleton.getInstance(getContext()).getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if(isVisible && isStarted) {
            System.out.println("onStart: " + tipo + " tam: " + lista_categoria.size() + " " + activo);
            // activo turns "si" once the fragment is stopped while visible. Categories therefore
            // load only before that first stop.
            if (lista_categoria.size() == 0 && activo == "" && tipo.equals("1")) {
                System.out.println("categrotias");
                categorias();
            } else {
                // For tipo "2", the list is downloaded again only when the earlier download left
                // it empty.
                if(lista_sanciones.size() == 0 && tipo.equals("2")) {
                    System.out.println("sanciones");
                    descargarSanciones(tipo);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        if(isVisible){

            activo = "si";

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;

        if(isStarted && isVisible ) {
            System.out.println("isVisibleToUser: " + tipo + " tam: " + lista_categoria.size() + " " + activo);
            if (lista_categoria.size() == 0 && activo == "" && tipo.equals("1")) {
                System.out.println("categrotias visi");
                categorias();
            } else {
                // Same rule as in onStart: a tipo "2" page that becomes visible with an empty list
                // downloads it again.
                if(lista_sanciones.size() == 0 && tipo.equals("2")) {
                    System.out.println("sanciones visi");
                    descargarSanciones(tipo);
                }
            }
        }
    }
}
