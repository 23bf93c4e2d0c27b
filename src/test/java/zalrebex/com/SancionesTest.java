package zalrebex.com;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrebex.com.App.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalrebex.copaatahualpa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import zalrebex.com.fragment.SancionesActualesFragment;
import zalrebex.com.ligabarrial.DetalleSancionActivity;
import zalrebex.com.ligabarrial.MainActivity;

/** The bottom tab "Sanciones" (sanctions of the week, category PRIMERA) and the sanction detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SancionesTest {

    @Before
    public void servidor() {
        App.servidor();
    }

    @Test
    public void sancionesDeLaSemanaYDetalleDeLasCuatroAmarillas() {
        MainActivity a = App.iniciar(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        App.cargar(1000);
        a.findViewById(R.id.navigation_sanciones).performClick();
        App.cargar(2000);

        LocalDate hoy = LocalDate.now();
        assertEquals(asList("Hoy: " + hoy), textos(a.findViewById(android.R.id.content), R.id.textViewSemana));
        ListView lista = a.findViewById(R.id.listViewSancionesActuales);
        assertEquals(sancionadosPrimera(), nombres(lista));
        View fila = lista.getChildAt(0);
        assertEquals(asList("5", "DEPORTIVO ATAHUALPA", "Acumulación de 4 tarjetas amarillas"),
                textos(fila, R.id.textViewNumSan, R.id.textViewEquipoSan, R.id.textViewMotSan));

        fila.findViewById(R.id.linearLayoutSan).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("1", i.getStringExtra("id_sancion"));
        DetalleSancionActivity d = App.iniciar(i);
        ListView tarjetas = d.findViewById(R.id.listDetTar), partidos = d.findViewById(R.id.listParSan);
        assertTrue(App.esperar(() -> tarjetas.getAdapter() != null && partidos.getAdapter() != null));
        assertEquals(asList("Marco", "Loachamín", "N: 5", "DEPORTIVO ATAHUALPA", "Reglamento art. 42", "1 fechas"),
                textos(d.findViewById(android.R.id.content), R.id.tvNomS, R.id.tvAS, R.id.tvNS, R.id.tvCS, R.id.tvMotS, R.id.tvDur));

        // The four yellow cards behind it: matches 1, 5, 9 (stage 1, days 1-3) and 17 (stage 2, day 2), after the header row.
        d.findViewById(R.id.linMot).performClick();
        assertEquals(5, tarjetas.getAdapter().getCount());
        assertEquals(asList("1", "1", "Deportivo Atahualpa vs Liga de Chimbacalle"), fila(tarjetas, 1));
        assertEquals(asList("1", "2", "Deportivo Atahualpa vs Unión Magdalena"), fila(tarjetas, 2));
        assertEquals(asList("1", "3", "Deportivo Atahualpa vs Juventud Solanda"), fila(tarjetas, 3));
        assertEquals(asList("2", "2", "Deportivo Atahualpa vs Real Villaflora"), fila(tarjetas, 4));
        // One match day of suspension: the team's next match, 21 (stage 2, day 3).
        d.findViewById(R.id.linLaySus).performClick();
        assertEquals(2, partidos.getAdapter().getCount());
        assertEquals(asList("1", "2", "3", "Deportivo Atahualpa vs Atlético La Ferroviaria"), fila(partidos, 1));
    }

    @Test
    public void sancionEnMesesDiceCuandoSeAplico() {
        // Sanction 5 (6 months from match 11, 21 days ago) as a team's SANCIONADOS tab opens it: from the service.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetalleSancionActivity.class)
                .putExtra("id_sancion", "5").putExtra("id_equipo", "8");
        DetalleSancionActivity d = App.iniciar(i);
        assertTrue(App.esperar(() -> texto(d, R.id.tvDur).length() > 0));
        assertEquals("6 Meses, aplicada el: " + LocalDate.now().minusDays(21), texto(d, R.id.tvDur));
    }

    /** A category's page in a tab strip, shown first (as a notice opens it), lists each sanction once, also re-created. */
    @Test
    public void paginaDeCategoriaListaCadaSancionUnaVezTambienRecreada() {
        App.Paginas.paginas = () -> new Fragment[] {new SancionesActualesFragment("2", "0"), new SancionesActualesFragment("1", "1")};
        App.Paginas.inicial = 1;
        ActivityController<App.Paginas> c = Robolectric.buildActivity(App.Paginas.class).setup();
        App.cargar(2000);
        assertEquals(sancionadosPrimera(), nombres(c.get().vista(1).findViewById(R.id.listViewSancionesActuales)));

        c.recreate();
        App.cargar(2000);
        assertEquals(sancionadosPrimera(), nombres(c.get().vista(1).findViewById(R.id.listViewSancionesActuales)));
    }

    /** This week's sanctioned players of PRIMERA: sanctions 1 and 2 are served today (match 21, match 24); sanction 3 in match 18, yesterday, when that is still this week. */
    private static List<String> sancionadosPrimera() {
        List<String> esperados = new ArrayList<>(asList("Marco Loachamín", "Andrés Ruiz"));
        if (LocalDate.now().getDayOfWeek() != DayOfWeek.MONDAY) {
            esperados.add("Jorge Ruiz");
        }
        return esperados;
    }

    /** The players' names in the list's rows, as the adapter draws them. */
    private static List<String> nombres(ListView lista) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            l.add(texto(lista.getAdapter().getView(i, null, lista), R.id.textViewNombreSan));
        }
        return l;
    }

    /** The texts of list row i as the adapter draws it. */
    private static List<String> fila(ListView lista, int i) {
        View v = lista.getAdapter().getView(i, null, lista);
        List<String> l = new ArrayList<>();
        recoger(v, l);
        return l;
    }

}
