/*
 * Shows a list of documents fetched from the server. onCreate finds the views and gives the action
 * bar a bold custom title and an up arrow, then calls getDocumentos. getDocumentos shows a loading
 * overlay while a Volley GET runs, maps the reply's "documentos" array to Documento objects with
 * Gson and hands them to an AdapterDocumento on the ListView. An empty list, a parse failure or a
 * network error shows the no-data text instead, and every outcome hides the overlay.
 */
package zalrebex.com.ligabarrial;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.adapter.AdapterDocumento;
import zalrebex.com.database.Singleton;
import zalrebex.com.entidad.Documento;
import zalrebex.com.entidad.TextViewPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentosActivity extends AppCompatActivity {

    ActionBar actionBar;

    /**
     * Replaced on each fetch; after a successful reply it is the fixed-size list from
     * Arrays.asList, so adding or removing elements throws UnsupportedOperationException.
     */
    public List<Documento> lista_documentos;

    ListView listViewDocumentos;

    Typeface font_bold;

    AdapterDocumento adapterDocumento;

    ConstraintLayout constraintLayout;

    TextViewPlus textViewPlusSemana, noDatos;

    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_documentos);
        activity = this;

        listViewDocumentos = findViewById(R.id.listViewSDocumentos);
        // Loading overlay shown while a request is in flight; every response and error branch sets
        // it back to GONE.
        constraintLayout = findViewById(R.id.loadingLayout);
        noDatos = findViewById(R.id.textViewNoDatosDocumentos);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar = getSupportActionBar();
        actionBar.setElevation(6);

        font_bold = Typeface.createFromAsset(this.getAssets(), "font/Roboto-Bold.ttf");

        // Must run before setDisplayHomeAsUpEnabled: changeFontToobar calls setDisplayOptions with
        // only DISPLAY_SHOW_CUSTOM, which clears every other display flag including the up arrow,
        // so this order keeps the arrow visible.
        changeFontToobar(actionBar, "Documentos");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        getDocumentos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up arrow enabled in onCreate arrives as android.R.id.home; finishing returns to
            // the activity that launched this one.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void getDocumentos() {

        constraintLayout.setVisibility(View.VISIBLE);
        lista_documentos = new ArrayList<>();
        // The endpoint is the base text of the url string resource with "getDocumentos" appended
        // directly, so the base string has to carry any trailing separator itself.
        String url = getResources().getString(R.string.url) + "getDocumentos";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    // Volley delivers this callback on the main thread, which is why it can change
                    // view visibility directly.
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray jsonArray = response.getJSONArray("documentos");
                            // Gson parses the array's JSON text into Documento[]; an array of zero
                            // elements gives an empty list and takes the no-data branch below.
                            lista_documentos = Arrays.asList(Singleton.getInstance(activity).getGson().fromJson(jsonArray.toString(), Documento[].class)
                            );
                            if (lista_documentos.isEmpty()){
                                noDatos.setVisibility(View.VISIBLE);
                                listViewDocumentos.setVisibility(View.GONE);
                            }
                            else {
                                // A new adapter is built for each reply rather than stored in the
                                // adapterDocumento field.
                                AdapterDocumento adapter = new AdapterDocumento(activity, lista_documentos);
                                listViewDocumentos.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                listViewDocumentos.setVisibility(View.VISIBLE);
                                noDatos.setVisibility(View.GONE);
                            }
                            constraintLayout.setVisibility(View.GONE);

                        }
                        catch (JSONException e) {
                            // Reached when the reply has no "documentos" key or it is not an
                            // array; the screen ends in the same state as an empty result.
                            e.printStackTrace();
                            constraintLayout.setVisibility(View.GONE);
                            noDatos.setVisibility(View.VISIBLE);
                            listViewDocumentos.setVisibility(View.GONE);
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network and HTTP failures end in the same no-data state as an empty
                        // list.
                        constraintLayout.setVisibility(View.GONE);
                        noDatos.setVisibility(View.VISIBLE);
                        listViewDocumentos.setVisibility(View.GONE);

                    }
                });

        // The request is queued through the shared Singleton; the listeners above run later, after
        // onCreate has returned.
        Singleton.getInstance(DocumentosActivity.this).addToRequestQueue(jsonObjectRequest);
    }

    /**CAMBIAR EL TEXT DEL ACTION BAR**/
    private void changeFontToobar(ActionBar toolbar, String tittle) {

        // Builds a TextView to stand in for the ActionBar title so it can use the bold asset font,
        // gray text and left alignment.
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
        // COMPLEX_UNIT_DIP scales only with screen density, so unlike sp this title ignores the
        // user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

        // setDisplayOptions(int) overwrites all flags, leaving only the custom view shown and
        // hiding the standard title and up arrow until a later call turns them back on.
        toolbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        toolbar.setCustomView(textView);
    }
}
