/*
 * Hosts the app's five main sections in one container, switching fragments from a bottom
 * navigation bar and swapping the action bar title for a bold custom view to match. On launch it
 * reads the "mensaje" extra, a comma-separated string whose first token chooses the opening
 * section, and opens the home tab when the extra is absent. selectDrawerItem and the launch code
 * both commit replace transactions on main_container, so the last commit decides what is shown.
 * The options menu opens AyudaActivity.
 */
package zalrebex.com.ligabarrial;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.fragment.FixtureFragment;
import zalrebex.com.fragment.MenuFragment;
import zalrebex.com.fragment.SancionesActualesFragment;
import zalrebex.com.tabfragment.TabInicioFragment;
import zalrebex.com.tabfragment.TabPosicionFragment;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    ActionBar actionBar;

    /**
     * Static and assigned in onCreate; changeFontToobar reads it for every title it builds.
     */
    static Typeface typeface;

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    BottomNavigationView navigation;
    SpannableString s;

    String mensaje;
    /**
     * Returning true marks the tapped item as selected in the bar.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            selectDrawerItem(item);
            return true;
        }
    };

    /**
     * Maps a menu id to a fragment class and title resource, builds the fragment reflectively and
     * swaps it into main_container; unknown ids fall back to the home tab.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        // Create a new fragment and specify the fragment to show based on
        // nav item clicked
        Fragment fragment = null;
        Class fragmentClass;

        // Needed when onCreate calls this directly, since no tap has highlighted the item then.
        menuItem.setChecked(true);
        switch(menuItem.getItemId()) {

            case R.id.navigation_home:
                fragmentClass = TabInicioFragment.class;
                changeFontToobar(actionBar, R.string.title_home);
                break;
            case R.id.navigation_posiciones:
                fragmentClass = TabPosicionFragment.class;
                changeFontToobar(actionBar, R.string.title_posiciones);
                break;
            case R.id.navigation_sanciones:
                fragmentClass = SancionesActualesFragment.class;
                changeFontToobar(actionBar, R.string.title_sanciones);
                break;
            case R.id.navigation_fixture:
                fragmentClass = FixtureFragment.class;
                changeFontToobar(actionBar, R.string.title_fixture);
                break;
            case R.id.navigation_menu:
                fragmentClass = MenuFragment.class;
                changeFontToobar(actionBar, R.string.title_menu);
                break;

            default:
                fragmentClass = TabInicioFragment.class;
                changeFontToobar(actionBar, R.string.title_home);
        }

        try {
            // newInstance needs a public no-argument constructor; a failure is only printed.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        // replace removes the fragment already in main_container, so each selection builds its
        // section from scratch.
        mFragmentTransaction
                .replace(R.id.main_container, fragment)
                .commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        actionBar = getSupportActionBar();
        actionBar.setElevation(6);

        mensaje = getIntent().getStringExtra("mensaje");
        Log.d("mensajeFinal", "" + mensaje);
        navigation = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Only the first comma token is checked, so "S,12" counts as "S"; getItem(2) is the third
        // menu entry by position, so the menu order matters.
        if(mensaje!=null && mensaje.split(",")[0].equals("S")) {
            if (navigation != null) {
                selectDrawerItem(navigation.getMenu().getItem(2));
            }
        }

        typeface  = Typeface.createFromAsset(getApplication().getAssets(), "font/Roboto-Bold.ttf");

        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();

        // Example: "CTA,3" splits into ["CTA","3"] and opens TabPosicionFragment; "N" and "R" must
        // match the whole string; a first token other than PA, CTA or S commits nothing here.
        if(mensaje != null) {
            if(mensaje.equals("N") || mensaje.equals("R")){
                mFragmentTransaction.replace(R.id.main_container, new TabInicioFragment()).commit();
                changeFontToobar(actionBar, R.string.title_home);
            }
            else{
                String[] textoRecibido = mensaje.split(",");
                if (textoRecibido[0].equals("PA")) {

                    mFragmentTransaction.replace(R.id.main_container, new TabInicioFragment()).commit();
                    changeFontToobar(actionBar, R.string.title_home);
                } else if (textoRecibido[0].equals("CTA")) {

                    mFragmentTransaction.replace(R.id.main_container, new TabPosicionFragment()).commit();
                    changeFontToobar(actionBar, R.string.title_posiciones);
                } else if (textoRecibido[0].equals("S")) {

                    // For "S" this commits after the transaction from selectDrawerItem above, so
                    // this new SancionesActualesFragment is the one left showing.
                    mFragmentTransaction.replace(R.id.main_container, new SancionesActualesFragment()).commit();
                    changeFontToobar(actionBar, R.string.title_sanciones);
                }
            }
        }
        else{
            mFragmentTransaction.replace(R.id.main_container, new TabInicioFragment()).commit();
            changeFontToobar(actionBar, R.string.title_home);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.ayuda:

                Intent intent2 = new Intent().setClass(this, AyudaActivity.class);
                // The help screen gets an empty message and "inicio" as the page name.
                intent2.putExtra("mensaje", "");
                intent2.putExtra("pagina", "inicio");

                startActivity(intent2);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**CAMBIAR EL TEXT DEL ACTION BAR**/
    private void changeFontToobar(ActionBar toolbar, int tittle) {

        // Takes a string resource id, which setText(int) resolves; the title is gray, left-aligned
        // and 18dp.
        TextView textView = new TextView(getApplicationContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setText(tittle);
        textView.setTextColor(getApplication().getResources().getColor(R.color.gray));
        textView.setGravity(Gravity.LEFT);
        textView.setTypeface(typeface);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        // Overwrites all display flags with only the custom view, hiding the standard title.
        toolbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        toolbar.setCustomView(textView);
    }
}
