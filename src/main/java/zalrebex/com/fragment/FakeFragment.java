/*
 * Shows the match results of one date for a weekday page, under a header line that spells the date
 * with Spanish day and month names. The weekday number and date come from the arguments Bundle,
 * and cancha is fixed at "1". A download runs from whichever of onStart and setUserVisibleHint
 * comes second once both flags are true. The only guard is an empty listaResultado, so a page
 * whose request errored or whose flag was not "s" fetches again each time it is shown.
 * descargaResultados turns each "partidos" entry into a Resultado and hands the list to
 * AdapterResultado.
 */
package zalrebex.com.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterResultado;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Resultado;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FakeFragment extends Fragment {

    TextViewPlus textViewPlusNoHayDatos;
    ListView listViewResultado;
    /**
     * Emptied on each new view and at the start of each download; it is filled only in the "s"
     * branch, and while it holds rows onStart and setUserVisibleHint skip downloading.
     */
    public List<Resultado> listaResultado;
    ConstraintLayout constraintLayout;
    /**
     * Sent as the last URL segment of every request; nothing in this class changes it.
     */
    String cancha = "1";
    private Boolean isVisible = false;
    private Boolean isStarted = false;
    /**
     * Weekday name from dias[posicion - 1], set in the constructor and again from the arguments;
     * it starts the header text.
     */
    String DIAMOS = "";
    String dias[] = {"LUNES", "MARTES", "MIÉRCOLES", "JUEVES", "VIERNES", "SÁBADO", "DOMINGO"};
    /**
     * Indexed by the month number minus one: a month part "03" parses to 3 and picks "MAR".
     */
    String meses[] = {"ENE", "FEB", "MAR", "ABR", "MAY", "JUN", "JUL", "AGO", "SEP", "OCT", "NOV", "DIC"};
    String TAG = "AQUI";
    /**
     * Expected as year, month and day joined by hyphens, since the header reads div[0] as year,
     * div[1] as month and div[2] as day.
     */
    private String fecha;
    int posicion;


    public FakeFragment() {
        // Required empty public constructor
    }

    /**
     * posicion is 1-based: 1 maps to LUNES and 7 to DOMINGO. Any value outside 1..7 throws
     * ArrayIndexOutOfBoundsException here. Both are also kept in the arguments, so a page that the
     * system recreates through the empty constructor keeps its date and day name.
     */
    @SuppressLint("ValidFragment")
    public FakeFragment(int posicion, String fecha) {
        this.fecha = fecha;
        this.posicion = posicion;
        DIAMOS = dias[this.posicion -1];
        Bundle args = new Bundle();
        args.putInt("posicion", posicion);
        args.putString("fecha", fecha);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DIAMOS is recomputed here because a fragment rebuilt through the empty constructor
        // starts with it empty; a posicion outside 1..7 in the arguments throws
        // ArrayIndexOutOfBoundsException.
        if (getArguments() != null) {
            fecha = getArguments().getString("fecha");
            posicion = getArguments().getInt("posicion");
            DIAMOS = dias[posicion - 1];
        }
        View view = inflater.inflate(R.layout.fragment_fake, container, false);

        textViewPlusNoHayDatos = view.findViewById(R.id.textViewResultado);
        listViewResultado = view.findViewById(R.id.listViewResultado);
        constraintLayout = view.findViewById(R.id.loadingLayout);
        // A new view starts with an empty list, so a rebuilt page downloads again once started and
        // visible.
        listaResultado = new ArrayList<>();

        return view;

    }

    /**
     * Builds the base url plus getResultadosFecha, the date and cancha as path segments; for
     * example date D and cancha 1 give .../getResultadosFecha/D/1. The callbacks read fechaenviar
     * again to build the header text.
     */
    public void descargaResultados(final String fechaenviar, String cancha) {
        constraintLayout.setVisibility(View.VISIBLE);
        listaResultado = new ArrayList<>();

        String url = getResources().getString(R.string.url) + "getResultadosFecha" + "/" + fechaenviar + "/" + cancha;
        System.out.println("url res: "+url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response may arrive after detachment, when getActivity and getResources
                // would fail, so it is dropped.
                if (!isAdded()) return;
                System.out.println("resultados: "+response);
                try {
                    // A missing flag throws JSONException and lands in the catch; any value other
                    // than "s" shows the no-information text and leaves the list empty.
                    if (response.getString("flag").equals("s")) {
                        JSONArray jsonArray = response.getJSONArray("partidos");
                        listaResultado.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Resultado resultado = new Resultado();
                            JSONObject result = jsonArray.getJSONObject(i);
                            String estadoFinal = result.getString("finalP");
                            // For "PJ" rows the two score slots hold the pieces of horario split
                            // on ":", joined with ":" so the pair reads as a time; for example
                            // horario 15:30:00 gives "15" and "30".
                            if (estadoFinal.equals("PJ")) {
                                resultado.setSep(":");
                                String[] dato = result.getString("horario").split(":");
                                resultado.setId_resultado(result.getString("id_partido"));
                                resultado.setMarcador_equipo_local(dato[0]);
                                resultado.setMarcador_equipo_visitante(dato[1]);
                                resultado.setNombre_equipo_local(result.getString("local"));
                                resultado.setNombre_equipo_visitante(result.getString("visita"));
                                resultado.setLogo_equipo_local(result.getString("foto_local"));
                                resultado.setLogo_equipo_visitante(result.getString("foto_visita"));
                                resultado.setFecha_resultado(result.getString("fecha"));
                                resultado.setIdLocal(result.getString("idLocal"));
                                resultado.setIdVisita(result.getString("idVisita"));
                                resultado.setDictamen(result.getString("dictamen"));
                                resultado.setVocal(result.getString("vocal"));
                                resultado.setVeedor(result.getString("veedor"));
                                resultado.setHorario("");
                                // Keeps the first five characters, so 15:30:00 becomes 15:30;
                                // horario must be at least five characters long, or substring
                                // throws StringIndexOutOfBoundsException, which is not a
                                // JSONException.
                                resultado.setHorario(result.getString("horario").substring(0, 5));
                                resultado.setCategoria(result.getString("categoria"));
                                resultado.setFinalP(estadoFinal);


                            } else {
                                // Other rows show the goal counts, joined with "-".
                                resultado.setSep("-");
                                resultado.setId_resultado(result.getString("id_partido"));
                                resultado.setMarcador_equipo_local(result.getString("goles_local"));
                                resultado.setMarcador_equipo_visitante(result.getString("goles_visita"));
                                resultado.setNombre_equipo_local(result.getString("local"));
                                resultado.setNombre_equipo_visitante(result.getString("visita"));
                                resultado.setLogo_equipo_local(result.getString("foto_local"));
                                resultado.setLogo_equipo_visitante(result.getString("foto_visita"));
                                resultado.setFecha_resultado(result.getString("fecha"));
                                resultado.setIdLocal(result.getString("idLocal"));
                                resultado.setIdVisita(result.getString("idVisita"));
                                String horario = result.getString("horario");
                                resultado.setDictamen(result.getString("dictamen"));
                                resultado.setVocal(result.getString("vocal"));
                                resultado.setVeedor(result.getString("veedor"));
                                resultado.setHorario(horario.substring(0, 5));
                                resultado.setFinalP(estadoFinal);
                                resultado.setCategoria(result.getString("categoria"));

                            }
                            // The list is cleared before the rows are added, so an overlapping
                            // second download replaces the first one's rows instead of adding to them.
                            listaResultado.add(resultado);
                        }


                            // A new adapter is set on every successful download instead of
                            // updating the old one.
                            AdapterResultado adapterResultado = new AdapterResultado(getActivity(), listaResultado);
                            listViewResultado.setAdapter(adapterResultado);
                            listViewResultado.setVisibility(View.VISIBLE);

                        String[] div = fechaenviar.split("-");
                        // The header reads as day name, day, month abbreviation, " ." and year. An
                        // empty "partidos" array still takes this branch, leaving an empty list
                        // under the header.
                        textViewPlusNoHayDatos.setText(DIAMOS +" "+ div[2] + " " + meses[Integer.parseInt(div[1]) - 1] + " ." + div[0]);

                        constraintLayout.setVisibility(View.GONE);
                    } else {
                        constraintLayout.setVisibility(View.GONE);
                        listViewResultado.setVisibility(View.GONE);
                        String[] div = fechaenviar.split("-");
                        textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                        // Same date text, then the year and " .Sin Información disponible", with
                        // the list view hidden.
                        textViewPlusNoHayDatos.setText(DIAMOS+" "+ div[2] + " " + meses[Integer.parseInt(div[1]) - 1] + " " + div[0] + " .Sin Información disponible");
                    }


                } catch (JSONException e) {
                    // Missing or mistyped keys end here, and the message uses the raw date string
                    // rather than the spelled-out form.
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    listViewResultado.setVisibility(View.GONE);
                    textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                    textViewPlusNoHayDatos.setText(getResources().getString(R.string.no_data) + " para el " + fechaenviar);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detach guard; with the list still empty, the next start while visible
                // retries.
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                listViewResultado.setVisibility(View.GONE);
                textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                textViewPlusNoHayDatos.setText(getResources().getString(R.string.no_data) + " para el " + fechaenviar);
            }
        });

        // Volley runs both listeners on the main thread, so they can update views directly.
        Singleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;

        // Handles a page that was made visible before it started; the request needs the views made
        // in onCreateView.
        if (isVisible && isStarted && listaResultado.size() == 0) {
            Log.d(TAG, "onStart");
            descargaResultados(fecha, cancha);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("onStop");
        // With isStarted false, a visibility change during stop cannot start a download.
        isStarted=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may come before the view exists; isStarted is then false, and onStart starts
        // the download instead.
        isVisible = isVisibleToUser;
        if (isStarted && isVisible) {
            if (listaResultado.size() == 0) {
                descargaResultados(fecha, cancha);
            }
        }
    }
}
