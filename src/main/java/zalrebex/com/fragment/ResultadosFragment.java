/*
 * Shows the current week as seven swipeable pages, one per weekday, under a bubble tab strip. It
 * opens on today or on a day named in the activity's "mensaje" extra. onCreateView inflates the
 * views, makes an empty adapter and reads the day from the extra. The week itself is fetched only
 * once the fragment is both started and visible to the user, through onStart or
 * setUserVisibleHint. descargarSemana then asks the server for the week, builds a fresh adapter of
 * day pages and selects a page. onStop sets activo, which stops further downloads until
 * onCreateView runs again.
 */
package zalrebex.com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.florent37.bubbletab.BubbleTab;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterFake;
import zalrebex.com.database.Singleton;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultadosFragment extends Fragment {

    /**
     * Pager adapter. It stays empty until a week arrives, and a page count of zero is what lets a
     * lazy load start.
     */
    private AdapterFake fakeAdapter;
    Context context;
    ViewPager viewPager;
    BubbleTab bubbleTab;
    /**
     * Weekday number of the page to open, from 1 for the page built from "lu" to 7 for the one
     * built from "do"; 0 opens the last page.
     */
    int dia;
    String diaHoy = "";
    private String activo = "";
    /**
     * isStarted follows onStart and onStop, and isVisible follows the pager's visibility hint; the
     * week loads only when both are true.
     */
    private Boolean isStarted = false;
    private Boolean isVisible = false;
    private String mensaje;
    String[] aux;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_resultados, container, false);
        ButterKnife.bind(this.getActivity());
        context = getActivity();
        // A fresh, empty adapter is made each time the view is created, so the page-count check in
        // the lazy load passes again.
        fakeAdapter = new AdapterFake(getChildFragmentManager());
        // Reset together with the adapter; this undoes onStop's mark so a re-created view can load
        // the week again.
        activo = "";
        bubbleTab = (BubbleTab) view.findViewById(R.id.bubbleTab);
        viewPager = (ViewPager) view.findViewById(R.id.viewPagerBubble);


        mensaje = getActivity().getIntent().getStringExtra("mensaje");
        Log.d("mensajeRes", "" + mensaje);
        // A message with a third field, such as "PA,x,3", sets dia to 3 and reduces mensaje to its
        // first field, "PA", which descargarSemana checks later. Shorter ones, such as "S,1" or
        // "CTA,1", are left as they are. A non-numeric third field throws NumberFormatException.
        if (mensaje != null) {
            if (mensaje.length() > 1) {
                aux = mensaje.split(",");
                System.out.println("tam: " + aux.length);
                if (aux.length > 2) {
                    String dato = aux[1];
                    dia = Integer.parseInt(aux[2]);
                    mensaje = aux[0];
                }
            }
        }

        return view;
    }

    /**
     * Fetches the week from "getSemana" and rebuilds the pager from the first object of the
     * "semana" array. That object carries today's text, today's weekday number and one label per
     * day.
     */
    public void descargarSemana() {
        System.out.println("activo: " + activo);
        String url = getResources().getString(R.string.url) + "getSemana";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Stops if the fragment was detached while waiting, because
                // getChildFragmentManager and getActivity need it attached.
                if (!isAdded()) return;
                try {
                    JSONArray jsonArray = response.getJSONArray("semana");

                    JSONObject object = jsonArray.getJSONObject(0);
                    diaHoy = object.getString("hoy");
                    // hoyDia replaces any day read from the extra in onCreateView; only the "PA"
                    // branch below reads the extra's day again.
                    dia = object.getInt("hoyDia");
                    System.out.println("diaHoy: " + diaHoy + " diaVale: " + dia);
                    // Pages are added Monday to Sunday, so the page for weekday n (1 to 7) sits at
                    // index n - 1. Each answer fills a fresh adapter, so a second request does not
                    // add the week twice.
                    fakeAdapter = new AdapterFake(getChildFragmentManager());
                    fakeAdapter.addFragment(new FakeFragment(1, object.getString("lu")), "1");
                    fakeAdapter.addFragment(new FakeFragment(2, object.getString("ma")), "2");
                    fakeAdapter.addFragment(new FakeFragment(3, object.getString("mi")), "3");
                    fakeAdapter.addFragment(new FakeFragment(4, object.getString("ju")), "4");
                    fakeAdapter.addFragment(new FakeFragment(5, object.getString("vi")), "5");
                    fakeAdapter.addFragment(new FakeFragment(6, object.getString("sa")), "6");
                    fakeAdapter.addFragment(new FakeFragment(7, object.getString("do")), "7");

                    System.out.println("tam frag: " + fakeAdapter.getCount());
                    // mensaje.equals("PA") is tested before aux. aux is still null when the
                    // message was a single character, so it is never read in that case.
                    if (mensaje != null) {
                        if (mensaje.equals("PA") && aux.length > 2) {
                            // Only a "PA" tag with a day carries one; a bare "PA" opens today.
                            dia = Integer.parseInt(aux[2]);
                            System.out.println("diaHoy: " + diaHoy + " diaValeEntro: " + dia);
                            if (dia == 0) {
                                System.out.println("dia: " + dia);
                                viewPager.setAdapter(fakeAdapter);
                                // ViewPager clamps an index past the end to the last page, so 7
                                // opens the seventh page, the one built from "do".
                                viewPager.setCurrentItem(7);
                                bubbleTab.setupWithViewPager(viewPager);
                            } else {
                                System.out.println("dia1: " + dia);
                                viewPager.setAdapter(fakeAdapter);
                                // dia 3 opens index 2, the page built from "mi".
                                viewPager.setCurrentItem(dia - 1);
                                bubbleTab.setupWithViewPager(viewPager);
                            }
                        } else {
                            // A message without the "PA" tag, such as "S,1", opens the day the
                            // server called today.
                            if (dia == 0) {
                                System.out.println("dia: " + dia);
                                viewPager.setAdapter(fakeAdapter);
                                viewPager.setCurrentItem(7);
                                bubbleTab.setupWithViewPager(viewPager);
                            } else {
                                System.out.println("dia1: " + dia);
                                viewPager.setAdapter(fakeAdapter);
                                viewPager.setCurrentItem(dia - 1);
                                bubbleTab.setupWithViewPager(viewPager);
                            }
                        }
                    } else {
                        Log.d("entro", "entro");
                        if (dia == 0) {
                            viewPager.setAdapter(fakeAdapter);
                            viewPager.setCurrentItem(7);
                            bubbleTab.setupWithViewPager(viewPager);
                        } else {
                            viewPager.setAdapter(fakeAdapter);
                            viewPager.setCurrentItem(dia - 1);
                            bubbleTab.setupWithViewPager(viewPager);
                        }
                    }
                    fakeAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Every JSON read comes before setAdapter, so a malformed week answer leaves
                    // the pager unset and only shows a retry message.
                    Toast.makeText(getActivity(), "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                // fakeAdapter stays empty, so a later visibility hint that arrives before onStop
                // tries the download again.
                Toast.makeText(getActivity(), "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });

        Singleton.getInstance(getContext()).addToRequestQueue(jsObjRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        // Covers the case where the page was already marked visible before the fragment started.
        if (isVisible && isStarted) {
            //lazy load data
            if (fakeAdapter.getCount() == 0 && activo == "") {
                System.out.println("onStart semana");
                descargarSemana();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        // Marks that the fragment has been stopped once, which turns off later lazy loads until the
        // view, and with it the adapter, is made again.
        activo = "si";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // isStarted is tested first, so fakeAdapter, which is made in onCreateView, is not read
        // when the hint comes before the fragment has started.
        if (isStarted && isVisible) {
            //lazy loadData
            System.out.println("isVisibleToUser semana");
            if (fakeAdapter.getCount() == 0 && activo == "") {
                descargarSemana();
            }
        }
    }

}
