/*
 * Shows one standings page per tournament category as swipeable tabs. Creating the view starts a
 * GET for the category list. The answer's "categorias" array is mapped to Categoria objects with
 * Gson, and each becomes a PosicionesFragment titled with its upper-cased name. The tab bar is
 * then linked to the pager and set in bold Roboto. onStart, onStop and setUserVisibleHint track
 * whether the fragment is started and visible, and activo records a stop while visible, but in
 * this code those callbacks only log and never reload.
 */
package zalrebex.com.tabfragment;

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
import zalrebex.com.entidad.Categoria;
import zalrebex.com.fragment.PosicionesFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabPosicionFragment extends Fragment {

    private TabLayout tabLayout;
    public ViewPager viewPager;
    ViewPagerAdapter adapter;
    /**
     * Starts as the empty literal and becomes "si" once the fragment is stopped while visible.
     */
    String activo="";
    private Boolean isVisible = false;
    private Boolean isStarted = false;
    String mensaje;
    String [] msj;
    int aux;
    /**
     * Set to an empty list before each request and replaced by the Gson result when the answer
     * arrives.
     */
    public List<Categoria> lista_categoria;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tab_categorias,null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabCategoria);
        viewPager = (ViewPager) view.findViewById(R.id.viewPagerCategoria);
        // A fresh adapter per view, so a recreated view does not repeat the pages of the previous
        // one.
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        categorias();
        return view;
    }

    public void categorias(){
        lista_categoria = new ArrayList<>();
        // The base URL comes from the url string resource, with "getCategorias" appended.
        String URL = getResources().getString(R.string.url)+"getCategorias";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) return;
                try {
                    JSONArray jsonArrayCategoria = response.getJSONArray("categorias");
                    // Gson maps each array element onto a Categoria by field name; Arrays.asList
                    // wraps the array in a fixed-size list, so elements cannot be added or removed
                    // afterwards.
                    lista_categoria = Arrays.asList(Singleton.getInstance(getActivity()).getGson().fromJson(jsonArrayCategoria.toString(), Categoria[].class));
                    for(int i=0; i<lista_categoria.size(); i++){
                        // Each page gets the category id and its zero-based position as a string:
                        // two categories give "0" and "1", in the order the server sent them.
                        adapter.addFragment(new PosicionesFragment(lista_categoria.get(i).getId_categoria(),""+i),lista_categoria.get(i).getCategoria().toUpperCase());
                    }
                    // Set only after all pages are added, so tabs and pager see the full list at
                    // once.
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

                    // Runs after setupWithViewPager, which creates the tab views; every TextView
                    // inside each tab gets bold Roboto.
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
                    // Reached when the answer has no "categorias" array; the pager then stays
                    // empty.
                    Toast.makeText(getActivity(), "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // Shown for any network or server error; no retry is made.
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        // Runs asynchronously; an answer that arrives after the fragment has left its activity is
        // dropped.
        Singleton.getInstance(getContext()).getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if(isVisible && isStarted){
            // activo is compared by reference, so it matches the literal only while it still holds
            // its initial value; after a stop while visible this log no longer runs.
            if(adapter.getCount()==0 && activo==""){
                System.out.println("onStart semana");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        // Only a stop while the page is visible marks activo.
        if(isVisible){
            activo = "si";
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // isStarted keeps this from reading the adapter before onStart; the adapter is created in
        // onCreateView, which always comes first.
        if(isStarted && isVisible){
            System.out.println("isVisibleToUser semana");
            if(adapter.getCount()==0){
            }
        }
    }
}
