/*
 * Loads team categories from the server and builds, for each category, a header label followed by
 * a three-column grid of its teams. onCreate first stores the Firebase instance token, the
 * "mensaje" and "favorito" intent extras and the favorite team read from the local database in
 * static fields. It then styles the action bar and calls listarEquipos. The views are created in
 * code and appended to linearLayoutFavorito inside the Volley response callback, and the
 * "favorito" value is passed to every AdapterEquipo. A parse or network error only hides the
 * loading overlay.
 */
package zalrebex.com.ligabarrial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterEquipo;
import zalrebex.com.database.AppDataBase;
import zalrebex.com.database.ItemDB;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Favorito;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EquiposActivity extends AppCompatActivity {

    /**
     * Static, so these values outlive the activity instance and are overwritten by each onCreate;
     * token_nuevo is set asynchronously by the Firebase callback and may still be null or from an
     * earlier run when read.
     */
    public static String token_nuevo, mensaje;
    /**
     * Starts as an empty ItemDB and is replaced in onCreate with whatever getEquipoFavorito
     * returns.
     */
    public static ItemDB equipoFavorito = new ItemDB();
    /**
     * Holds the "favorito" extra; getStringExtra returns null when the extra is absent, so this
     * can become null despite the "" initializer.
     */
    public static String favorito = "";
    public static AppDataBase appDataBase;
    Typeface font_bold;
    ActionBar actionBar;
    AdapterEquipo adapterEquipo;

    NestedScrollView nestedScrollView;
    ConstraintLayout constraintLayout;
    /**
     * After a reply this is the fixed-size list from Arrays.asList, one Favorito per category,
     * each carrying its own team list.
     */
    public List<Favorito> lista_equipos;

    LinearLayout linearLayoutFavorito;

    /**
     * Reassigned once per category in listarEquipos, so after the loop this field,
     * gridLayoutManager and adapterEquipo refer only to the last category's grid.
     */
    RecyclerView recyclerViewEquipos;
    GridLayoutManager gridLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipos);

        constraintLayout = findViewById(R.id.loadingLayout);
        linearLayoutFavorito = findViewById(R.id.linearLayoutFavorito);
        nestedScrollView = findViewById(R.id.recyclerViewEq);

        // The token arrives on a later callback, independent of the rest of onCreate, and nothing
        // here waits for it.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        token_nuevo = instanceIdResult.getToken();
                    }
                });

        Intent intent2 = getIntent();
        mensaje = intent2.getStringExtra("mensaje");
        favorito = intent2.getStringExtra("favorito");


        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar = getSupportActionBar();
        actionBar.setElevation(6);

        appDataBase = AppDataBase.getAppDatabase(this);
        // Runs synchronously during onCreate, so equipoFavorito is set before listarEquipos starts
        // its request.
        equipoFavorito = appDataBase.userDao().getEquipoFavorito();

        font_bold = Typeface.createFromAsset(this.getAssets(), "font/Roboto-Bold.ttf");

        // Called before setDisplayHomeAsUpEnabled because setDisplayOptions in changeFontToobar
        // clears every other flag; in the reverse order the up arrow would be dropped.
        changeFontToobar(actionBar, "Configuración");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        listarEquipos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void listarEquipos() {

        // The overlay stays visible until the response or error callback hides it.
        constraintLayout.setVisibility(View.VISIBLE);
        lista_equipos = new ArrayList<>();
        String url = getResources().getString(R.string.url) + "getCategoriaEquipo";
        System.out.println("url noticia: " + url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onResponse(JSONObject response) {
                        System.out.println("noticias: " + response);

                        try {
                            // Expects the reply under "categorias"; a missing key throws
                            // JSONException and leaves the container empty.
                            JSONArray jsonArray = response.getJSONArray("categorias");
                            lista_equipos = Arrays.asList(Singleton.getInstance(getApplication()).getGson().fromJson(jsonArray.toString(), Favorito[].class)
                            );

                            // Each category appends two views, a header and its grid; three
                            // categories add six children in the order header, grid, header, grid,
                            // header, grid. The container is not cleared first, so each call adds
                            // its set after any existing views.
                            for (int i = 0; i < lista_equipos.size(); i++) {

                                TextViewPlus categoria = new TextViewPlus(EquiposActivity.this);
                                categoria.setText(lista_equipos.get(i).getCategoria());
                                categoria.setGravity(Gravity.CENTER);
                                // The single-argument setTextSize uses sp, so the header follows
                                // the user's font scale, unlike the 20dp action bar title.
                                categoria.setTextSize(18);
                                categoria.setTextColor(getResources().getColor(com.mancj.materialsearchbar.R.color.colorAccent));
                                categoria.setTypeface(font_bold);

                                recyclerViewEquipos = new RecyclerView(EquiposActivity.this);

                                // Three columns, vertical, not reversed: a category with seven
                                // teams fills rows of 3, 3 and 1.
                                gridLayoutManager = new GridLayoutManager(EquiposActivity.this, 3, GridLayoutManager.VERTICAL, false);

                                recyclerViewEquipos.setLayoutManager(gridLayoutManager);

                                // Each grid gets its own category's team list but the same
                                // favorito string.
                                adapterEquipo = new AdapterEquipo(EquiposActivity.this, lista_equipos.get(i).getEquipos(), favorito);
                                recyclerViewEquipos.setAdapter(adapterEquipo);

                                linearLayoutFavorito.addView(categoria);
                                linearLayoutFavorito.addView(recyclerViewEquipos);

                            }
                            // Also reached when the list is empty, which leaves the container
                            // blank with no message.
                            constraintLayout.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Errors only hide the overlay; no empty-state view is shown.
                        constraintLayout.setVisibility(View.GONE);
                    }
                });

        Singleton.getInstance(getApplication()).addToRequestQueue(jsonObjectRequest);
    }

    /**CAMBIAR EL TEXT DEL ACTION BAR**/
    private void changeFontToobar(ActionBar toolbar, String tittle) {

        // Loads the bold asset font each time and installs a gray, left-aligned, 20dp TextView as
        // the ActionBar custom view.
        Typeface typeFace = Typeface.createFromAsset(this.getAssets(), "font/Roboto-Bold.ttf");

        TextView textView = new TextView(getApplicationContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(tittle);
        textView.setTextColor(getApplication().getResources().getColor(R.color.gray));
        textView.setGravity(Gravity.LEFT);
        textView.setTypeface(typeFace);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        // Overwrites every display flag, leaving only the custom view shown.
        toolbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        toolbar.setCustomView(textView);
    }
}
