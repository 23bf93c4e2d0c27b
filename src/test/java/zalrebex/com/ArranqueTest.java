/*
 * Exercises startup against the local league service. On first run the splash opens the help
 * walkthrough, which leads to the team picker that saves a favourite; once the help file exists,
 * the splash goes straight to the main screen. The "mensaje" extra is carried through and picks
 * the main screen's tab. Further tests cover the help opened from the action bar and push notices
 * posted as notifications that reopen the app on their own tab. Each test starts from an empty
 * favourites table, because the database instance outlives the per-test application.
 */
package zalrebex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.zalrebex.copaatahualpa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStreamWriter;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalrebex.com.database.AppDataBase;
import zalrebex.com.database.ItemDAO;
import zalrebex.com.database.ItemDB;
import zalrebex.com.firebase.MyFirebaseMessagingService;
import zalrebex.com.fragment.SancionesActualesFragment;
import zalrebex.com.ligabarrial.AyudaActivity;
import zalrebex.com.ligabarrial.EquiposActivity;
import zalrebex.com.ligabarrial.MainActivity;
import zalrebex.com.ligabarrial.SplashActivity;
import zalrebex.com.tabfragment.TabInicioFragment;
import zalrebex.com.tabfragment.TabPosicionFragment;

/** Launch, first run, help from the action bar and push notices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArranqueTest {

    /**
     * The per-test Robolectric application; the static helpers below take a Context explicitly
     * instead.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void inicio() {
        App.servidor();
        // AppDataBase's instance is static and outlives the test's fresh app: start from no favourite.
        ItemDAO dao = AppDataBase.getAppDatabase(app).userDao();
        // Rows are deleted one at a time; afterwards getAll is empty, which the first-run test
        // relies on when it expects exactly one row.
        for (ItemDB fila : dao.getAll()) {
            dao.deleteEquipo(fila);
        }
    }

    @Test
    public void primerArranqueRegistraElFavoritoYAbreElInicio() {
        Activity splash = App.iniciar(lanzador());
        // One second of main-looper time lets the splash reach its delayed hand-off before the
        // started intent is read.
        App.cargar(1000);
        Intent ayuda = shadowOf(splash).getNextStartedActivity();
        assertEquals(AyudaActivity.class.getName(), ayuda.getComponent().getClassName());
        // "splash" marks the first-launch path; the help opened from the action bar gets "inicio"
        // instead.
        assertEquals("splash", ayuda.getStringExtra("pagina"));

        Activity walkthrough = App.iniciar(ayuda);
        tocar(walkthrough, "Finalizar");
        Intent equipos = shadowOf(walkthrough).getNextStartedActivity();
        assertEquals(EquiposActivity.class.getName(), equipos.getComponent().getClassName());
        assertEquals("si", equipos.getStringExtra("favorito"));

        Activity e = App.iniciar(equipos);
        elegirEquipo(e, "Los Andes");
        // The picker finishes only after work that has not completed when the click returns, so
        // this polls for up to 10 s.
        assertTrue(App.esperar(e::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
        ItemDB fila = AppDataBase.getAppDatabase(app).userDao().getEquipoFavorito();
        assertEquals("10", fila.getId_equipo());
        assertEquals("Los Andes", fila.getNombre_equipo());
        assertEquals("2", fila.getId_categoria_equipo());
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), fila.getToken());
        assertEquals(1, AppDataBase.getAppDatabase(app).userDao().getAll().size());
        // The help file exists after this first run, and its presence is what sends the later
        // launch past the help.
        assertTrue(app.getFileStreamPath("ayuda_atahualpa.txt").exists());

        // A later launch goes straight to the main screen.
        Activity otra = App.iniciar(lanzador());
        App.cargar(1000);
        assertEquals(MainActivity.class.getName(), shadowOf(otra).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashPasaElMensajeConYSinAyudaLeida() {
        // The message has to survive two hops: from the splash into the help, and from the help's
        // Finalizar to the next screen.
        Activity splash = App.iniciar(new Intent(app, SplashActivity.class).putExtra("mensaje", "R"));
        App.cargar(1000);
        Intent ayuda = shadowOf(splash).getNextStartedActivity();
        assertEquals(AyudaActivity.class.getName(), ayuda.getComponent().getClassName());
        assertEquals("R", ayuda.getStringExtra("mensaje"));
        Activity walkthrough = App.iniciar(ayuda);
        tocar(walkthrough, "Finalizar");
        assertEquals("R", shadowOf(walkthrough).getNextStartedActivity().getStringExtra("mensaje"));

        // Writing the help file marks the help as read, so this splash goes directly to
        // MainActivity, keeps the message and finishes itself.
        ayudaLeida(app);
        splash = App.iniciar(new Intent(app, SplashActivity.class).putExtra("mensaje", "CTA,1"));
        App.cargar(1000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("CTA,1", main.getStringExtra("mensaje"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainAbreLaPestanaQueNombraElMensaje() {
        // Each case pairs a message with the simple class name of the fragment expected in
        // main_container; null means the extra holds null.
        String[][] casos = {{null, "TabInicioFragment"}, {"N", "TabInicioFragment"}, {"R", "TabInicioFragment"},
                {"PA,1,3", "TabInicioFragment"}, {"S,2", "SancionesActualesFragment"}, {"CTA,1", "TabPosicionFragment"}};
        for (String[] caso : casos) {
            FragmentActivity main = App.iniciar(new Intent(app, MainActivity.class).putExtra("mensaje", caso[0]));
            // caso[0] is the assertion message, so a failure names the message that chose the
            // wrong fragment.
            assertEquals(caso[0], caso[1], main.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass().getSimpleName());
            BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
            // Only "S,2" moves the bottom bar to the sanctions item; every other case must leave
            // Home selected.
            int marcado = "S,2".equals(caso[0]) ? R.id.navigation_sanciones : R.id.navigation_home;
            assertEquals(caso[0], marcado, nav.getSelectedItemId());
        }
    }

    @Test
    public void ayudaDelMenuDeAccionSeCierraConFinalizar() {
        Activity main = App.iniciar(new Intent(app, MainActivity.class));
        // clickMenuItem returns whether the item was handled, so this also fails if the help item
        // is missing.
        assertTrue(shadowOf(main).clickMenuItem(R.id.ayuda));
        Intent ayuda = shadowOf(main).getNextStartedActivity();
        assertEquals(AyudaActivity.class.getName(), ayuda.getComponent().getClassName());
        assertEquals("inicio", ayuda.getStringExtra("pagina"));

        Activity walkthrough = App.iniciar(ayuda);
        // textos counts only views that are shown and on screen, so a hidden label would fail this
        // check.
        assertTrue(App.textos(walkthrough).contains("PROGRAMACIÓN"));
        tocar(walkthrough, "Finalizar");
        assertTrue(walkthrough.isFinishing());
        // Opened from the main screen, Finalizar only closes the help, unlike the first-run path
        // that goes on to the team picker.
        assertNull(shadowOf(walkthrough).getNextStartedActivity());
    }

    @Test
    public void avisosRecibidosAbrenCadaUnoLaPestanaQueNombran() throws Exception {
        // With the help read, each tapped notice's splash hands off to MainActivity, which abrir
        // casts to.
        ayudaLeida(app);
        // Two notices wait before either is tapped: each opens the tab its own tag names.
        avisar("Posiciones", "Tabla de primera al día", "CTA,1");
        avisar("Noticia nueva", "Deportivo Atahualpa sigue firme", "N");
        // Two separate notifications are kept; the second notice does not replace the first.
        assertEquals(2, avisos().size());
        Notification noticia = aviso("Noticia nueva");
        assertEquals("Deportivo Atahualpa sigue firme", noticia.extras.getString(Notification.EXTRA_TEXT));
        MainActivity main = abrir(noticia);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TabInicioFragment);
        // The visible news headline confirms the news tab loaded, not just that Home was attached.
        assertTrue(App.textos(main).contains("Deportivo Atahualpa sigue firme en la segunda etapa"));
        main = abrir(aviso("Posiciones"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TabPosicionFragment);

        // After a sanctions notice, Inicio in the bottom bar opens Home, whose results show today.
        avisar("Sanciones", "Sanciones de la semana", "S,1");
        main = abrir(aviso("Sanciones"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SancionesActualesFragment);
        // The click goes to the bottom bar's Home item view; 2 s lets the replacement transaction
        // and its loads run.
        main.findViewById(R.id.navigation_home).performClick();
        App.cargar(2000);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof TabInicioFragment);
        InicioTest.pestana(main, 1);
        ViewPager semana = main.findViewById(R.id.viewPagerBubble);
        // getDayOfWeek numbers Monday 1 to Sunday 7, so hoy is today's 0-based page; a Wednesday
        // gives 2.
        int hoy = LocalDate.now().getDayOfWeek().getValue() - 1;
        assertEquals(hoy, semana.getCurrentItem());
        ListView partidos = InicioTest.pagina(semana, hoy).findViewById(R.id.listViewResultado);
        // Six matches today, the same count InicioTest expects on today's results page.
        assertEquals(6, partidos.getAdapter().getCount());
    }

    private List<Notification> avisos() {
        // Every notification the shadow notification manager has recorded in this test.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification aviso(String titulo) {
        // The first notice with exactly this title; get() throws when none matches, which fails
        // the test.
        return avisos().stream().filter(n -> titulo.equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().get();
    }

    /** Taps the notice, then follows the splash screen to the main one. */
    private MainActivity abrir(Notification aviso) throws Exception {
        // Sending the PendingIntent records the started activity on the application's shadow
        // rather than on any activity, hence shadowOf(app).
        aviso.contentIntent.send();
        Intent toque = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toque.getComponent().getClassName());
        Activity splash = App.iniciar(toque);
        // One second lets the splash reach its hand-off; the following three seconds let the main
        // screen load its opening tab.
        App.cargar(1000);
        // The cast fails if the splash hands off to anything other than MainActivity.
        MainActivity main = (MainActivity) App.siguiente(splash);
        App.cargar(3000);
        return main;
    }

    // ---- helpers, also used by MenuTest ----

    static Intent lanzador() {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        // Resolves the activity declared for the launcher category in this package and names it on
        // the intent, since App.iniciar loads the activity class by that name.
        return main.setClassName(ctx, ctx.getPackageManager().resolveActivity(main, 0).activityInfo.name);
    }

    /** The help file the app writes once a favourite team is registered. */
    static void ayudaLeida(Context ctx) {
        // MODE_PRIVATE truncates any existing file, so repeated calls leave the same content; any
        // I/O failure becomes an unchecked exception so tests need no throws clause.
        try (OutputStreamWriter w = new OutputStreamWriter(ctx.openFileOutput("ayuda_atahualpa.txt", Context.MODE_PRIVATE))) {
            w.write("leido_nuevo");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Delivers a push notice to the app's messaging service. */
    static void avisar(String titulo, String cuerpo, String tag) {
        Map<String, String> datos = new HashMap<>();
        datos.put("title", titulo);
        datos.put("body", cuerpo);
        datos.put("tag", tag);
        // Each notice gets a freshly created service; the RemoteMessage carries only this data
        // map, with title, body and tag as plain keys.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(datos));
    }

    /** Waits for the team list of EquiposActivity and taps the team's circle. */
    static void elegirEquipo(Activity equipos, String nombre) {
        // The team list fills after its data arrives, so this polls until some view shows the
        // name, failing after esperar's 10 s limit.
        assertTrue(App.esperar(() -> vista(equipos.getWindow().getDecorView(), nombre) != null));
        // The name's parent is taken as the team row, and its circle view is the tap target.
        View fila = (View) vista(equipos.getWindow().getDecorView(), nombre).getParent();
        fila.findViewById(R.id.linearLayoutCircle).performClick();
        App.cargar(500);
    }

    static void tocar(Activity a, String texto) {
        View v = vista(a.getWindow().getDecorView(), texto);
        assertNotNull(texto, v);
        v.performClick();
        // cargar(0) advances no clock time but still gives background work 1.5 s, enough for a
        // click that starts a load.
        App.cargar(0);
    }

    /** The view showing exactly this text, or null. */
    static TextView vista(View v, String texto) {
        // contentEquals compares the whole text, so a view whose text merely contains texto does
        // not match.
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // The search is depth-first in child order, so when several views show the same text the
        // first one found wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = vista(((ViewGroup) v).getChildAt(i), texto);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
