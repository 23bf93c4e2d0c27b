/*
 * Robolectric tests for the main screen's "Menú" tab. They check that each contact icon and the
 * terms row start the expected intent, and that Configuración replaces the single stored favourite
 * team or keeps it when the service refuses. They also check that Documentos opens the chosen file
 * and that an unchecked notice type posts no notification. Every test reaches the tab through
 * menu(), which starts MainActivity and taps the tab, and then taps views with tocar(), which
 * returns the intent that the tap started. The shared dao is emptied before each test.
 */
package zalrebex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.zalrebex.copaatahualpa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import zalrebex.com.database.AppDataBase;
import zalrebex.com.database.ItemDAO;
import zalrebex.com.database.ItemDB;
import zalrebex.com.fragment.MenuFragment;
import zalrebex.com.ligabarrial.DocumentosActivity;
import zalrebex.com.ligabarrial.EquiposActivity;
import zalrebex.com.ligabarrial.MainActivity;
import zalrebex.com.ligabarrial.NotificacionActivity;

/** The bottom tab "Menú": contact links, favourite team, notices, documents and terms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuTest {

    /**
     * The Robolectric application for the running test, used here for string resources and for
     * opening the database.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ItemDAO dao;

    @Before
    public void inicio() {
        App.servidor();
        // AppDataBase's instance is static and outlives the test's fresh app: start from no favourite.
        dao = AppDataBase.getAppDatabase(app).userDao();
        // Rows are deleted one at a time through the DAO, so each test starts with an empty table
        // and the favourite tests can seed exactly one row.
        for (ItemDB fila : dao.getAll()) {
            dao.deleteEquipo(fila);
        }
    }

    @Test
    public void enlacesDeContactoYTerminos() {
        Activity main = menu();
        // Each row holds the view id as a decimal string, the expected action and the expected
        // data string. parseInt turns the first entry back into the id to tap.
        String[][] enlaces = {
                {"" + R.id.imageViewFaceLiga, Intent.ACTION_VIEW, "https://www.facebook.com/example-league-page/"},
                {"" + R.id.imageViewGpsLiga, Intent.ACTION_VIEW, "https://www.google.com/maps/place/Example+Field/@0.0,0.0,15z"},
                {"" + R.id.imageViewTelefonoLiga, Intent.ACTION_DIAL, "tel:0990000000"},
                {"" + R.id.imageViewMailLiga, Intent.ACTION_SENDTO, "mailto: liga@league.example"},
                {"" + R.id.imageViewFaceZalrebex, Intent.ACTION_VIEW, "fb://page/0000000000000000"},
                {"" + R.id.imageViewMailZalrebex, Intent.ACTION_SENDTO, "mailto: soporte@developer.example"},
                {"" + R.id.imageViewWebZalrebex, Intent.ACTION_VIEW, "https://www.developer.example"},
                {"" + R.id.linearLayoutTerminos, Intent.ACTION_VIEW, app.getString(R.string.principal) + "condiciones.html"}};
        for (String[] enlace : enlaces) {
            Intent i = tocar(main, Integer.parseInt(enlace[0]));
            // A chooser carries the real intent in EXTRA_INTENT, so the test unwraps it and
            // compares action and data on the inner intent. Links started directly skip this.
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
                i = i.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            // The expected URI is passed as the failure message, so a failing assertion names the
            // link that broke.
            assertEquals(enlace[2], enlace[1], i.getAction());
            assertEquals(enlace[2], i.getDataString());
        }
        // This icon is outside the table because it targets an explicit component and passes the
        // number as a "jid" extra rather than as a data URI.
        Intent whatsapp = tocar(main, R.id.imageViewTelefonoZalrebex);
        assertEquals("com.whatsapp/com.whatsapp.Conversation", whatsapp.getComponent().flattenToString());
        assertEquals("593990000000@s.whatsapp.net", whatsapp.getStringExtra("jid"));
    }

    @Test
    public void configuracionCambiaElFavoritoGuardado() {
        // Seeds one favourite with a token. After the change the same row must hold the new team's
        // id, name, logo and category while the token stays the same.
        dao.insertEquipo(new ItemDB(1, "1", app.getString(R.string.principal) + "img/logo_rojo.png", "Deportivo Atahualpa", "1", "token-del-telefono"));
        Activity equipos = configuracion();
        // A team of another category (SEGUNDA): the row takes the new team's category.
        ArranqueTest.elegirEquipo(equipos, "Santa Rita");
        // A successful choice finishes the team list without starting another screen.
        assertTrue(App.esperar(equipos::isFinishing));
        assertNull(shadowOf(equipos).getNextStartedActivity());
        List<ItemDB> filas = dao.getAll();
        // Exactly one row afterwards means the favourite was overwritten rather than added
        // alongside the old one.
        assertEquals(1, filas.size());
        assertEquals("12", filas.get(0).getId_equipo());
        assertEquals("Santa Rita", filas.get(0).getNombre_equipo());
        assertEquals(app.getString(R.string.principal) + "img/logo_amarillo.png", filas.get(0).getFoto_equipo());
        assertEquals("2", filas.get(0).getId_categoria_equipo());
        assertEquals("token-del-telefono", filas.get(0).getToken());
    }

    @Test
    public void cambioRechazadoPorElServicioDejaElFavorito() {
        // A favourite stored without a token: the service answers {"flag":"no"}.
        dao.insertEquipo(new ItemDB(1, "1", app.getString(R.string.principal) + "img/logo_rojo.png", "Deportivo Atahualpa", "1", ""));
        Activity equipos = configuracion();
        ArranqueTest.elegirEquipo(equipos, "Juventud Solanda");
        // The toast shows only after the service answers, so the test waits until one exists
        // before reading its text.
        assertTrue(App.esperar(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Ha ocurrido un error. Vuele a intentarlo", ShadowToast.getTextOfLatestToast());
        // On refusal the list stays open and the stored favourite keeps its old team.
        assertFalse(equipos.isFinishing());
        assertEquals("Deportivo Atahualpa", dao.getEquipoFavorito().getNombre_equipo());
    }

    @Test
    public void documentosListaYAbreElElegido() {
        Intent i = tocar(menu(), R.id.linearLayoutDocumentos);
        assertEquals(DocumentosActivity.class.getName(), i.getComponent().getClassName());
        Activity documentos = App.iniciar(i);
        View raiz = documentos.getWindow().getDecorView();
        // The list fills in after loading, so the test waits for the title to appear before
        // reading the other entries.
        assertTrue(App.esperar(() -> ArranqueTest.vista(raiz, "Bases de la Copa Atahualpa") != null));
        assertTrue(App.textos(documentos).contains("Reglamento del campeonato"));
        ((View) ArranqueTest.vista(raiz, "Bases de la Copa Atahualpa").getParent()).performClick();
        Intent abre = shadowOf(documentos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, abre.getAction());
        // The PDF address under the server root is appended to the viewer URL as its url
        // parameter.
        assertEquals("https://docs.google.com/viewerng/viewer?url=" + app.getString(R.string.principal) + "docs/bases_copa.pdf",
                abre.getDataString());
    }

    @Test
    public void avisosDeUnTipoDesmarcadoNoSeMuestran() {
        Intent i = tocar(menu(), R.id.linearLayoutNotificacion);
        assertEquals(NotificacionActivity.class.getName(), i.getComponent().getClassName());
        Activity notificaciones = App.iniciar(i);
        CheckBox noticias = notificaciones.findViewById(R.id.checkBoxNoticias);
        // The news box starts checked, and the click unchecks it before any notice arrives.
        assertTrue(noticias.isChecked());
        noticias.performClick();

        // A notice of the unchecked type must post nothing. The following "S,1" notice must post
        // one notification whose content intent keeps the raw message as "mensaje".
        ArranqueTest.avisar("Noticia nueva", "Sorteo de la Copa", "N");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        ArranqueTest.avisar("Sancionados", "Sanciones de la semana", "S,1");
        List<Notification> avisos = shadowOf(nm).getAllNotifications();
        assertEquals(1, avisos.size());
        assertEquals("S,1", shadowOf(avisos.get(0).contentIntent).getSavedIntent().getStringExtra("mensaje"));
    }

    /** The main screen with the bottom tab "Menú" tapped. */
    private Activity menu() {
        FragmentActivity main = App.iniciar(new Intent(app, MainActivity.class));
        main.findViewById(R.id.navigation_menu).performClick();
        // The fragment check below runs after App.cargar(0), so the tab switch must have taken
        // effect by then.
        App.cargar(0);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MenuFragment);
        return main;
    }

    /** Menú → Configuración: the team list. */
    private Activity configuracion() {
        Intent i = tocar(menu(), R.id.linearLayoutConfiguracion);
        assertEquals(EquiposActivity.class.getName(), i.getComponent().getClassName());
        return App.iniciar(i);
    }

    /**
     * Clicks the view, then takes the next intent that the shadow recorded, which is null if none
     * was started. Each call consumes that intent, so a second read would not see it again.
     */
    private static Intent tocar(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }
}
