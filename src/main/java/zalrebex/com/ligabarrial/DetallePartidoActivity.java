/*
 * Shows one match's detail screen. The header (scores, team names, logos, dictamen text) comes
 * from the launching Intent's extras, while goals, cards and suspensions are fetched as JSON
 * through Volley and drawn into per-team LinearLayouts. onCreate binds the views, renders the
 * dictamen into a WebView, starts the download and fills the header. The response handler parses
 * up to three arrays, separarGoles splits them by team against idLocal, and the dibujTabla methods
 * inflate one row per entry. App bar scrolling drives alpha animations through onOffsetChanged,
 * and verV lets the Up button shrink the expanded vocalia viewer before it closes the screen.
 */
package zalrebex.com.ligabarrial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.zalrebex.copaatahualpa.R;

import de.hdodenhof.circleimageview.CircleImageView;

import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Goleador;
import zalrebex.com.entidad.Sancion;
import zalrebex.com.entidad.Tarjeta;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the app bar's offset listener in onCreate, so onOffsetChanged
 * fires on every scroll of the collapsing header.
 */
public class DetallePartidoActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener {
    Context context;
    private Gson gson;
    Toolbar toolbarDetalleNoticia;
    CollapsingToolbarLayout collapsingToolbarLayout;
    CircleImageView circleImageViewLocal, circleImageViewVisitante;
    ActionBar actionBar;
    /**
     * Defaults are replaced from Intent extras in onCreate; idLocal is the value separarGoles
     * compares every parsed team id against.
     */
    String accion = "", idPartido = "", idLocal = "", idVisita = "";
    /**
     * local, visitante and line form the compact score row in the toolbar, shown only when the app
     * bar is nearly collapsed; etMarcLoc and etMarcVis hold the same scores in the large header.
     */
    TextViewPlus local, visitante, line, etMarcLoc, etMarcVis, tvVocal, tvEquipoLoc
            , tvEquipoVis, tvT, tvG, tvDic, tvVeedor;
    RequestQueue queue;
    ImageView fotLoc, fotVis;
    /**
     * Containers that receive inflated rows. tvSus and tvDetP are section layouts whose visibility
     * is switched on by the response flags.
     */
    LinearLayout linLayGolLoc, linLayGolLoc2, linLayTarLoc, linLaySusLoc,
            linLayTarVis, linLaySusVis, tvSus, tvDetP;
    /**
     * True while the vocalia WebView is stretched to MATCH_PARENT height; onOptionsItemSelected
     * reads it to decide between shrinking the viewer and finishing.
     */
    boolean verV = false;
    Button verVocalia, verGaleria;
    ConstraintLayout constraintLayout;
    /**
     * Both come from Intent extras. When finalP equals "PJ", cabecera replaces every score with a
     * dash.
     */
    String dictamen = "", finalP = "";
    /**
     * Each full list is rebuilt on every response, and separarGoles splits it into a local and a
     * visiting list.
     */
    ArrayList<Goleador> lista_goleador, lista_goleadorLocal, lista_goleadorVisita;
    ArrayList<Tarjeta> lista_tarjetas, lista_tarjetasLocal, lista_tarjetasVisita;
    ArrayList<Sancion> lista_suspendidos, lista_suspendidosLocal, lista_suspendidosVisita;
    WebView wvDic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_partido);
        toolbarDetalleNoticia = (Toolbar) findViewById(R.id.toolbarDetallePartido);
        local = findViewById(R.id.textViewLocal);
        visitante = findViewById(R.id.textViewVisitante);
        line = findViewById(R.id.textViewLine);
        circleImageViewLocal = findViewById(R.id.circleImageViewLocal);
        circleImageViewVisitante = findViewById(R.id.circleImageViewVisitante);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar_detalle_noticia);
        mTitleContainer = (LinearLayout) findViewById(R.id.main_linearlayout_title);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
        // setSupportActionBar must run before getSupportActionBar, which would otherwise return no
        // bar; the title is cleared so only the custom score views show.
        setSupportActionBar(toolbarDetalleNoticia);
        getSupportActionBar().setTitle(null);
        mAppBarLayout.addOnOffsetChangedListener(this);
        toolbarDetalleNoticia.inflateMenu(R.menu.menu);
        // Zero-duration animations hide the compact row at once. This matches mIsTheTitleVisible
        // starting false, so the first crossing of the 0.9 threshold fades the row in.
        startAlphaAnimation(local, 0, View.INVISIBLE);
        startAlphaAnimation(visitante, 0, View.INVISIBLE);
        startAlphaAnimation(line, 0, View.INVISIBLE);
        startAlphaAnimation(circleImageViewLocal, 0, View.INVISIBLE);
        startAlphaAnimation(circleImageViewVisitante, 0, View.INVISIBLE);
        context = this;
        tvEquipoLoc = findViewById(R.id.tvEquipoLoc);
        tvEquipoVis = findViewById(R.id.tvEquipoVis);
        etMarcLoc = findViewById(R.id.etMarcadorLoc);
        etMarcVis = findViewById(R.id.etMarcadorVis);
        tvVocal = findViewById(R.id.tvVocal);
        fotLoc = findViewById(R.id.ivLocal);
        fotVis = findViewById(R.id.ivVisita);
        linLayGolLoc =  findViewById(R.id.LinLayGol);
        linLayGolLoc2 =  findViewById(R.id.LinLayGol2);
        linLayTarLoc = findViewById(R.id.LinLayTarLoc);
        linLayTarVis = findViewById(R.id.LinLayTarVis);
        linLaySusLoc =  findViewById(R.id.LinLaySusLoc);
        verVocalia =  findViewById(R.id.verVoc);
        verGaleria = findViewById(R.id.verGaleria);
             tvSus = findViewById(R.id.tvSuspe);
        tvDetP = findViewById(R.id.tvDP);
        tvG = findViewById(R.id.tvG);
        tvT = findViewById(R.id.tvT);
        wvDic = findViewById(R.id.dict);
        // Sets the default font size for the dictamen HTML loaded below.
        wvDic.getSettings().setDefaultFontSize(14);
        constraintLayout = findViewById(R.id.loadingLayout);
        linLaySusVis = findViewById(R.id.LinLaySusVis);
        // All match data for this screen travels in the Intent. The server is only queried for the
        // per-player details.
        Intent i = getIntent();
        idPartido = i.getStringExtra("id_partido");
        idLocal = i.getStringExtra("idLoc");
        dictamen = i.getStringExtra("dictamen");
        finalP = i.getStringExtra("finalP");
        // An empty dictamen is replaced with a placeholder sentence so the WebView never renders a
        // blank body.
        if(dictamen.equals("")){
            dictamen = "Dictamen sin información disponible" ;
        }
        String mime = "text/html";
        String encoding = "UTF-8";
        // Wraps the text in a minimal HTML body with justified alignment. Locale.US keeps the
        // formatting independent of the device locale.
        String html = String.format(Locale.US,"<html><body style='text-align:justify;'>%s</body></html>",""+dictamen);
        // An empty base URL and history URL are passed, so the HTML is rendered from the string
        // alone.
        wvDic.loadDataWithBaseURL("",html, mime, encoding,"");
        idVisita = i.getStringExtra("idVis");
        // The download runs asynchronously, and cabecera fills the header from extras without
        // waiting for it.
        descargarDatGT(idPartido, idLocal, idVisita);
        cabecera();
        verVocalia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Muestra el PDF de la vocalía a pantalla completa con el visor de Google Docs
                String googleDocsUrl = getResources().getString(R.string.principal)+"pdfVocalia/vocalia"+idPartido+".pdf";
                // MATCH_PARENT height expands the viewer to take the screen; the Up handler
                // restores WRAP_CONTENT.
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                WebView wV = findViewById(R.id.wvVoc);
                wV.setLayoutParams(params);
                // JavaScript is enabled so the viewer page can render the PDF; zoom is enabled so
                // the document can be pinched.
                wV.getSettings().setJavaScriptEnabled(true);
                WebSettings settings = wV.getSettings();
                settings.setBuiltInZoomControls(true);
                settings.setSupportZoom(true);
                verV = true ;
                Log.d("Url","https://docs.google.com/gview?url="+googleDocsUrl+"&embedded=true");
                wV.loadUrl("https://docs.google.com/viewer?url="+googleDocsUrl);
            }
        });
        // Shows the Up arrow, whose clicks arrive in onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private AppBarLayout mAppBarLayout;
    /**
     * These flags record the current faded state so each animation starts only on a threshold
     * crossing, not on every scroll callback.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    private LinearLayout mTitleContainer;
    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * Collapse fractions: at 0.3 the large title container fades out, and at 0.9 the compact score
     * row fades in.
     */
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset grows more negative as the bar collapses, hence abs. With a scroll range of
        // 400 and an offset of -360, the fraction is 0.9, which shows the compact row. With an
        // offset of -120 it is 0.3, which hides the title container.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    /**
     * Below 0.9 the compact row fades out and the toolbar turns transparent. At or above 0.9 it
     * fades in over the stadium drawable.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {

            if (!mIsTheTitleVisible) {
                startAlphaAnimation(local, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                startAlphaAnimation(visitante, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                startAlphaAnimation(line, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                startAlphaAnimation(circleImageViewLocal, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                startAlphaAnimation(circleImageViewVisitante, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                // The background is swapped together with the fade so the compact scores are
                // readable over an opaque toolbar.
                toolbarDetalleNoticia.setBackground(getResources().getDrawable(R.drawable.estadio_c));
                mIsTheTitleVisible = true;
            }

        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(local, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                startAlphaAnimation(visitante, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                startAlphaAnimation(line, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                startAlphaAnimation(circleImageViewLocal, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                startAlphaAnimation(circleImageViewVisitante, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                toolbarDetalleNoticia.setBackgroundColor(Color.TRANSPARENT);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Uses the lower 0.3 threshold, so the large title disappears well before the compact row
     * appears, and the two never fully show together.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if (mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                mIsTheTitleContainerVisible = false;
            }

        } else {

            if (!mIsTheTitleContainerVisible) {
                startAlphaAnimation(mTitleContainer, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                mIsTheTitleContainerVisible = true;
            }
        }
    }

    /**
     * The visibility argument only picks the fade direction, 0 to 1 or 1 to 0. The view's real
     * visibility is never changed; setFillAfter keeps the final alpha after the animation ends.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE)
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Builds a white left-aligned TextView in the asset font at 20dp and sets it as the bar's
     * custom view. setDisplayOptions with a single flag replaces all other display options.
     */
    private void changeFontToobar(ActionBar actionBar, String title) {
        Typeface font = Typeface.createFromAsset(getAssets(), "font/Arcon-Regular.otf");
        TextView tv = new TextView(getApplicationContext());
        LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(pa);
        tv.setText(title);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setGravity(Gravity.LEFT);
        tv.setTypeface(font);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(tv);
    }

    /**
     * Fills both the large header and the compact toolbar row from the same extras, then loads
     * each team logo into two image views through the shared Picasso instance.
     */
    public void cabecera(){
        Intent intent = getIntent();
        etMarcLoc.setText(intent.getStringExtra("golLoc"));
        etMarcVis.setText(intent.getStringExtra("golVis"));
        tvEquipoLoc.setText(intent.getStringExtra("eqLoc"));
        tvEquipoVis.setText(intent.getStringExtra("eqVis"));
        local.setText(intent.getStringExtra("golLoc"));
        visitante.setText(intent.getStringExtra("golVis"));
        // finalP has to be assigned before this call, which onCreate does; the dashes overwrite
        // the scores set just above.
        if(finalP.equals("PJ")){
            etMarcLoc.setText("-");
            etMarcVis.setText("-");
            local.setText("-");
            visitante.setText("-");
        }
        Singleton.getInstance(this).getPicasso()
                .load(intent.getStringExtra("logLoc"))
                .into(fotLoc);
        Singleton.getInstance(this).getPicasso()
                .load(intent.getStringExtra("logVis"))
                .into(fotVis);
        Singleton.getInstance(this).getPicasso()
                .load(intent.getStringExtra("logLoc"))
                .into(circleImageViewLocal);
        Singleton.getInstance(this).getPicasso()
                .load(intent.getStringExtra("logVis"))
                .into(circleImageViewVisitante);

    }


    /**
     * Shows the loading overlay and requests the match details by idPa. The overlay is hidden
     * again in every branch: success, JSON failure or network error.
     */
    public void descargarDatGT(String idPa, String idLoc, final String idVis) {

        constraintLayout.setVisibility(View.VISIBLE);
        String url = getResources().getString(R.string.url) + "golesIdPartidoIdEquipoApp/" + idPa;
        System.out.println("url: " + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Fresh lists per response, so a list left unfilled by a false flag reaches
                // separarGoles empty rather than null.
                lista_goleador = new ArrayList<>();
                lista_tarjetas = new ArrayList<>();
                lista_suspendidos = new ArrayList<>();
                JSONObject jsonObject = null;

                try {
                    // getString throws JSONException when a flag is absent. Control then jumps to
                    // the catch, and no table is drawn.
                    String flag = response.getString("flag");
                    String  flag2 = response.getString("flag2");
                    String  flag3 = response.getString("flag3");
                    Log.v("flag1","flag1"+flag);
                    // "s" marks that the matching data array is present and its section should be
                    // shown.
                    if(flag.equals("s")){
                        tvDetP.setVisibility(View.VISIBLE);
                        tvG.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = response.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            Goleador goleador = new Goleador();
                            goleador.setNum_camiseta_goleador_equipo(jsonObject.getString("num_camiseta"));
                            String nombresConcatenadosSep= jsonObject.getString("nombre");
                            String apellidosConcatenadosSep = jsonObject.getString("apellido");
                            // Only the first word of each name part is kept. Nombre "A B" with
                            // apellido "C D" becomes "A C".
                            String[] nomSep = nombresConcatenadosSep.split(" ");
                            String[] nomApell = apellidosConcatenadosSep.split(" ");
                            Log.v("cortado", "cort" + nomSep[0]);
                            goleador.setNombre_goleador_equipo(nomSep[0] + " " + nomApell[0]);
                            goleador.setGoles_goleador_equipo(jsonObject.getString("cantidad"));
                            goleador.setId_equipo_goleador_equipo(jsonObject.getString("idEquipo"));
                            lista_goleador.add(goleador);
                        }
                    }
                    if(flag2.equals("s")){
                        tvDetP.setVisibility(View.VISIBLE);
                        tvT.setVisibility(View.VISIBLE);
                        // Width MATCH_PARENT and height WRAP_CONTENT are applied to the card
                        // header and the details title once cards exist.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        tvT.setLayoutParams(params);
                        tvDetP.setLayoutParams(params2);
                        JSONArray jsonArray = response.getJSONArray("data2");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            Tarjeta tarjeta = new Tarjeta();
                            tarjeta.setNumCam(jsonObject.getString("num_camiseta"));
                            String nombresConcatenadosSep= jsonObject.getString("nombre");
                            String apellidosConcatenadosSep = jsonObject.getString("apellido");
                            String[] nomSep = nombresConcatenadosSep.split(" ");
                            String[] nomApell = apellidosConcatenadosSep.split(" ");
                            Log.v("cortado", "cort" + nomSep[0]);
                            tarjeta.setNombre(nomSep[0] + " " + nomApell[0]);
                            // The counts arrive as strings and are parsed to ints;
                            // dibujTablaTarjeta checks each one against 1 to choose the card
                            // image.
                            tarjeta.setTa(Integer.parseInt(jsonObject.getString("tA")));
                            tarjeta.setTr(Integer.parseInt(jsonObject.getString("tR")));
                            tarjeta.setDa(Integer.parseInt(jsonObject.getString("tRDA")));
                            tarjeta.setIdEquipo(Integer.parseInt(jsonObject.getString("idEquipo")));
                            lista_tarjetas.add(tarjeta);
                        }
                    }
                    if(flag3.equals("s")){
                        // Suspensions reveal only their own section, not the shared details title.
                        tvSus.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = response.getJSONArray("data3");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            Sancion sancion = new Sancion();
                            sancion.setNumero(jsonObject.getString("num_camiseta"));
                            String nombresConcatenadosSep= jsonObject.getString("nombre");
                            String apellidosConcatenadosSep = jsonObject.getString("apellido");
                            String[] nomSep = nombresConcatenadosSep.split(" ");
                            String[] nomApell = apellidosConcatenadosSep.split(" ");
                            Log.v("cortado", "cort" + nomSep[0]);
                            sancion.setNombre(nomSep[0] + " " + nomApell[0]);
                            sancion.setIdSan(jsonObject.getString("id_sancion"));
                            sancion.setIdEquipo(Integer.parseInt(jsonObject.getString("idEquipo")));
                            lista_suspendidos.add(sancion);
                        }
                    }
                    // Runs even when no flag was "s"; empty lists simply draw no rows.
                    separarGoles(lista_goleador, lista_tarjetas, lista_suspendidos);
                    constraintLayout.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the lists built so far are not drawn, because
                    // separarGoles is never reached.
                    constraintLayout.setVisibility(View.GONE);
                    Toast.makeText(DetallePartidoActivity.this,
                            "Los datos no encontrados \n", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                constraintLayout.setVisibility(View.GONE);
                Toast.makeText(DetallePartidoActivity.this,
                        "No existe conexión a internet: \n" , Toast.LENGTH_LONG).show();
            }
        });

        // The request runs on the app-wide queue held by Singleton rather than on the queue field.
        Singleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Si el PDF de la vocalía está abierto, se contrae en lugar de cerrar la actividad
            if(verV){
                // Returns the vocalia viewer to content height and clears verV, so a second Up
                // press finishes the activity.
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                WebView wV = findViewById(R.id.wvVoc);
                wV.setLayoutParams(params);
                verV = false;
            }else{
                finish();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Goals compare the string team id with idLocal, while cards and sanctions compare ints
     * against Integer.parseInt(idLocal). Any id that differs from the local one goes to the
     * visiting list: with idLocal "12", id "12" is local and "7" is visiting.
     */
    public void separarGoles(ArrayList<Goleador> goleadorArrayList, ArrayList<Tarjeta> tarjetaArrayList, ArrayList<Sancion> sancionArrayList) {

        lista_goleadorLocal = new ArrayList<>();
        lista_goleadorVisita = new ArrayList<>();
        lista_tarjetasLocal = new ArrayList<>();
        lista_tarjetasVisita = new ArrayList<>();
        lista_suspendidosLocal = new ArrayList<>();
        lista_suspendidosVisita = new ArrayList<>();
        /**GOLES*/
        for (int i = 0; i < goleadorArrayList.size(); i++) {
            if (goleadorArrayList.get(i).getId_equipo_goleador_equipo().equals(idLocal)) {
                lista_goleadorLocal.add(goleadorArrayList.get(i));
            } else {
                lista_goleadorVisita.add(goleadorArrayList.get(i));
            }
        }
        // Each category is drawn right after it is split. The target layouts are not cleared
        // first, so the rows append to whatever they already hold.
        dibujTablaGoles(lista_goleadorLocal, linLayGolLoc);
        dibujTablaGoles(lista_goleadorVisita, linLayGolLoc2);
        /**TARJETAS*/
        for (int j = 0; j < tarjetaArrayList.size(); j++) {
            if (tarjetaArrayList.get(j).getIdEquipo() == Integer.parseInt(idLocal)) {
                lista_tarjetasLocal.add(tarjetaArrayList.get(j));
            } else {
                lista_tarjetasVisita.add(tarjetaArrayList.get(j));
            }
        }

        dibujTablaTarjeta(lista_tarjetasLocal, linLayTarLoc);
        dibujTablaTarjeta(lista_tarjetasVisita, linLayTarVis);
        /**SANCION*/
        for (int k = 0; k < sancionArrayList.size(); k++) {
            if (sancionArrayList.get(k).getIdEquipo() == Integer.parseInt(idLocal)) {
                lista_suspendidosLocal.add(sancionArrayList.get(k));
            } else {
                lista_suspendidosVisita.add(sancionArrayList.get(k));
            }
        }
        dibujTablaSuspendido(lista_suspendidosLocal, linLaySusLoc);
        dibujTablaSuspendido(lista_suspendidosVisita, linLaySusVis);

    }

    /**
     * Inflates one row per scorer in list order with shirt number, short name and goal count. The
     * null root means the row gets default layout params from the parent LinearLayout.
     */
    public void dibujTablaGoles(ArrayList<Goleador> goleadors, LinearLayout lin) {

        for (int i = 0; i < goleadors.size(); i++) {
            Log.e("goles", "" + goleadors.get(i).getNum_camiseta_goleador_equipo());
            View view = getLayoutInflater().inflate(R.layout.item_gol_det_part_uno, null);
            TextViewPlus tvNum = view.findViewById(R.id.textViewNum);
            TextViewPlus nombre = view.findViewById(R.id.textViewNombreJugador);
            TextViewPlus cantid = view.findViewById(R.id.textViewCant);
            tvNum.setText(goleadors.get(i).getNum_camiseta_goleador_equipo());
            nombre.setText(goleadors.get(i).getNombre_goleador_equipo());
            cantid.setText(goleadors.get(i).getGoles_goleador_equipo());
            lin.addView(view);
        }

    }

    public void dibujTablaTarjeta(ArrayList<Tarjeta> tarjetas, LinearLayout lin) {

        for (int i = 0; i < tarjetas.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_det_tar_part, null);
            TextViewPlus tvNum = view.findViewById(R.id.textViewNum);
            TextViewPlus nombre = view.findViewById(R.id.textViewNombreJugador);
            TextViewPlus cantid = view.findViewById(R.id.textViewCant);
            ImageView imageViewTarjeta = view.findViewById(R.id.tarjIV);
            tvNum.setText(tarjetas.get(i).getNumCam());
            nombre.setText(tarjetas.get(i).getNombre());
            // The checks run in order: yellow first, then red, then double yellow. With ta=0 and
            // tr=1 the red image loads; a row with no count equal to 1 keeps an empty image.
            if(tarjetas.get(i).getTa()==1){
                Singleton.getInstance(this).getPicasso()
                        .load(R.drawable.amarilla)
                        .into(imageViewTarjeta);
            }else if(tarjetas.get(i).getTr()==1){
                Singleton.getInstance(this).getPicasso()
                        .load(R.drawable.roja)
                        .into(imageViewTarjeta);
            }else if(tarjetas.get(i).getDa()==1){
                Singleton.getInstance(this).getPicasso()
                        .load(R.drawable.dosamar)
                        .into(imageViewTarjeta);
            }


            lin.addView(view);
        }

    }

    /**
     * One row per suspended player showing shirt number and short name; the click listener only
     * writes a debug log entry.
     */
    public void dibujTablaSuspendido(ArrayList<Sancion> sanciones, LinearLayout lin) {

        for (int i = 0; i < sanciones.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_susp_det_part, null);
            TextViewPlus tvNum = view.findViewById(R.id.textViewNum);
            TextViewPlus nombre = view.findViewById(R.id.textViewNombreJugador);
            tvNum.setText(sanciones.get(i).getNumero());
            nombre.setText(sanciones.get(i).getNombre());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("hijo","hijo");
                }
                });
            lin.addView(view);
        }

    }
}
