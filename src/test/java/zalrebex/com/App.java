package zalrebex.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalrebex.copaatahualpa.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import leagueserver.LeagueServer;
import zalrebex.com.adapter.ViewPagerAdapter;

/** Drives the app under Robolectric as a user would, against the league service replacement. */
public final class App {

    private App() {
    }

    /** Starts the league service replacement on this machine, once. */
    public static void servidor() {
        LeagueServer.ensureStarted();
    }

    /** Lets the main looper and the network threads run until cond holds, for 10 s at most. */
    public static boolean esperar(BooleanSupplier cond) {
        long fin = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** Lets everything pending finish: the given time on the clock, then the network. */
    public static void cargar(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        long fin = System.currentTimeMillis() + 1500;
        esperar(() -> System.currentTimeMillis() > fin);
    }

    /** Starts, resumes and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T iniciar(Intent intent) {
        try {
            Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(clase, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that a started, or null when it started none. */
    public static Activity siguiente(Activity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        return intent == null ? null : iniciar(intent);
    }

    /** The texts of the views a user sees on the activity's screen. */
    public static List<String> textos(Activity a) {
        List<String> textos = new ArrayList<>();
        recorrer(a.getWindow().getDecorView(), textos);
        return textos;
    }

    private static void recorrer(View v, List<String> textos) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            textos.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                recorrer(((ViewGroup) v).getChildAt(i), textos);
            }
        }
    }

    /** The text of view id in the row, or null when the row has no such view. */
    public static String texto(View fila, int id) {
        TextView tv = fila == null ? null : fila.findViewById(id);
        return tv == null ? null : tv.getText().toString();
    }

    /** The text of view id on the activity's screen. */
    public static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the given views of a row. */
    public static List<String> textos(View v, int... ids) {
        List<String> l = new ArrayList<>();
        for (int id : ids) {
            l.add(texto(v, id));
        }
        return l;
    }

    /** The texts of view id in the list's rows that have it (headers have other ids). */
    public static List<String> columna(ViewGroup lista, int id) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            String t = texto(lista.getChildAt(i), id);
            if (t != null) {
                l.add(t);
            }
        }
        return l;
    }

    /** Adds every non-empty text under v, shown or not, to l. */
    public static void recoger(View v, List<String> l) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            l.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                recoger(((ViewGroup) v).getChildAt(i), l);
            }
        }
    }

    /** Writes what the activity's window shows to a PNG file. */
    public static void captura(Activity a, File png) throws Exception {
        View raiz = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        raiz.draw(new Canvas(bmp));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * A re-creatable tab pager, the way the app's tab screens hold their pages: onCreate adds the
     * pages that paginas makes, starting on page inicial.
     */
    public static class Paginas extends FragmentActivity {
        static Supplier<Fragment[]> paginas;
        static int inicial;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ViewPager vp = new ViewPager(this);
            vp.setId(R.id.viewPagerSanciones);
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            for (Fragment f : paginas.get()) {
                adapter.addFragment(f, "");
            }
            vp.setAdapter(adapter);
            vp.setCurrentItem(inicial);
            setContentView(vp);
        }

        public ViewPager pager() {
            return findViewById(R.id.viewPagerSanciones);
        }

        /** The view of the page the pager shows at i (after a re-creation, the page the system re-created). */
        public View vista(int i) {
            return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerSanciones + ":" + i).getView();
        }
    }
}
