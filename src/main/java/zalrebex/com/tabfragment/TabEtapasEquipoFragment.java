/*
 * Shows a team's tournament stages as tabs, in one of two modes chosen by the position string it
 * is built with. With "1" it asks the server for the category's current stage count and makes one
 * statistics page per stage, numbered from 1. With "2" it asks for the team's stages with their
 * num_fechxetapa values and makes one sanctions page per returned entry. The category and team ids
 * come from static fields of DetalleEquipoActivity, read when the view is created. Both loads go
 * through the shared Volley queue and ignore answers once the fragment is no longer added. Mode
 * "2" loads only while started and visible, which onStart, onStop and setUserVisibleHint track.
 */
package zalrebex.com.tabfragment;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.ViewPagerAdapter;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Etapa;
import zalrebex.com.fragment.EstadisticaFragment;
import zalrebex.com.fragment.SancionadosEquiposFragment;
import zalrebex.com.ligabarrial.DetalleEquipoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabEtapasEquipoFragment extends Fragment {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    ViewPagerAdapter adapter;
    private String activo="";
    /**
     * A mode "2" load needs both flags set, and either callback may come first.
     */
    private Boolean isVisible = false;
    private Boolean isStarted = false;
    /**
     * Filled only by server answers; onStop empties it so that the next setUserVisibleHint fetches
     * again in mode "2".
     */
    public List<Etapa> lista_etapa=new ArrayList<>();
    /**
     * Must be non-null when the view is created and in the lifecycle checks, since equals is
     * called on it; values other than "1" and "2" load nothing.
     */
    private String posicion;
    private String id_categoria, id_equipo;
    /**
     * Used by the system when it recreates the fragment; onCreateView then reads posicion back
     * from the arguments.
     */
    public TabEtapasEquipoFragment() {
    }

    @SuppressLint("ValidFragment")
    public TabEtapasEquipoFragment(String posicion) {
        // Kept both in the field and in the arguments, which onCreateView reads back after the
        // system recreates the fragment.
        this.posicion = posicion;
        Bundle args = new Bundle();
        args.putString("posicion", posicion);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments()!=null){
            posicion = getArguments().getString("posicion");
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_categorias,null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabCategoria);
        viewPager = (ViewPager) view.findViewById(R.id.viewPagerCategoria);
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // These statics must already hold the ids when the view is created; later changes to them
        // are not seen until the view is made again.
        id_categoria = DetalleEquipoActivity.id_categoria;
        id_equipo = DetalleEquipoActivity.idEquipo;
        // Only mode "1" loads here; mode "2" waits for onStart or setUserVisibleHint.
        if(posicion.equals("1")){
            etapas(id_categoria);
        }
        return view;
    }

    public void etapas(String id_categoria){
        lista_etapa=new ArrayList<>();
        // The path is appended to the base URL from the url string resource, so category "7"
        // requests base + "getEtapaActual/7".
        String URL = getResources().getString(R.string.url)+"getEtapaActual/"+id_categoria;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Once the fragment is detached, getActivity returns null and its views are off
                // screen, so late answers are dropped.
                if (!isAdded()) return;
                try {
                    JSONArray jsonArrayDato = response.getJSONArray("modalidad");
                    // Uses only the first element; an empty "modalidad" array throws
                    // JSONException, which the catch block reports.
                    JSONObject jsonObjectDato = jsonArrayDato.getJSONObject(0);
                    String etapa = jsonObjectDato.getString("etapa");
                    String estado_etapa = jsonObjectDato.getString("estado_etapa");

                    // etapa is parsed as a decimal count: "3" yields stages with ids "1", "2" and
                    // "3" and names "Etapa 1" to "Etapa 3", all sharing one estado_etapa; a count
                    // below 1 yields no pages.
                    for(int i=1; i<=Integer.parseInt(etapa); i++){
                        Etapa et = new Etapa();
                        et.setIdEtapa(""+i);
                        et.setNombreEtapa("Etapa "+i);
                        et.setEstadoEtapa(estado_etapa);
                        lista_etapa.add(et);
                    }

                        for(int i=0; i<lista_etapa.size(); i++){
                            // The last argument is the zero-based list index, so three stages pass
                            // "0", "1" and "2"; titles are upper-cased, for example "ETAPA 1".
                            adapter.addFragment(new EstadisticaFragment(lista_etapa.get(i).getIdEtapa(), lista_etapa.get(i).getEstadoEtapa(), ""+i),lista_etapa.get(i).getNombreEtapa().toUpperCase());
                        }

                    // Pages are added before the adapter is set so pager and tabs see all of them
                    // at once; this reuses the adapter made in onCreateView, which is the only
                    // caller of etapas here.
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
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
                    // Must follow setupWithViewPager, which creates the tab views this loop walks;
                    // each TextView inside a tab gets bold Roboto.
                    Typeface mTypeface = Typeface
                            .createFromAsset(getActivity().getAssets(), "font/Roboto-Bold.ttf");
                    ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                    int tabsCount = tabStrip.getChildCount();
                    for (int j = 0; j < tabsCount; j++) {
                        ViewGroup tabViewChild = (ViewGroup) tabStrip.getChildAt(j);
                        int tabChildCount = tabViewChild.getChildCount();
                        for (int i = 0; i < tabChildCount; i++) {
                            View tabViewChild2 = tabViewChild.getChildAt(i);
                            if (tabViewChild2 instanceof TextView) {
                                ((TextView) tabViewChild2).setTypeface(mTypeface, Typeface.BOLD);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key or a non-object element in the answer lands here and shows a
                    // retry message instead of pages.
                    Toast.makeText(getActivity(), "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // Any Volley failure, such as no connection, a timeout or an error status, shows
                // this message and leaves the tabs as they were.
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        Singleton.getInstance(getContext()).getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Mode "2" load; it can run several times for one view, from onStart and from
     * setUserVisibleHint.
     */
    public void etapasSancion(String id_equipo){
        lista_etapa=new ArrayList<>();
        String URL = getResources().getString(R.string.url)+"getMaximoFechas/"+id_equipo;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                try {
                    JSONArray jsonArrayDato = response.getJSONArray("modalidad");
                    // Drops anything added to the list since the request was made, so the pages
                    // reflect only this answer.
                    lista_etapa.clear();
                    // Each array element becomes one stage taking its id, estado_etapa and
                    // num_fechxetapa from that element; an empty array gives an adapter with no
                    // pages.
                    for(int i=0; i<jsonArrayDato.length(); i++){
                        JSONObject jsonObjectDato = jsonArrayDato.getJSONObject(i);
                        Etapa et = new Etapa();
                        et.setIdEtapa(jsonObjectDato.getString("etapa"));
                        et.setNombreEtapa("Etapa "+jsonObjectDato.getString("etapa"));
                        et.setEstadoEtapa(jsonObjectDato.getString("estado_etapa"));
                        et.setNum_fechxetapa(jsonObjectDato.getString("num_fechxetapa"));
                        lista_etapa.add(et);
                    }

                    // Each answer fills a new adapter, so the repeated loads from onStart and
                    // setUserVisibleHint replace the pages instead of adding to them.
                    adapter = new ViewPagerAdapter(getChildFragmentManager());
                    // Pages get one-based positions here: three entries pass "1", "2" and "3",
                    // unlike the zero-based index used in etapas.
                    int a=1;
                    for(int i=0; i<lista_etapa.size(); i++){
                        adapter.addFragment(new SancionadosEquiposFragment(lista_etapa.get(i).getIdEtapa(), lista_etapa.get(i).getEstadoEtapa(), lista_etapa.get(i).getNum_fechxetapa(), ""+a),lista_etapa.get(i).getNombreEtapa().toUpperCase());
                        a++;
                    }

                    // Setting the new adapter replaces the pages of any earlier load.
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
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
                    // Repeated after every load, since setupWithViewPager rebuilds the tab views
                    // and the earlier font is lost with them.
                    Typeface mTypeface = Typeface
                            .createFromAsset(getActivity().getAssets(), "font/Roboto-Bold.ttf");
                    ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                    int tabsCount = tabStrip.getChildCount();
                    for (int j = 0; j < tabsCount; j++) {
                        ViewGroup tabViewChild = (ViewGroup) tabStrip.getChildAt(j);
                        int tabChildCount = tabViewChild.getChildCount();
                        for (int i = 0; i < tabChildCount; i++) {
                            View tabViewChild2 = tabViewChild.getChildAt(i);
                            if (tabViewChild2 instanceof TextView) {
                                ((TextView) tabViewChild2).setTypeface(mTypeface, Typeface.BOLD);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        Singleton.getInstance(getContext()).getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        System.out.println("isVisibleToUser tab san: "+lista_etapa.size());
        if(isVisible && isStarted){
            // load your data
            if(posicion.equals("2")){
                etapasSancion(id_equipo);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        // Emptying the list lets setUserVisibleHint fetch again once the fragment is restarted.
        lista_etapa.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // isStarted is only true between onStart and onStop, so the views and id_equipo are
        // already set when a load starts here.
        if(isStarted && isVisible){
            System.out.println("isVisibleToUser tab sanc: "+lista_etapa.size()+" pos: "+posicion);
            if(posicion.equals("2")){
                // Skips the fetch while stages are held, for example when the user swipes back to
                // this page without the fragment having been stopped.
                if(lista_etapa.size()==0){
                    etapasSancion(id_equipo);
                }
            }
        }
    }
}
