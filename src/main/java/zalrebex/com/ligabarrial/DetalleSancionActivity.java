/*
 * Shows the details of one player's sanction: the header data (photo, name, club, number, reasons
 * and duration) and two collapsible lists, one for the cards behind the sanction and one for the
 * matches it covers. onCreate either copies the header from Intent extras (type "e") or calls
 * descargarSancion, whose response fills the shared String fields and idmotPrin and then calls
 * construyeTabla. construyeTabla picks one of the card requests by idmotPrin, and that response
 * fills both list adapters. Every list starts with a blank placeholder row, so server record k
 * always lands at row k+1. The two header rows only change the height and visibility of their list
 * containers; they never fetch data.
 */
package zalrebex.com.ligabarrial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zalrebex.copaatahualpa.R;

import de.hdodenhof.circleimageview.CircleImageView;

import zalrebex.com.adapter.AdapterDetalleSancion;
import zalrebex.com.adapter.AdapterDetalleTarjeta;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.DetalleSancion;
import zalrebex.com.entidad.Sancion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetalleSancionActivity extends AppCompatActivity {
    /**
     * View references bound in onCreate; the tvEtF*, tvPart*, ta* and ivA1 members are declared
     * but never bound or read in this class.
     */
    TextView tvClub, tvNombre, tvApellido, tvMotP, tvNumero, tvMotS, tvDur,
            tvEtF, tvEtF2,tvEtF3,tvEtF4,tvEtF5;
    TextView tvPart,tvPart2,tvPart3,tvPart4,tvPart5;
    LinearLayout detTar, detSan, ta1, ta2, ta3, ta4, ta5;
    LinearLayout motivo, sancion;
    ImageView ivMot, ivSan, ivA1;
    ListView lviewDetTar, lviewDetSan;
    /**
     * Card images for the yellow-card list, picked in order: server record k (0-based) gets
     * imgTA[k]. This gives five slots, matching the five match ids sent in the request URL.
     */
    int[] imgTA = {R.drawable.amarilla1, R.drawable.amarilla2, R.drawable.amarilla3, R.drawable.amarilla4, R.drawable.amarilla5};
    /**
     * Volley queue owned by this activity and used by the detail requests; descargarSancion
     * instead posts through the queue held by Singleton.
     */
    RequestQueue queue;
    /**
     * Loading overlay; each request path hides it with View.GONE once it succeeds or fails.
     */
    ConstraintLayout constraintLayout;
    CircleImageView ivFoto;
    /**
     * contMot and contSan count taps on the two collapsible headers, and their parity gives the
     * state: odd means expanded, even means collapsed. idmotPrin holds the main-reason id from the
     * server and stays 0 on the "e" path.
     */
    int contMot = 0, contSan = 0, idmotPrin;
    ArrayList<DetalleSancion> listaParSancion, amarillasDet;
    Context context;
    Sancion sancionJug;
    /**
     * partido and etFecha start as "" and are overwritten by descargarDetRoj; the other strings
     * are filled either from the server response or from Intent extras, depending on tipo.
     */
    String foto, nombre, apellido, club, motP, motS, numero, duracion, tipo, idSan, idTarRel, idAmarillas,
            partido = "", etFecha = "",accion,idEquipo,fecha;
    ActionBar actionBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before the findViewById calls below, or they would all return
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_sancion);
        tvClub = (TextView) findViewById(R.id.tvCS);
        tvNombre = (TextView) findViewById(R.id.tvNomS);
        tvApellido = (TextView) findViewById(R.id.tvAS);
        tvNumero = (TextView) findViewById(R.id.tvNS);
        tvMotP = (TextView) findViewById(R.id.tvMotP);
        tvMotS = (TextView) findViewById(R.id.tvMotS);
        tvDur = (TextView) findViewById(R.id.tvDur);
        motivo = (LinearLayout) findViewById(R.id.linMot);
        detTar = (LinearLayout) findViewById(R.id.linDetTar);
        sancion = (LinearLayout) findViewById(R.id.linLaySus);
        detSan = (LinearLayout) findViewById(R.id.linLayDetSan);
        lviewDetSan = (ListView) findViewById(R.id.listParSan);
        lviewDetTar = (ListView) findViewById(R.id.listDetTar);
        ivFoto = (CircleImageView) findViewById(R.id.ivFS);
        ivMot = (ImageView) findViewById(R.id.fleMot);
        ivSan = (ImageView) findViewById(R.id.fleSan);
        Intent intent = getIntent();

        // changeFontToobar calls setDisplayOptions(DISPLAY_SHOW_CUSTOM), which replaces the whole
        // display-option mask. The home-as-up flag is therefore set after it; set before, it would
        // be cleared and the back arrow would disappear.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar=getSupportActionBar();
        actionBar.setElevation(6);
        changeFontToobar(actionBar,"Sanción");
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        queue = Volley.newRequestQueue(this);
        constraintLayout = (ConstraintLayout) findViewById(R.id.loadingLayout);
        // tipo, id_sancion and id_equipo come from the launching Intent; only tipo is checked for
        // null here.
        tipo = intent.getStringExtra("tipo");
        idSan = intent.getStringExtra("id_sancion");
        idEquipo=intent.getStringExtra("id_equipo");

        // A missing "tipo" extra is turned into "" so the equals call below cannot throw, and it
        // then takes the network path.
        if (tipo == null) {
            tipo = "";
        }

        // Any tipo other than "e" loads everything from the server. The "e" path shows only Intent
        // data, puts "-" in the number and secondary-reason fields, and sends no detail requests,
        // so both lists stay without adapters.
        if (!tipo.equals("e")) {
            descargarSancion(idSan,idEquipo);
        } else {
            foto = intent.getStringExtra("foto");
            nombre = intent.getStringExtra("nombre");
            apellido = intent.getStringExtra("apellido");
            club = intent.getStringExtra("club");
            motP = intent.getStringExtra("motP");
            fecha = intent.getStringExtra("fecha");
            duracion = intent.getStringExtra("duracion");
            // Picasso is reached through the app-wide Singleton; resize(120, 126) scales the photo
            // to a fixed pixel size before it goes into the circular view.
            Singleton.getInstance(getApplication()).getPicasso().load(foto).resize(120, 126).into(ivFoto);
            tvClub.setText(club);
            tvNombre.setText(nombre);
            tvApellido.setText(apellido);
            tvMotP.setText(motP);
            tvNumero.setText("-");
            tvMotS.setText("-");
            // Duration is shown in months together with the date from the "fecha" extra, using the
            // same wording as the non-"n" branch of descargarSancion.
            tvDur.setText(duracion+" Meses"+", aplicada el: "+fecha);
            // On this path the sanction arrow is hidden, but the click listener below is still
            // attached to the sanction header.
            ivSan.setVisibility(View.INVISIBLE);
            constraintLayout.setVisibility(View.GONE);
        }


        motivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap makes contMot 1 (odd) and expands; the second makes it 2 (even)
                // and collapses, and so on.
                contMot++;
                if (contMot % 2 == 0) {
                    lviewDetTar.setVisibility(View.INVISIBLE);
                    // Collapsing sets the container height to 0 as well as hiding the list, so the
                    // space it took in the parent LinearLayout is freed.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    detTar.setLayoutParams(params);
                    Singleton.getInstance(getApplication()).getPicasso().load(R.drawable.abajo).into(ivMot);
                } else {
                    // The expanded height is a fixed pixel value rather than wrap_content. Reason
                    // 1 gets 300 px and every other value, including 0 on the "e" path, gets 205
                    // px, which fits fewer card rows.
                    if (idmotPrin==1){
                        lviewDetTar.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300);
                        detTar.setLayoutParams(params);
                    }else {
                        lviewDetTar.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 205);
                        detTar.setLayoutParams(params);
                    }

                    // The arrow image shows the state: "arriba" while expanded, "abajo" while
                    // collapsed.
                    Singleton.getInstance(getApplication()).getPicasso().load(R.drawable.arriba).into(ivMot);
                }
            }
        });

        sancion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same parity toggle as the reason header, using its own counter contSan.
                contSan++;
                if (contSan % 2 == 0) {
                    lviewDetSan.setVisibility(View.INVISIBLE);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    detSan.setLayoutParams(params);
                    Singleton.getInstance(getApplication()).getPicasso().load(R.drawable.abajo).into(ivSan);
                } else {
                    lviewDetSan.setVisibility(View.VISIBLE);
                    // Unlike the card list, the match list expands to wrap_content, so its height
                    // follows the number of rows in listParSan.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    detSan.setLayoutParams(params);
                    Singleton.getInstance(getApplication()).getPicasso().load(R.drawable.arriba).into(ivSan);
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up/home button is handled; it finishes this activity, and every other
        // item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Must run only after descargarSancion has set idmotPrin, idAmarillas, idTarRel and idSan.
     * Each branch makes a new amarillasDet for the request it starts to fill. For any other
     * idmotPrin value, no request is made and both lists stay empty.
     */
    public void construyeTabla() {

        if (idmotPrin == 1) {

            amarillasDet = new ArrayList<DetalleSancion>();
            // idAmarillas is expected to hold at least four comma-separated match ids; a value
            // such as "11,12,13,14" sends 11/12/13/14/0. With fewer parts, indexing throws
            // ArrayIndexOutOfBoundsException, which the JSONException catch in the caller does not
            // handle.
            String[] partesPartidos = idAmarillas.split(",");
            descargarDetTAm(partesPartidos[0], partesPartidos[1], partesPartidos[2], partesPartidos[3], "0", idSan);
        }

        if(idmotPrin == 2){
            amarillasDet = new ArrayList<DetalleSancion>();
            // For reasons 2 and 3, the blank placeholder row is added here rather than in the
            // response handler. descargarDetRoj relies on it being at index 0 so that its card row
            // lands at index 1.
            DetalleSancion detalleSancion = new DetalleSancion();
            detalleSancion.setEtFecha("");
            detalleSancion.setPartido("");
            detalleSancion.setEtapa("");
            detalleSancion.setFecha("");
            amarillasDet.add(detalleSancion);
            descargarDetRoj(idTarRel,"0","0","0","0",idSan);

        }

        // Reason 3 takes exactly the same path as reason 2: a single related card id from
        // idTarRel, with the other match slots sent as "0".
        if(idmotPrin==3){
            amarillasDet = new ArrayList<DetalleSancion>();
            DetalleSancion detalleSancion = new DetalleSancion();
            detalleSancion.setEtFecha("");
            detalleSancion.setPartido("");
            detalleSancion.setEtapa("");
            detalleSancion.setFecha("");
            amarillasDet.add(detalleSancion);
            descargarDetRoj(idTarRel,"0","0","0","0",idSan);
        }


    }

    public void descargarDetTAm(String idPartido1, String idPartido2, String idPartido3, String idPartido4, String idPartido5, String idSancion) {
        // The request URL is the base URL string resource plus six slash-separated path segments:
        // five match ids and the sanction id.
        String url = getResources().getString(R.string.url) + "getDetalleAmarillas/" + idPartido1 + "/" + idPartido2 + "/" + idPartido3
                + "/" + idPartido4 + "/" + idPartido5 + "/" + idSancion;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The raw response is printed to standard output before it is parsed.
                System.out.println("noticias: " + response);

                try {
                    JSONArray array = response.getJSONArray("data");
                    // The loop runs length()+1 times. Iteration 0 adds a blank placeholder row,
                    // and iteration i reads record i-1. For example, three records give four rows:
                    // blank, then records 0, 1 and 2.
                    for (int i = 0; i <= array.length(); i++) {// RECORRIDO DEL JSON ARRAY
                        DetalleSancion detalleSancion = new DetalleSancion();
                        if (i == 0) {
                            detalleSancion.setEtFecha("");
                            detalleSancion.setPartido("");
                            detalleSancion.setEtapa("");
                            detalleSancion.setFecha("");
                            amarillasDet.add(detalleSancion);
                        } else {
                            JSONObject jsno = array.getJSONObject(i - 1);
                            String partido = jsno.getString("local") + " vs " + jsno.getString("visita");
                            String etapa = jsno.getString("etapa");
                            String fecha = jsno.getString("num_fecha");

                            // Row label format is "Et: <etapa>   F: <num_fecha>", a shorter form
                            // than the "Etapa:/Fecha:" label used in the match list.
                            detalleSancion.setEtFecha("Et: " + jsno.getString("etapa") + "   F: " + jsno.getString("num_fecha"));
                            detalleSancion.setPartido(partido);
                            detalleSancion.setEtapa(etapa);
                            detalleSancion.setFecha(fecha);
                            amarillasDet.add(detalleSancion);
                            // get(i) is the row just added, because the placeholder takes index 0.
                            // imgTA[i-1] gives the first record the first image; a sixth record
                            // would index past the five-element array.
                            amarillasDet.get(i).setImg(imgTA[i - 1]);


                        }

                    }
                    // A new adapter is built over the whole list once per response; the list is
                    // not updated row by row.
                    AdapterDetalleTarjeta adapter = new AdapterDetalleTarjeta(DetalleSancionActivity.this, R.layout.item_det_tarj, amarillasDet);
                    lviewDetTar.setAdapter(adapter);

                    // The sanction-match list is rebuilt from this same response, so one request
                    // fills both lists.
                    listaParSancion = new ArrayList<DetalleSancion>();
                    JSONArray arrayPar = response.getJSONArray("detalleSancion");
                    // Same placeholder scheme as the card loop: row 0 is blank, and row i holds
                    // record i-1.
                    for (int i = 0; i <= arrayPar.length(); i++) {// RECORRIDO DEL JSON ARRAY
                        DetalleSancion partidos = new DetalleSancion();
                        if (i == 0) {
                            partidos.setEtFecha("");
                            partidos.setPartido("");
                            partidos.setEtapa("");
                            partidos.setFecha("");
                            partidos.setNum("");
                        } else {
                            JSONObject jsno = arrayPar.getJSONObject(i - 1);
                            String partido = jsno.getString("local") + " vs " + jsno.getString("visita");
                            String etapa = jsno.getString("etapa");
                            String fecha = jsno.getString("num_fecha");
                            partidos.setEtFecha("Etapa: " + jsno.getString("etapa") + "   Fecha: " + jsno.getString("num_fecha"));
                            partidos.setPartido(partido);
                            partidos.setEtapa(etapa);
                            partidos.setFecha(fecha);
                            // setNum gives a 1-based running number, so the rows read 1, 2, 3 and
                            // the placeholder keeps "".
                            partidos.setNum(String.valueOf(i));

                        }
                        listaParSancion.add(partidos);

                    }
                    // This success path does not hide the loading overlay; descargarSancion
                    // already hid it right after calling construyeTabla.
                    AdapterDetalleSancion adapterPar = new AdapterDetalleSancion(DetalleSancionActivity.this, R.layout.item_det_san, listaParSancion);
                    lviewDetSan.setAdapter(adapterPar);


                } catch (JSONException e) {
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(DetalleSancionActivity.this, "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors hide the overlay and show a connection toast; no retry is
                // made here.
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(DetalleSancionActivity.this, "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        queue.add(jsonObjectRequest);

    }

    /**
     * Fills only the match list, from a query-style URL built as
     * param1=detalleSancion&param2=<id>. Its records carry a ready "partido" string instead of
     * separate local and visita names. Unlike the other detail requests, it hides the overlay when
     * it succeeds.
     */
    public void descargarDetSan(String idSancion){
        listaParSancion = new ArrayList<DetalleSancion>();
        String url = getResources().getString(R.string.url) + "param1=detalleSancion&param2=" + idSancion;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray arrayPar = response.getJSONArray("data");
                    // Same blank-first scheme as in descargarDetTAm: n records give n+1 rows,
                    // numbered 1 to n after the placeholder.
                    for (int i = 0; i <= arrayPar.length(); i++) {// RECORRIDO DEL JSON ARRAY
                        DetalleSancion partidos = new DetalleSancion();
                        if (i == 0) {
                            partidos.setEtFecha("");
                            partidos.setPartido("");
                            partidos.setEtapa("");
                            partidos.setFecha("");
                            partidos.setNum("");
                        } else {
                            JSONObject jsno = arrayPar.getJSONObject(i - 1);
                            String partido = jsno.getString("partido");
                            String etapa = jsno.getString("etapa");
                            String fecha = jsno.getString("num_fecha");
                            partidos.setEtFecha("Etapa: " + jsno.getString("etapa") + "   Fecha: " + jsno.getString("num_fecha"));
                            partidos.setPartido(partido);
                            partidos.setEtapa(etapa);
                            partidos.setFecha(fecha);
                            partidos.setNum(String.valueOf(i));

                        }

                        listaParSancion.add(partidos);

                    }
                    AdapterDetalleSancion adapterPar = new AdapterDetalleSancion(DetalleSancionActivity.this, R.layout.item_det_san, listaParSancion);
                    lviewDetSan.setAdapter(adapterPar);
                    constraintLayout.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(DetalleSancionActivity.this, "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(DetalleSancionActivity.this, "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });

        queue.add(jsonObjectRequest);
    }

    /**
     * Uses the same getDetalleAmarillas endpoint as descargarDetTAm, with the related card id in
     * the first match slot and "0" in the other four.
     */
    public void descargarDetRoj(String idTarAmarillas,String idPartido2, String idPartido3, String idPartido4, String idPartido5, String idSancion) {
        String url = getResources().getString(R.string.url) + "getDetalleAmarillas/" + idTarAmarillas + "/" + idPartido2 + "/" + idPartido3
                + "/" + idPartido4 + "/" + idPartido5 + "/" + idSancion;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {


                    DetalleSancion detalleSancion = new DetalleSancion();
                    JSONArray array = response.getJSONArray("data");
                    // Only the first record of "data" is used, and it gives the single card row.
                    // An empty array throws JSONException and ends in the error toast.
                    JSONObject jsno = array.getJSONObject(0);
                    // The fields partido and etFecha are overwritten here, not locals; their last
                    // values stay on the activity.
                    partido = jsno.getString("local") + " vs " + jsno.getString("visita");
                    String etapa = jsno.getString("etapa");
                    String fecha = jsno.getString("num_fecha");
                    etFecha = "Etapa: " + jsno.getString("etapa") + "   Fecha: " + jsno.getString("num_fecha");

                    detalleSancion.setEtFecha(etFecha);
                    detalleSancion.setPartido(partido);
                    detalleSancion.setEtapa(etapa);
                    detalleSancion.setFecha(fecha);

                    // Appended after the placeholder that construyeTabla added, so it becomes
                    // index 1, which is the row given the red-card image on the next line.
                    amarillasDet.add(detalleSancion);
                    amarillasDet.get(1).setImg(R.drawable.roja);


                    AdapterDetalleTarjeta adapter = new AdapterDetalleTarjeta(DetalleSancionActivity.this, R.layout.item_det_tarj, amarillasDet);
                    lviewDetTar.setAdapter(adapter);

                    // The match list is parsed the same way as in descargarDetTAm: a blank row 0,
                    // then the records numbered from 1.
                    listaParSancion = new ArrayList<DetalleSancion>();
                    JSONArray arrayPar = response.getJSONArray("detalleSancion");
                    for (int i = 0; i <= arrayPar.length(); i++) {// RECORRIDO DEL JSON ARRAY
                        DetalleSancion partidos = new DetalleSancion();
                        if (i == 0) {
                            partidos.setEtFecha("");
                            partidos.setPartido("");
                            partidos.setEtapa("");
                            partidos.setFecha("");
                            partidos.setNum("");
                        } else {
                            JSONObject jsnop = arrayPar.getJSONObject(i - 1);
                            String partidop = jsnop.getString("local") + " vs " + jsnop.getString("visita");
                            String etapap = jsnop.getString("etapa");
                            String fechap = jsnop.getString("num_fecha");
                            partidos.setEtFecha("Etapa: " + jsnop.getString("etapa") + "   Fecha: " + jsnop.getString("num_fecha"));
                            partidos.setPartido(partidop);
                            partidos.setEtapa(etapap);
                            partidos.setFecha(fechap);
                            partidos.setNum(String.valueOf(i));
                        }
                        listaParSancion.add(partidos);

                    }
                    AdapterDetalleSancion adapterPar = new AdapterDetalleSancion(DetalleSancionActivity.this, R.layout.item_det_san, listaParSancion);
                    lviewDetSan.setAdapter(adapterPar);


                } catch (JSONException e) {
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(DetalleSancionActivity.this, "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(DetalleSancionActivity.this, "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        queue.add(jsonObjectRequest);

    }

    /**
     * Loads the sanction header. Each record in "info" overwrites the same fields, so with several
     * records the last one wins. After updating the views, it calls construyeTabla to start the
     * detail request, and only then hides the overlay.
     */
    public void descargarSancion(String idSancion, final String idEquipo) {

        String url = getResources().getString(R.string.url) + "getSancionIdSancion/" + idSancion+"/"+idEquipo;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray array = response.getJSONArray("info");
                    for (int i = 0; i < array.length(); i++) {// RECORRIDO DEL JSON ARRAY

                        sancionJug = new Sancion();
                        JSONObject jsno = array.getJSONObject(i);
                        foto = jsno.getString("foto");
                        nombre = jsno.getString("nombre");
                        apellido = jsno.getString("apellido");
                        // The club name is upper-cased for display; the other text fields are
                        // shown as received.
                        club = jsno.getString("club").toUpperCase();
                        motP = jsno.getString("motP");
                        numero = jsno.getString("num");
                        motS = jsno.getString("motS");
                        duracion = jsno.getString("duracion");
                        // idMotP comes as a string and is parsed to int. A non-numeric value
                        // throws NumberFormatException, which the JSONException catch does not
                        // handle.
                        idmotPrin = Integer.parseInt(jsno.getString("idMotP"));
                        idTarRel = jsno.getString("idTarRel");
                        idAmarillas = jsno.getString("idTarAmarillas");
                        tipo = jsno.getString("tipo");
                        // The date the sanction was applied, as the special sanctions' list sends it.
                        fecha = jsno.optString("fecha_sancion");

                        // Only the first word of each name is kept: a two-word first name shows
                        // just its first word. split(" ") always returns at least one element, so
                        // index 0 is present even for "".
                        String[] partesNombre= nombre.split(" ");
                        String[] partesApellido = apellido.split(" ");
                        Log.v("cortado","cort"+partesNombre[0]);
                        nombre= partesNombre[0];
                        apellido = partesApellido[0];


                    }


                    Singleton.getInstance(getApplication()).getPicasso().load(foto).resize(120, 126).into(ivFoto);
                    Singleton.getInstance(getApplication()).getPicasso().load(R.drawable.abajo).into(ivMot);
                    Singleton.getInstance(getApplication()).getPicasso().load(R.drawable.abajo).into(ivSan);
                    tvClub.setText(club);
                    tvNombre.setText(nombre);
                    tvApellido.setText(apellido);
                    tvNumero.setText("N: "+numero);
                    tvMotP.setText(motP);
                    tvMotS.setText(motS);
                    // fecha comes from the Intent on the "e" path and from "fecha_sancion" on this one.
                    System.out.println("fecha: "+fecha);
                    // The server tipo "n" counts the duration in match dates and shows the
                    // expandable sanction arrow. Any other value counts it in months and hides the
                    // arrow.
                    if(tipo.equals("n")){
                        tvDur.setText(duracion+" fechas");
                        ivSan.setVisibility(View.VISIBLE);
                    }else {
                        tvDur.setText(duracion+" Meses"+", aplicada el: "+fecha);
                        ivSan.setVisibility(View.INVISIBLE);
                    }

                    // Called after every field it reads has been assigned above. Its request runs
                    // asynchronously, so the overlay below is hidden before the lists are filled.
                    construyeTabla();

                    constraintLayout.setVisibility(View.GONE);


                } catch (JSONException e) {
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(DetalleSancionActivity.this, "Ups!! ocurrio un error, por favor vuelve a intentarlo", Toast.LENGTH_LONG).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(DetalleSancionActivity.this, "No es posible conectarse al servidor", Toast.LENGTH_LONG).show();
            }
        });
        // Added to the Singleton's request queue rather than to the activity's own queue.
        Singleton.getInstance(getApplication()).addToRequestQueue(jsonObjectRequest);

    }

    // The activity's own queue and its threads go with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        queue.stop();
    }




    //funcion para cambiar toolbar
    private void changeFontToobar(ActionBar actionBar, String nomTolBar){
        // The font is loaded from the app assets on every call; Typeface.createFromAsset throws a
        // RuntimeException if the file is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"font/Roboto-Bold.ttf");
        // A plain TextView stands in for the title, so the toolbar text can use this font, color
        // and size. The 20 dp size is converted to pixels by the COMPLEX_UNIT_DIP unit.
        TextView mTextView = new TextView(getApplicationContext());
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextView.setText(nomTolBar);
        mTextView.setTextColor(getApplication().getResources().getColor(R.color.gray));
        mTextView.setGravity(Gravity.LEFT);
        mTextView.setTypeface(typeface);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // setDisplayOptions with one flag replaces the whole option mask, so only the custom view
        // shows; other flags such as home-as-up have to be set again afterwards.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(mTextView);
    }




}
