/*
 * Shows one player's detail screen. onCreate reads the player's name, photo URL, number, team id
 * and player id from the launching Intent, fills the header views, and loads the photo twice
 * through the Picasso instance held by Singleton; it then calls descargarDetalles, which fetches
 * per-match rows over Volley and fills the RecyclerView while a loading overlay is shown. As the
 * app bar collapses, onOffsetChanged turns the scroll offset into a fraction. Two handlers then
 * fade the large title block out and a compact name and photo in, and two boolean flags make each
 * fade run only once per threshold crossing.
 */
package zalrebex.com.ligabarrial;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zalrebex.copaatahualpa.R;

import de.hdodenhof.circleimageview.CircleImageView;

import zalrebex.com.adapter.AdapterDetalleJugador;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.DetalleJugador;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the offset listener in onCreate through addOnOffsetChangedListener(this), so
 * onOffsetChanged runs on every app bar scroll step.
 */
public class DetalleJugadorActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener{

    Toolbar toolbarDetalleNoticia;
    CollapsingToolbarLayout collapsingToolbarLayout;

    private AppBarLayout mAppBarLayout;
    private LinearLayout mTitleContainer;
    /**
     * Duration in milliseconds for scroll-triggered fades; the initial hide in onCreate passes 0
     * instead, so it applies at once.
     */
    private static final int ALPHA_ANIMATIONS_DURATION              = 200;
    TextViewPlus nom,num,local;
    CircleImageView fotoJug,circleImageViewLocal;
    /**
     * Both flags record the result of the last fade, so the handlers can skip restarting an
     * animation on every offset callback; the initial values match the startup state set in
     * onCreate.
     */
    private boolean mIsTheTitleVisible          = false;
    private boolean mIsTheTitleContainerVisible = true;
    ConstraintLayout constraintLayout;
    /**
     * Both thresholds are fractions of the total scroll range. With a 400 px range, the title
     * block fades out at offset -120 (0.3) and the compact name and photo fade in at -360 (0.9).
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR        = 0.9f;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS           = 0.3f;
    RecyclerView recyclerView;
    /**
     * Replaced with a fresh list at the start of each descargarDetalles call and filled only
     * inside the success callback.
     */
    List<DetalleJugador> listaDetalles;
    ActionBar actionBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_jugador);
        nom =(TextViewPlus)findViewById(R.id.textViewNom);
        num =(TextViewPlus)findViewById(R.id.textViewNum);
        fotoJug =(CircleImageView)findViewById(R.id.ivFJ);
        constraintLayout=(ConstraintLayout)findViewById(R.id.loadingLayout);
        toolbarDetalleNoticia = (Toolbar) findViewById(R.id.toolbarDetalleJugador);
        local = (TextViewPlus) findViewById(R.id.textViewNombreDetalleJugador);
        circleImageViewLocal = (CircleImageView) findViewById(R.id.circleImageViewJugador);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar_detalle_jugador);
        mTitleContainer = (LinearLayout) findViewById(R.id.main_linearlayout_title);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.main_appbar_detalle_jugador);
        recyclerView=(RecyclerView)findViewById(R.id.viewPagerDetalleJugador);

        setSupportActionBar(toolbarDetalleNoticia);
        getSupportActionBar().setTitle(null);
        mAppBarLayout.addOnOffsetChangedListener(this);
        toolbarDetalleNoticia.inflateMenu(R.menu.menu);
        // Zero-length fades with fillAfter leave the compact name and photo drawn at alpha 0 until
        // the bar is 90% collapsed, which matches mIsTheTitleVisible starting false.
        startAlphaAnimation(local, 0, View.INVISIBLE);
        startAlphaAnimation(circleImageViewLocal, 0, View.INVISIBLE);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar=getSupportActionBar();
        actionBar.setElevation(6);
        Intent intent=getIntent();

        // All extras are read as strings; idEq and idJug go straight into the request URL path.
        String nombre=intent.getStringExtra("nombre");
        String foto=intent.getStringExtra("foto");
        String numero=intent.getStringExtra("numero");
        String idJug=intent.getStringExtra("idJug");
        String idEq=intent.getStringExtra("idEq");
        // changeFontToobar sets the display options to DISPLAY_SHOW_CUSTOM alone, clearing the
        // other flags, so the up arrow has to be enabled after this call, as the lines below do.
        changeFontToobar(actionBar,nombre);

        if(actionBar!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        nom.setText(nombre);
        num.setText(numero);

        local.setText(nombre);

        // The same URL feeds both the large header photo and the compact toolbar photo, each
        // resized to 140x140 before display.
        Singleton.getInstance(DetalleJugadorActivity.this).getPicasso().
                load(foto)
                .resize(140,140).into(fotoJug);

        Singleton.getInstance(DetalleJugadorActivity.this).getPicasso().
                load(foto)
                .resize(140,140).into(circleImageViewLocal);

        descargarDetalles(idEq,idJug);

    }

    /**
     * Shows the loading overlay, queues a GET request, and returns at once; the list, overlay and
     * RecyclerView are updated later in one of the two callbacks.
     */
    public void descargarDetalles(String idEquipo,String idJugador){
        constraintLayout.setVisibility(View.VISIBLE);
        listaDetalles=new ArrayList<DetalleJugador>();
        // With idEquipo "7" and idJugador "15", the URL is the base string resource followed by
        // "getEstadoJugador/7/15"; the ids are concatenated without encoding.
        String url=getResources().getString(R.string.url)+"getEstadoJugador/"+idEquipo+"/"+idJugador;
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    // The response must hold a "partidos" array, and every entry must have all the
                    // keys read below. A single missing key throws JSONException, which drops the
                    // whole list, not just that entry.
                    JSONArray jsonArray=response.getJSONArray("partidos");
                    JSONObject object;
                    for(int i=0;i<jsonArray.length();i++){
                        object=jsonArray.getJSONObject(i);
                        DetalleJugador detalleJugador=new DetalleJugador();
                        detalleJugador.setNumFecha(object.getString("num_fecha"));
                        detalleJugador.setFecha(object.getString("fecha"));
                        detalleJugador.setPartido(object.getString("partido"));
                        detalleJugador.setLocal(object.getString("local"));
                        detalleJugador.setVisita(object.getString("visita"));
                        detalleJugador.setGolLoc(object.getString("golLocal"));
                        detalleJugador.setGolVis(object.getString("golVisita"));
                        detalleJugador.setFinalP(object.getString("final"));
                        detalleJugador.setTa(object.getString("ta"));
                        detalleJugador.setGoles(object.getString("goles"));
                        detalleJugador.setTr(object.getString("tr"));
                        detalleJugador.setTrda(object.getString("dta"));
                        detalleJugador.setSancionado(object.getString("sancionado"));
                        detalleJugador.setEtapa(object.getString("etapa"));
                        detalleJugador.setOrden(object.getString("orden"));
                        listaDetalles.add(detalleJugador);
                    }



                    // The adapter is built only after every entry parsed, so the list never shows
                    // a partial result.
                    AdapterDetalleJugador adapterDetalleJugador=new AdapterDetalleJugador(DetalleJugadorActivity.this,listaDetalles);
                    recyclerView.setAdapter(adapterDetalleJugador);
                    recyclerView.addItemDecoration( new DividerItemDecoration(getApplicationContext(),DividerItemDecoration.VERTICAL));
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    // The overlay is hidden and the list revealed only on this success path.
                    constraintLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }catch (JSONException e) {
                    e.printStackTrace();
                    constraintLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    Toast.makeText(DetalleJugadorActivity.this, getResources().getString(R.string.no_data),Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                constraintLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                Toast.makeText(DetalleJugadorActivity.this,"Módulo en reconstrucción",Toast.LENGTH_LONG).show();
            }
        });

        // The request goes through the shared queue held by Singleton; Volley delivers both
        // callbacks on the main thread, so they can touch views directly.
        Singleton.getInstance(DetalleJugadorActivity.this).
                addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // The toolbar up arrow closes this screen and returns to whatever launched it.
            case android.R.id.home:
                finish();
                return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset i is 0 when the bar is fully expanded and falls to minus the total scroll
        // range when it is fully collapsed. Taking abs(i)/range gives 0..1; for example, -200 over
        // 400 gives 0.5, which hides the title block (≥0.3) but does not yet show the compact
        // title (<0.9).
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        handleAlphaOnTitle(percentage);
        handleToolbarTitleVisibility(percentage);
    }

    /**
     * Reveals the compact name and photo and paints the toolbar at or above 0.9, and reverses both
     * below it; the flag limits this to the moment of crossing.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if(!mIsTheTitleVisible) {
                startAlphaAnimation(local, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                startAlphaAnimation(circleImageViewLocal, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);
                // The toolbar gets an opaque primary color when collapsed and turns transparent
                // again on expanding, so the header image shows through only while expanded.
                toolbarDetalleNoticia.setBackgroundColor(getResources().getColor(com.mancj.materialsearchbar.R.color.colorPrimary));
                mIsTheTitleVisible = true;
            }
        } else {

            if (mIsTheTitleVisible) {
                startAlphaAnimation(local, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                startAlphaAnimation(circleImageViewLocal, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                toolbarDetalleNoticia.setBackgroundColor(Color.TRANSPARENT);
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Hides the large title block from 0.3 collapsed upward and shows it again below 0.3, guarded
     * by its own flag.
     */
    private void handleAlphaOnTitle(float percentage) {
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
            if(mIsTheTitleContainerVisible) {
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
     * Fades from 0 to 1 when VISIBLE is requested and from 1 to 0 for any other value.
     * setFillAfter keeps the final alpha after the animation ends. Only the drawn alpha changes;
     * the view's visibility property is never set.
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
     * Replaces the action bar content with a new TextView showing the given text in Roboto-Bold,
     * gray, 20 dp, left aligned.
     */
    private void changeFontToobar(ActionBar ab, String text) {
        // The font is loaded from assets on each call; if font/Roboto-Bold.ttf is absent from
        // assets, createFromAsset throws.
        Typeface tf = Typeface.createFromAsset(getAssets(), "font/Roboto-Bold.ttf");

        TextView tv = new TextView(getApplicationContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setText(text);
        tv.setTextColor(getApplication().getResources().getColor(R.color.gray));
        tv.setGravity(Gravity.LEFT);
        tv.setTypeface(tf);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setCustomView(tv);
    }
}
