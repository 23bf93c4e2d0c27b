/*
 * Checks the fixture screen reached from the bottom bar: a stage spinner, a group spinner shown
 * only for stages with several groups, and an expandable list whose headers are match days and
 * whose children are match rows. setUp opens the main screen, taps the fixture item and waits
 * until the match-day list is visible with rows, so each test starts on the stage selected by
 * default. The tests switch stage or group, open a match, or leave the screen while an answer is
 * pending, and check what the screen then shows.
 */
package zalrebex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrebex.com.App.*;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalrebex.com.fragment.FixtureFragment;
import zalrebex.com.fragment.MenuFragment;
import zalrebex.com.ligabarrial.DetallePartidoActivity;
import zalrebex.com.ligabarrial.MainActivity;

/** The fixture of category 1 (bottom tab), by stage, group and match day, against liga.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FixtureTest {

    private MainActivity main;
    private Spinner etapas;
    private Spinner grupos;
    private ExpandableListView fechas;

    @Before
    public void setUp() {
        App.servidor();
        main = App.iniciar(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // 300 ms lets the main screen's opening tab settle before the bottom bar is used.
        App.cargar(300);
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_fixture).performClick();
        // The list is looked up on each poll because the fixture view exists only after the
        // navigation transaction and inflation have run.
        App.esperar(() -> main.findViewById(R.id.expandableListViewFixture) != null);
        etapas = main.findViewById(R.id.spinnerEtapasFixture);
        grupos = main.findViewById(R.id.spinnerGrupFixture);
        fechas = main.findViewById(R.id.expandableListViewFixture);
        // Rows appear only once stages and match days have loaded, so the fields read below hold
        // this fragment instance's views.
        App.esperar(() -> fechas.getVisibility() == View.VISIBLE && fechas.getChildCount() > 0);
    }

    @Test
    public void etapaActualPorFechasYAbreElPartido() {
        // A spinner's selected view is its current row, read here through the stage-name view id.
        assertEquals("Etapa 2", texto(etapas.getSelectedView(), R.id.textViewNombreEtapa));
        assertEquals(View.GONE, grupos.getVisibility());
        // Only headers carry the match-day name id, so with all groups collapsed columna returns
        // the four headers.
        assertEquals(Arrays.asList("Fecha 1", "Fecha 2", "Fecha 3", "Fecha 4"), columna(R.id.textViewNombreFixFecha));

        fechas.expandGroup(0);
        App.cargar(100);
        assertEquals(Arrays.asList("Deportivo Atahualpa", "Liga de Chimbacalle", "Unión Magdalena", "Juventud Solanda"),
                columna(R.id.textViewNombreEquipoLocal));
        // columna reads expanded child rows only, so these are match day 1's four scores in list
        // order, aligned with the home names above.
        assertEquals(Arrays.asList("1", "2", "0", "2"), columna(R.id.textViewResultadoMarcador1));
        assertEquals(Arrays.asList("0", "2", "1", "1"), columna(R.id.textViewResultadoMarcador2));
        partido("Deportivo Atahualpa").findViewById(R.id.linearLayoutItemResultado).performClick();
        Intent detalle = shadowOf(main).getNextStartedActivity();
        assertEquals(DetallePartidoActivity.class.getName(), detalle.getComponent().getClassName());
        assertEquals("13", detalle.getStringExtra("id_partido"));
        assertEquals("Deportivo Atahualpa", detalle.getStringExtra("eqLoc"));
        assertEquals("1", detalle.getStringExtra("golLoc"));
        assertEquals("1", detalle.getStringExtra("idLoc"));
        assertEquals("5", detalle.getStringExtra("idVis"));
        assertEquals("F", detalle.getStringExtra("finalP"));
        // The date extra is relative to today, so this holds whenever the test runs.
        assertEquals(LocalDate.now().minusDays(8).toString(), detalle.getStringExtra("fecha"));

        // Match day 3 is today and still to be played: no score and no date line; opening it closes day 1.
        fechas.expandGroup(2);
        App.cargar(100);
        // Only one match day stays open: expanding day 3 collapses day 1, so partido now finds
        // this team's day 3 row.
        assertFalse(fechas.isGroupExpanded(0));
        View porJugar = partido("Deportivo Atahualpa");
        assertEquals("Atlético La Ferroviaria", texto(porJugar, R.id.textViewNombreEquipoVisitante));
        assertEquals("", texto(porJugar, R.id.textViewResultadoMarcador1));
        assertEquals("", texto(porJugar, R.id.textViewHoraPar));
    }

    @Test
    public void etapaConDosGruposPideElGrupo() {
        // Index 1 is a stage with two groups; the group spinner lists three entries and the match
        // days stay hidden until a group is chosen.
        etapas.setSelection(1);
        App.esperar(() -> grupos.getVisibility() == View.VISIBLE);
        App.cargar(100);
        assertEquals(View.GONE, fechas.getVisibility());
        assertEquals(3, grupos.getAdapter().getCount());
        assertEquals("Grupo 2", ((zalrebex.com.entidad.Grupo) grupos.getAdapter().getItem(2)).getNombreGrupo());

        grupos.setSelection(2);
        App.esperar(() -> fechas.getVisibility() == View.VISIBLE);
        assertEquals(3, fechas.getExpandableListAdapter().getGroupCount());
        fechas.expandGroup(0);
        App.cargar(100);
        // Group 2's first match day has two matches, read as home names, visitor names and home
        // scores in the same row order.
        assertEquals(Arrays.asList("Estrella Roja", "Atlético La Ferroviaria"), columna(R.id.textViewNombreEquipoLocal));
        assertEquals(Arrays.asList("Real Villaflora", "Independiente El Camal"), columna(R.id.textViewNombreEquipoVisitante));
        assertEquals(Arrays.asList("0", "3"), columna(R.id.textViewResultadoMarcador1));

        grupos.setSelection(0);
        App.cargar(100);
        // Choosing entry 0 of the group spinner hides the match days again.
        assertEquals(View.GONE, fechas.getVisibility());

        // Back to the single-group stage: the group spinner goes and stage 2's four match days come back.
        etapas.setSelection(2);
        App.esperar(() -> fechas.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grupos.getVisibility());
        // Four match days again, the count setUp's default stage shows, with no rows left from the
        // two-group stage.
        assertEquals(4, fechas.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void etapasPedidasOtraVezAntesDeLaRespuestaSalenUnaVez() {
        // The fixture opened anew and shown again (as a pager does) before its stages answer.
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_fixture).performClick();
        // Running the transaction now makes the new fragment exist before setUserVisibleHint, so
        // the visibility call lands while its first stage request is still pending.
        main.getSupportFragmentManager().executePendingTransactions();
        ((FixtureFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).setUserVisibleHint(true);
        Spinner nuevas = main.findViewById(R.id.spinnerEtapasFixture);
        ExpandableListView nuevasFechas = main.findViewById(R.id.expandableListViewFixture);
        App.esperar(() -> nuevasFechas.getVisibility() == View.VISIBLE);
        App.cargar(300);
        // Three stages and four match days, the counts of a single load, show the repeated request
        // did not add entries twice.
        assertEquals(3, nuevas.getAdapter().getCount());
        assertEquals(4, nuevasFechas.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void otraPestanaAntesDeLaRespuestaDeLaEtapa() {
        etapas.setSelection(1);
        App.esperar(() -> grupos.getVisibility() == View.VISIBLE);
        // Back to stage 2, and the menu tapped before its group count answers.
        etapas.setSelection(2);
        // 20 ms of main-looper time lets the selection start its request without waiting for its
        // answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_menu).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        App.cargar(500);
        // The container must hold the menu after the late answer arrives; the test also fails if
        // handling that answer throws.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MenuFragment);
    }

    private View partido(String local) {
        for (int i = 0; i < fechas.getChildCount(); i++) {
            // Headers have no home-name view, so texto gives null for them and equals rejects it.
            if (local.equals(texto(fechas.getChildAt(i), R.id.textViewNombreEquipoLocal))) {
                return fechas.getChildAt(i);
            }
        }
        // Failing here names the team, which is clearer than a null view later.
        throw new AssertionError(local + " not shown");
    }

    /** The texts of view id in the list's rows that have it. */
    private List<String> columna(int id) {
        return App.columna(fechas, id);
    }

}
