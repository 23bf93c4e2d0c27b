/*
 * Shows one day's match results for a field. The day is picked on a horizontal calendar and the
 * results are fetched over HTTP with Volley. onViewCreated binds the views, takes the starting
 * date from today or from the activity's "mensaje" extra, builds the calendar around that date and
 * starts the first download. Every later date tap downloads again through the same
 * descargaResultados. tranformarDia writes the Spanish weekday into the shared DIAMOS field, so
 * callers read DIAMOS right after calling it, before the next call changes it. Each download
 * replaces listaResultado and the list's adapter, and switches between the loading overlay, the
 * list and the header text.
 */
package zalrebex.com.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copaatahualpa.R;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import zalrebex.com.adapter.AdapterResultado;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Resultado;
import zalrebex.com.entidad.TextViewPlus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultFragment extends Fragment {
    private static final String TAG = "MainActivity";
    private ListView listViewResultado;
    private TextViewPlus textViewPlusNoHayDatos;
    /**
     * Rows shown in the list. descargaResultados assigns a new list per request, and the response
     * listener reads this field when it runs, so it fills whichever list is current at that
     * moment.
     */
    private List<Resultado> listaResultado = new ArrayList<>();
    private AdapterResultado adapterResultado;
    /**
     * Loading overlay, made visible when a download starts and hidden by every outcome of that
     * download.
     */
    private ConstraintLayout constraintLayout;
    private HorizontalCalendar horizontalCalendar;
    private RadioGroup contenedor;
    private RadioButton radioButtonCancha1, radioButtonCancha2;
    /**
     * Field number sent with each request; it starts as "1" and only the idCancha branch below
     * sets "2".
     */
    private String cancha = "1", activo = "";
    private Calendar defaultSelectedDate;
    /**
     * fecha holds a "yyyy-MM-dd hh:mm:ss" string used only to place the calendar's first
     * selection; fecha_aux holds the "yyyy-MM-dd" date that is sent to the server and shown in the
     * header.
     */
    private String fecha, fecha_aux;
    private int year, month, day;
    private Intent intent;
    private String mensaje, idCancha = null;
    private String[] aux;
    private String MESMOSTRAR = "";
    /**
     * Spanish month abbreviations indexed by month number minus one: a month part "05" reads
     * meses[4], which is "MAY".
     */
    String[] meses = {
            "ENE",
            "FEB",
            "MAR",
            "ABR",
            "MAY",
            "JUN",
            "JUL",
            "AGO",
            "SEP",
            "OCT",
            "NOV",
            "DIC"
    };
    /**
     * Holds the Spanish weekday name last set by tranformarDia, so it reflects the most recent
     * call; each download takes the name of its own date as diamostrar.
     */
    String DIAMOS = "";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Only inflates the layout; views are looked up and data is loaded in onViewCreated, once
        // the view exists.
        View view = inflater.inflate(R.layout.fragment_result, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        textViewPlusNoHayDatos = (TextViewPlus) view.findViewById(R.id.textViewResultado);
        listViewResultado = (ListView) view.findViewById(R.id.listViewResultado);
        constraintLayout = (ConstraintLayout) view.findViewById(R.id.loadingLayout);

        // The calendar offers dates from three months before now to three months after.
        final Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.MONTH, -3);

        final Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.MONTH, 3);

        defaultSelectedDate = Calendar.getInstance();

        // Date.toString gives text that starts with the English weekday and month abbreviations,
        // as in "Fri May ...", so after splitting on spaces d[0] is the abbreviation tranformarDia
        // expects and d[1] is the month.
        String[] d = defaultSelectedDate.getTime().toString().split(" ");
        tranformarDia(d[0]);
        MESMOSTRAR = d[1];

        //catch intent
        intent = getActivity().getIntent();
        // An absent extra or the value "N" keeps today's date.
        mensaje = intent.getStringExtra("mensaje");
        Log.d("mensajeRes", "" + mensaje);

        if (mensaje == null || mensaje.equals("N")) {
            // Android's DateFormat reads "hh" as the 12-hour hour, which matches the "hh" that
            // SimpleDateFormat parses below.
            fecha = DateFormat.format("yyyy-MM-dd hh:mm:ss", defaultSelectedDate).toString();
            fecha_aux = DateFormat.format("yyyy-MM-dd", defaultSelectedDate).toString();
        } else {
            if (mensaje.length() > 1) {
                // For a comma-separated message, the date comes from the fourth field. A message
                // like "PA,x,3,2024-05-10" gives fecha "2024-05-10 01:59:59". One with fewer than
                // four fields opens on today's date.
                aux = mensaje.split(",");
                System.out.println("tam: " + aux);
                if (aux.length > 3) {
                    // Setting idCancha marks that the date came from the message, and it decides
                    // the first-load branch below.
                    idCancha = "1";
                    if (aux[0] != null) {
                        fecha = aux[3] + " 01:59:59";
                        fecha_aux = aux[3];
                        System.out.println("fecha push: " + fecha);
                        // The extra is removed once used, so if this fragment's view is made again
                        // in the same activity, it starts from today instead of the message's
                        // date.
                        getActivity().getIntent().removeExtra("mensaje");
                    } else {
                        fecha = DateFormat.format("yyyy-MM-dd hh:mm:ss", defaultSelectedDate).toString();
                        fecha_aux = DateFormat.format("yyyy-MM-dd", defaultSelectedDate).toString();
                    }
                } else {
                    fecha = DateFormat.format("yyyy-MM-dd hh:mm:ss", defaultSelectedDate).toString();
                    fecha_aux = DateFormat.format("yyyy-MM-dd", defaultSelectedDate).toString();
                }
            } else {
                fecha = DateFormat.format("yyyy-MM-dd hh:mm:ss", defaultSelectedDate).toString();
                fecha_aux = DateFormat.format("yyyy-MM-dd", defaultSelectedDate).toString();
            }
        }
        System.out.println("fecha: " + fecha);
        // Parsing fecha turns the chosen string back into a Date, so the calendar can open on it
        // and tranformarDia can name its weekday. A string that does not parse, such as a badly
        // formed date field in the message, leaves defaultSelectedDate at today while fecha_aux
        // still carries the message's text.
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String ds1 = fecha;
        try {

            Date d1 = sdformat.parse(ds1);
            defaultSelectedDate.setTime(d1);
            d = defaultSelectedDate.getTime().toString().split(" ");
            tranformarDia(d[0]);
            // format(d1) sets the formatter's own Calendar to d1, so getCalendar() returns a
            // Calendar holding the parsed moment, and that becomes the default selection.
            sdformat.format(d1);
            defaultSelectedDate = sdformat.getCalendar();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Seven days fit on screen. Each cell shows the weekday abbreviation above the day number
        // and hides the month, and the selected day's number is drawn in orange instead of light
        // grey.
        horizontalCalendar = new HorizontalCalendar.Builder(getActivity(), R.id.calendarView)
                .range(startDate, endDate).datesNumberOnScreen(7).configure()
                .formatTopText("EEE")
                .formatMiddleText("dd")
                .formatBottomText("MMM")
                .showTopText(true)
                .showBottomText(false)
                .colorTextMiddle(Color.LTGRAY, Color.parseColor("#fc7a1e"))
                .end()
                .defaultSelectedDate(defaultSelectedDate)
                .build();

        horizontalCalendar.getConfig().setSizeTopText(12);
        horizontalCalendar.getConfig().setSizeMiddleText(14);

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                // Only the date-only string is updated for the download; taps never change fecha.
                fecha_aux = DateFormat.format("yyyy-MM-dd", date).toString();

                String cd = date.getTime().toString();
                String[] d = cd.split(" ");
                // DIAMOS is passed on right after this call, so the header names the tapped date's
                // weekday.
                tranformarDia(d[0]);

                Log.i("diaMOstrar", DIAMOS);
                descargaResultados(fecha_aux, cancha, DIAMOS);
                Log.i("onDateSelected", fecha_aux + " - Position = " + position);
            }
        });

        // idCancha is only non-null, always "1", when a four-field message arrived, so the else
        // branch, which uses radio buttons that are never bound here, is never reached in the
        // shown code.
        if (idCancha != null) {
            if (idCancha.equals("1")) {
                descargaResultados(fecha_aux, cancha, DIAMOS);
            } else {
                cancha = "2";
                radioButtonCancha2.setChecked(true);
                radioButtonCancha1.setChecked(false);
            }
        } else {
            // Without a date from the message, the first load is today's results for the current
            // field.
            descargaResultados(fecha_aux, cancha, DIAMOS);
        }

    }

    /**
     * Maps the English abbreviations that Date.toString starts with to Spanish names in DIAMOS;
     * for example, "Sat" gives "SÁBADO". Any other text leaves DIAMOS as it was, so the header
     * would show the previous weekday.
     */
    public void tranformarDia(String dia) {

        if (dia.equals("Mon")) {
            DIAMOS = "LUNES";
        } else if (dia.equals("Tue")) {
            DIAMOS = "MARTES";
        } else if (dia.equals("Wed")) {
            DIAMOS = "MIERCOLES";
        } else if (dia.equals("Thu")) {
            DIAMOS = "JUEVES";
        } else if (dia.equals("Fri")) {
            DIAMOS = "VIERNES";
        } else if (dia.equals("Sat")) {
            DIAMOS = "SÁBADO";
        } else if (dia.equals("Sun")) {
            DIAMOS = "DOMINGO";
        }

    }

    /**
     * Requests the matches for one date and field and fills the list from the answer. fechaenviar
     * must be "yyyy-MM-dd", because the header is built from its three dash-separated parts.
     * diamostrar is captured now, so the header names the weekday this request was made for even
     * if DIAMOS changes before the answer arrives.
     */
    public void descargaResultados(final String fechaenviar, String cancha, final String diamostrar) {
        constraintLayout.setVisibility(View.VISIBLE);
        listaResultado = new ArrayList<>();

        // The path ends in the date and the field, as in ".../getResultadosFecha/<yyyy-MM-dd>/1".
        String url = getResources().getString(R.string.url) + "getResultadosFecha/" + fechaenviar + "/" + cancha;
        System.out.println("url res: " + url);
        // Volley delivers both listener calls on the main thread, so they may touch the views
        // directly.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The answer can arrive after the fragment has left its activity; getResources and
                // getActivity need it attached, so the callback stops here.
                if (!isAdded()) return;
                try {

                    // Any flag other than "s" is treated as no data for the date.
                    if (response.getString("flag").equals("s")) {
                        JSONArray jsonArray = response.getJSONArray("partidos");
                        // Cleared first, so a date tapped before the previous answer arrived does
                        // not show both dates' matches.
                        listaResultado.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Resultado resultado = new Resultado();
                            JSONObject object = jsonArray.getJSONObject(i);
                            // finalP selects how each match is shown: "PJ" entries put their start
                            // time in the score slots with ":" as the separator, and all others
                            // put the goals there with "-".
                            String finalP = object.getString("finalP");

                            if (finalP.equals("PJ")) {
                                // For "PJ" entries the score slots show the hour and minute of horario
                                resultado.setSep(":");
                                // A horario of "18:30:00" splits into "18" and "30", which show as
                                // 18:30 once the separator sits between them.
                                String[] horario = object.getString("horario").split(":");
                                resultado.setId_resultado(object.getString("id_partido"));
                                resultado.setMarcador_equipo_local(horario[0]);
                                resultado.setMarcador_equipo_visitante(horario[1]);
                                resultado.setNombre_equipo_local(object.getString("local"));
                                resultado.setNombre_equipo_visitante(object.getString("visita"));
                                resultado.setLogo_equipo_local(object.getString("foto_local"));
                                resultado.setLogo_equipo_visitante(object.getString("foto_visita"));
                                resultado.setFecha_resultado(object.getString("fecha"));
                                resultado.setIdLocal(object.getString("idLocal"));
                                resultado.setIdVisita(object.getString("idVisita"));
                                resultado.setDictamen(object.getString("dictamen"));
                                resultado.setVocal(object.getString("vocal"));
                                resultado.setHorario("");
                                // substring(0, 5) keeps hours and minutes, so "18:30:00" becomes
                                // "18:30"; this overwrites the empty value set just before.
                                resultado.setHorario(object.getString("horario").substring(0, 5));
                                resultado.setCategoria(object.getString("categoria"));
                                resultado.setFinalP(finalP);
                            } else {
                                // The score slots hold goles_local and goles_visita, shown like
                                // 2-1. Unlike the PJ branch, vocal is not set here.
                                resultado.setSep("-");
                                resultado.setId_resultado(object.getString("id_partido"));
                                resultado.setMarcador_equipo_local(object.getString("goles_local"));
                                resultado.setMarcador_equipo_visitante(object.getString("goles_visita"));
                                resultado.setNombre_equipo_local(object.getString("local"));
                                resultado.setNombre_equipo_visitante(object.getString("visita"));
                                resultado.setLogo_equipo_local(object.getString("foto_local"));
                                resultado.setLogo_equipo_visitante(object.getString("foto_visita"));
                                resultado.setFecha_resultado(object.getString("fecha"));
                                resultado.setIdLocal(object.getString("idLocal"));
                                resultado.setIdVisita(object.getString("idVisita"));
                                String horario = object.getString("horario");
                                resultado.setDictamen(object.getString("dictamen"));
                                resultado.setHorario(horario.substring(0, 5));
                                resultado.setFinalP(finalP);
                                resultado.setCategoria(object.getString("categoria"));
                            }
                            listaResultado.add(resultado);
                        }

                        // A new adapter is made for each answer instead of updating the old one,
                        // so the list shows exactly this answer's rows.
                        adapterResultado = new AdapterResultado(getActivity(), listaResultado);
                        listViewResultado.setAdapter(adapterResultado);
                        listViewResultado.setVisibility(View.VISIBLE);
                        String[] fecha = fechaenviar.split("-");
                        // For a date whose month part is "05" and day part is "10", with
                        // diamostrar "VIERNES", the header reads "VIERNES 10 MAY ." followed by
                        // the year.
                        textViewPlusNoHayDatos.setText(diamostrar + " " + fecha[2] + " " + meses[Integer.parseInt(fecha[1]) - 1] + " ." + fecha[0]);
                        constraintLayout.setVisibility(View.GONE);
                    } else {
                        // Hides the list and shows the date in the header with a no-information
                        // note.
                        constraintLayout.setVisibility(View.GONE);
                        listViewResultado.setVisibility(View.GONE);
                        textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                        String[] fecha = fechaenviar.split("-");
                        textViewPlusNoHayDatos.setText(diamostrar + " " + fecha[2] + " " + meses[Integer.parseInt(fecha[1]) - 1] + " " + fecha[0] + " .Sin Información disponible");
                    }

                } catch (JSONException e) {
                    // A missing key or a "partidos" value that is not an array ends here. Rows
                    // already parsed are not shown; only the no_data text with the date appears.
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
                // Network and HTTP failures end here, and the same attached check applies.
                if (!isAdded()) return;
                constraintLayout.setVisibility(View.GONE);
                listViewResultado.setVisibility(View.GONE);
                textViewPlusNoHayDatos.setVisibility(View.VISIBLE);
                textViewPlusNoHayDatos.setText(getResources().getString(R.string.no_data) + " para el " + fechaenviar);
            }
        });

        // Requests go through the app-wide queue that Singleton holds. The answer arrives later,
        // so this method returns before the list changes.
        Singleton.getInstance(getContext()).addToRequestQueue(jsObjRequest);
    }


    /**
     * Wraps a Date in a Calendar that uses the default time zone and locale.
     */
    private Calendar dateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
