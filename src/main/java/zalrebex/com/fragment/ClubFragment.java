/*
 * onCreateView inflates the layout, binds the pager, the list and a loading overlay, then calls
 * listarClub, which sends one GET request through the shared Volley queue. The response is parsed
 * with the shared Gson into Imagen and Logros arrays, and the two adapters are set from them. The
 * overlay is hidden after success, a parse failure or a network error. The request reads the
 * static DetalleEquipoActivity.id_institucion, so that field must hold the wanted id before this
 * view is created.
 */
package zalrebex.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterLogro;
import zalrebex.com.adapter.AdapterSlides;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Imagen;
import zalrebex.com.entidad.Logros;
import zalrebex.com.ligabarrial.DetalleEquipoActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First tab of the team detail: the photos of the team's club in a pager and its honours in a
 * list, for the institution of DetalleEquipoActivity.
 */
public class ClubFragment extends Fragment {

    ViewPager viewPager;
    RecyclerView recyclerView;
    ConstraintLayout constraintLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_club, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPagerClub);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewLogros);
        // The layout manager is set before any adapter, since a RecyclerView lays nothing out
        // without one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        constraintLayout = (ConstraintLayout) view.findViewById(R.id.loadingLayout);
        // As the first page of the team detail it is shown at once, so it loads with its view.
        listarClub();
        return view;
    }

    public void listarClub() {
        // Shown first, so it covers the empty pager and list until a response or an error arrives.
        constraintLayout.setVisibility(View.VISIBLE);
        // The id is appended as is: an id of 7 gives the path getInstitucion/7 after the base URL.
        String uri = getResources().getString(R.string.url) + "getInstitucion/" + DetalleEquipoActivity.id_institucion;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley answers on the main thread, possibly after the fragment has left its
                // activity; this return keeps getContext and getActivity from being used then.
                if (!isAdded()) return;
                try {
                    Gson gson = Singleton.getInstance(getContext()).getGson();
                    // A missing "imagenes" or "logros" key throws JSONException before either
                    // adapter is set, so the pager and list stay empty.
                    ArrayList<Imagen> imagenes = new ArrayList<>(Arrays.asList(
                            gson.fromJson(response.getJSONArray("imagenes").toString(), Imagen[].class)));
                    Logros[] logros = gson.fromJson(response.getJSONArray("logros").toString(), Logros[].class);
                    viewPager.setAdapter(new AdapterSlides(getActivity(), imagenes));
                    recyclerView.setAdapter(new AdapterLogro(getActivity(), Arrays.asList(logros)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after both success and a caught JSON error, so the overlay never stays
                // up once a response arrives.
                constraintLayout.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the overlay is hidden and no message is shown, so the
                // tab is left blank.
                constraintLayout.setVisibility(View.GONE);
            }
        });
        // Queued asynchronously: listarClub returns at once, and the listeners run later.
        Singleton.getInstance(getContext()).addToRequestQueue(request);
    }
}
