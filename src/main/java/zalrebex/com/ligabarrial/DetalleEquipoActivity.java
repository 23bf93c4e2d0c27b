/*
 * Opens a team's detail screen. It reads the team, category and institution ids from the intent
 * into public static fields, shows the team name as a custom action bar title with an up arrow,
 * and places TabDetalleEquipoFragment in the container. The static ids can be read without an
 * instance and are overwritten each time this activity is created.
 */
package zalrebex.com.ligabarrial;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.tabfragment.TabDetalleEquipoFragment;

public class DetalleEquipoActivity extends AppCompatActivity {
    ActionBar actionBar;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    public static String id_categoria;
    public static String id_institucion;
    public static String idEquipo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_equipo);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        actionBar = getSupportActionBar();
        actionBar.setElevation(6);

        // Static, so these values are replaced by whichever detail screen was created last.
        idEquipo=getIntent().getStringExtra("id_equipo");
        id_categoria=getIntent().getStringExtra("id_categoria");
        id_institucion=getIntent().getStringExtra("id_institucion");
        System.out.println("id:cat: "+id_categoria);


        // Must run before setDisplayHomeAsUpEnabled: its setDisplayOptions call replaces all
        // display flags, and enabling the up arrow afterwards adds that flag back.
        changeFontToobar(actionBar, getIntent().getStringExtra("nombre_equipo"));
        //construyendo flecha atras en toolbar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // replace leaves only the new tab fragment in the container, even when the activity is
        // recreated with a fragment already there.
        mFragmentTransaction.replace(R.id.containerViewDetalleEquipo, new TabDetalleEquipoFragment()).commit();

    }

    //funcion para devolver al presionar home
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // The up arrow finishes this activity, returning to whatever launched it; other items
            // go to the superclass.
            case android.R.id.home:

                finish();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    //funcion para colocar en nombre con la fuente que deseamos
    private void changeFontToobar( ActionBar mActionBar, String Titulo) {
        // createFromAsset needs this font file in the assets folder.
        Typeface face = Typeface.createFromAsset(getAssets(), "font/Roboto-Bold.ttf");
        TextView tv = new TextView(getApplicationContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lp);
        tv.setText(Titulo);
        tv.setTextColor(getApplication().getResources().getColor(R.color.gray));
        tv.setGravity(Gravity.LEFT);
        tv.setTypeface(face);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        // Passing only DISPLAY_SHOW_CUSTOM clears every other display option, so the custom
        // TextView is the only title shown.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(tv);
    }

}
