/*
 * Shows the news list. onCreateView inflates the layout and immediately calls listarNoticias,
 * which fetches the news array and maps it into Noticia objects with the singleton's Gson. A
 * non-empty result sets a new adapter. An empty result, a malformed reply and a request error all
 * end with the no-data text visible and the loading overlay hidden. The fetch runs on every view
 * creation and does not depend on visibility.
 */
package zalrebex.com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterNoticia;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Noticia;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticiasFragment extends Fragment {

    ListView listViewNoticias;
    TextViewPlus textViewPlusNoHayDatos;
    ConstraintLayout constraintLayout;
    public List<Noticia> lista_noticias;
    private Boolean isVisible=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_noticias,container,false);

        listViewNoticias=(ListView) view.findViewById(R.id.lw_noticias);
        textViewPlusNoHayDatos = (TextViewPlus)view.findViewById(R.id.textViewNoData);

        constraintLayout = (ConstraintLayout)view.findViewById(R.id.loadingLayout);

        // The views must be looked up before this call, because both callbacks write to them.
        listarNoticias();

        return view;

    }

    public void listarNoticias(){
        constraintLayout.setVisibility(View.VISIBLE);
        lista_noticias = new ArrayList<>();
        String uri=getResources().getString(R.string.url)+"getnoticias";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array=response.getJSONArray("noticias");
                    // Gson maps each JSON object onto Noticia fields by name. Arrays.asList wraps
                    // the resulting array in a fixed-size list, so adding to or removing from
                    // lista_noticias throws.
                    lista_noticias= Arrays.asList(
                            Singleton.getInstance(getContext()).getGson().fromJson(array.toString(), Noticia[].class));
                    // An empty array is valid JSON and gives an empty list, so it is handled here
                    // rather than in the catch.
                    if(lista_noticias.isEmpty()){
                        textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                        listViewNoticias.setVisibility(View.GONE);
                    }else{
                        AdapterNoticia adapterNoticia = new AdapterNoticia(getActivity(), lista_noticias);
                        listViewNoticias.setAdapter(adapterNoticia);
                        adapterNoticia.notifyDataSetChanged();
                        textViewPlusNoHayDatos.setVisibility(View.GONE);
                    }
                    constraintLayout.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The catch runs when the reply has no "noticias" array.
                    constraintLayout.setVisibility(View.GONE);
                    textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                    listViewNoticias.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                constraintLayout.setVisibility(View.GONE);
                textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                listViewNoticias.setVisibility(View.GONE);
            }
        });
        // The request goes onto the same singleton's queue that supplies the Gson instance above.
        Singleton.getInstance(getContext()).addToRequestQueue(request);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible=isVisibleToUser;
    }
}
