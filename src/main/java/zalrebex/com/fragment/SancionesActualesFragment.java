/*
 * Downloads this week's sanctions for one category and shows them in a plain list, with a date
 * line above it and a no-data text when there is nothing to show. onCreateView always starts
 * descargarSanciones. onStart and setUserVisibleHint start it again whenever the page is both
 * started and visible to the user, unless posicion is "0". Each answer replaces lista_sanciones,
 * is parsed from its info array into Sancion objects and gets a new AdapterSancion. The loading
 * overlay, the list and the no-data text switch visibility on every outcome.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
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

import zalrebex.com.adapter.AdapterSancion;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Sancion;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SancionesActualesFragment extends Fragment {
    ListView listViewResultado;
    TextViewPlus textViewPlusSemana, noDatos;
    /**
     * id_categoria defaults to "1" when the empty constructor is used, as the bottom tab does.
     * posicion has no default there, where no pager makes the fragment visible; the constructor
     * with arguments also keeps both in the arguments, so a re-created page gets them back.
     */
    String id_categoria = "1", id_equipo, posicion;
    public ArrayList<Sancion> lista_sanciones;
    AdapterSancion adapterSancion;
    ConstraintLayout constraintLayout;
    /**
     * Both flags start false; a load from the lifecycle needs both to be true, whichever of
     * onStart or setUserVisibleHint sets the second one.
     */
    private Boolean isStarted = false;
    private Boolean isVisible = isStarted;

    public SancionesActualesFragment(){

    }
    @SuppressLint("ValidFragment")
    public SancionesActualesFragment(String id_categoria, String posicion){
        this.posicion=posicion;
        this.id_categoria=id_categoria;
        Bundle args = new Bundle();
        args.putString("id_categoria", id_categoria);
        args.putString("posicion", posicion);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments override the field defaults; a page made through the empty constructor has
        // none and keeps id_categoria "1".
        if (getArguments() != null) {
            id_categoria = getArguments().getString("id_categoria");
            posicion = getArguments().getString("posicion");
        }
        View view=inflater.inflate(R.layout.fragment_sanciones_actuales,container,false);
        listViewResultado=(ListView)view.findViewById(R.id.listViewSancionesActuales);
        textViewPlusSemana=(TextViewPlus)view.findViewById(R.id.textViewSemana);
        constraintLayout=(ConstraintLayout) view.findViewById(R.id.loadingLayout);
        noDatos=(TextViewPlus)view.findViewById(R.id.textViewNoDatosS);
        // Loads on every new view, so a page that is already visible, with posicion other than
        // "0", can load twice: here and again from onStart.
        descargarSanciones(id_categoria);
        return  view;
    }
    public void descargarSanciones(String idCategoria){
        constraintLayout.setVisibility(View.VISIBLE);

        // Makes a fresh list on each call; the listener reads the field, so a response fills
        // whichever list the latest call created.
        lista_sanciones=new ArrayList<>();
        // The path holds a fixed 1 followed by the category id.
        String url=getResources().getString(R.string.url)+"getSancionesSemana/1/"+idCategoria;
        System.out.println("url: "+url);
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("sanciones: "+response);
                Sancion sancion;
                try {
                    JSONArray jsonArray = response.getJSONArray("info");
                    // A second parse of the same answer, used only to read inicio for the date
                    // line.
                    JSONObject object = new JSONObject(response.toString());
                    // Each answer replaces the list, so two loads that overlap don't add up.
                    lista_sanciones.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        sancion = new Sancion();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        sancion.setFoto(jsonObject.getString("foto"));
                        sancion.setNombre(jsonObject.getString("nombre"));
                        sancion.setApellido(jsonObject.getString("apellido"));
                        // Club names are shown upper-cased.
                        sancion.setEquipo(jsonObject.getString("club").toUpperCase());
                        sancion.setMotivo(jsonObject.getString("motP"));
                        sancion.setNumero(jsonObject.getString("num"));
                        sancion.setIdSan(jsonObject.getString("id_sancion"));
                        sancion.setMotivoSec(jsonObject.getString("motS"));
                        sancion.setDuracion(jsonObject.getString("duracion"));
                        sancion.setIdMotP(jsonObject.getString("idMotP"));
                        sancion.setTipo(jsonObject.getString("tipo"));
                        sancion.setNombre_completo(jsonObject.getString("nombreCom"));
                        sancion.setSemana(jsonObject.getString("tipo"));
                        // idEquipo must be a number; getInt throws otherwise, and like any missing
                        // key this sends the whole answer to the catch branch, which hides the
                        // list and shows the no-data text.
                        sancion.setIdEquipo(jsonObject.getInt("idEquipo"));

                        lista_sanciones.add(sancion);
                    }
                    // An empty info array shows the no-data text instead of the list, and the date
                    // line is set only when there are rows.
                    if (lista_sanciones.size() > 0) {
                        listViewResultado.setVisibility(View.VISIBLE);
                        adapterSancion=new AdapterSancion(getActivity(),lista_sanciones);
                        listViewResultado.setAdapter(adapterSancion);
                        textViewPlusSemana.setText("Hoy: " + object.get("inicio"));
                        constraintLayout.setVisibility(View.GONE);
                        noDatos.setVisibility(View.GONE);
                    }
                    else {
                        listViewResultado.setVisibility(View.GONE);
                        constraintLayout.setVisibility(View.GONE);
                        noDatos.setVisibility(View.VISIBLE);

                    }
                }catch(JSONException e){
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    noDatos.setVisibility(View.VISIBLE);
                    listViewResultado.setVisibility(View.GONE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error ends the same way as an empty answer: overlay and list
                // hidden, no-data text shown.
                constraintLayout.setVisibility(View.GONE);
                noDatos.setVisibility(View.VISIBLE);
                listViewResultado.setVisibility(View.GONE);
            }
        });
        Singleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }
    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        if (isVisible && isStarted) {
            System.out.println("onStart");
            // A page with posicion "0" loads only from onCreateView; any other page reloads each
            // time it is started while visible.
            if(!posicion.equals("0")){
                descargarSanciones(id_categoria);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so that a visibility change while stopped doesn't start a load.
        isStarted = false;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isStarted && isVisible) {
            System.out.println("isVisibleToUser");
            // The page reloads each time it becomes visible while started, whether or not rows are
            // already loaded.
            if(!posicion.equals("0")){
                descargarSanciones(id_categoria);
            }
        }
    }
}
