/*
 * Robolectric tests that drive the standings tab of MainActivity, the team detail
 * (DetalleEquipoActivity, pages 0 to 4) and the player detail, reading the rows on screen and the
 * intents each tap starts. A test opens its screen through App.iniciar, Robolectric.buildActivity
 * or App.Paginas. It lets asynchronous loads run with App.cargar, or polls a condition with
 * App.esperar. Several tests send an activity through pause, stop, restart or recreate and then
 * read the lists again, to check that rows appear once and that pages load again. Private helpers
 * reach pager pages through their FragmentPagerAdapter, find rows by view id or team name, and
 * compare image views with drawables bitmap by bitmap; the static controlador lets a test later
 * drive the screen that equipo opened.
 */
package zalrebex.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrebex.com.App.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrebex.copaatahualpa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zalrebex.com.database.Singleton;
import zalrebex.com.fragment.EstadisticaFragment;
import zalrebex.com.fragment.FixtureFragment;
import zalrebex.com.fragment.GoleadoresEquipoFragment;
import zalrebex.com.fragment.PosicionesFragment;
import zalrebex.com.fragment.SancionadosCategoriasFragment;
import zalrebex.com.fragment.TarjetasAmarillasFragment;
import zalrebex.com.ligabarrial.DetalleEquipoActivity;
import zalrebex.com.ligabarrial.DetalleJugadorActivity;
import zalrebex.com.ligabarrial.DetalleSancionActivity;
import zalrebex.com.ligabarrial.MainActivity;
import zalrebex.com.tabfragment.TabEtapasEquipoFragment;
import zalrebex.com.tabfragment.TabPosicionFragment;

/** Standings (bottom tab), team detail and player detail, against liga.json. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PosicionesTest {

    /**
     * Runs before each test, so every test, including those that build activities directly, begins
     * after App.servidor has been called.
     */
    @Before
    public void setUp() {
        App.servidor();
    }

    @Test
    public void tablaUnicaOrdenadaPorPuntosYDiferenciaAbreElEquipo() {
        // abrirPosiciones returns only once the first category page's table has more than one
        // child, so the lookups below find a loaded list.
        MainActivity main = abrirPosiciones();
        View pagina = paginaCategoria(main, 0);
        // At first the stage spinner's selected row reads Etapa 2. A stage without groups shows
        // the single ListView and hides the grouped ExpandableListView, which the next two asserts
        // check.
        assertEquals("Etapa 2", texto(((Spinner) pagina.findViewById(R.id.spinnerEtapasPos)).getSelectedView(), R.id.textViewNombreEtapa));
        ListView tabla = pagina.findViewById(R.id.lw_posiciones);
        assertEquals(View.VISIBLE, tabla.getVisibility());
        assertEquals(View.GONE, pagina.findViewById(R.id.expandableListViewPosiciones).getVisibility());
        // 7 pts each: Ferroviaria (GD 3) before Atahualpa (GD 2); 1 pt: Villaflora and Estrella Roja (GD -1) before Chimbacalle (GD -2).
        assertEquals(Arrays.asList("Atlético La Ferroviaria", "Deportivo Atahualpa", "Juventud Solanda", "Unión Magdalena",
                "Real Villaflora", "Estrella Roja", "Liga de Chimbacalle", "Independiente El Camal"), columna(tabla, R.id.textViewNombreEquipoPosicion));
        assertEquals(Arrays.asList("7", "7", "4", "3", "1", "1", "1", "0"), columna(tabla, R.id.textViewPuntos));
        // This column is read from textViewNombreGolesAFavor, which holds the goal difference
        // rather than goals scored, as valores below also uses it.
        assertEquals(Arrays.asList("3", "2", "1", "1", "-1", "-1", "-2", "-3"), columna(tabla, R.id.textViewNombreGolesAFavor));

        // Position 2 opens the second team named above, because child 0 of the list is a row above
        // the teams. That extra row shows again in the SEGUNDA check, where four teams give five
        // children.
        tabla.performItemClick(tabla.getChildAt(2), 2, 2);
        Intent equipo = shadowOf(main).getNextStartedActivity();
        assertEquals(DetalleEquipoActivity.class.getName(), equipo.getComponent().getClassName());
        // Team and institution ids are both 1 here; intentEquipo below passes one id for both in
        // the same way.
        assertEquals("1", equipo.getStringExtra("id_equipo"));
        assertEquals("1", equipo.getStringExtra("id_categoria"));
        assertEquals("1", equipo.getStringExtra("id_institucion"));
        assertEquals("Deportivo Atahualpa", equipo.getStringExtra("nombre_equipo"));

        // One tab per category; the SEGUNDA tab loads category 2's own single table.
        TabLayout categorias = main.findViewById(R.id.tabCategoria);
        assertEquals(Arrays.asList("PRIMERA", "SEGUNDA", "ASCENSO"), Arrays.asList(categorias.getTabAt(0).getText().toString(),
                categorias.getTabAt(1).getText().toString(), categorias.getTabAt(2).getText().toString()));
        // Clicking the tab's own view, as a tap would, moves the category pager;
        // paginaCategoria(main, 1) then reads that page's view.
        categorias.getTabAt(1).view.performClick();
        ListView segunda = paginaCategoria(main, 1).findViewById(R.id.lw_posiciones);
        // Five children means the row above the teams plus the four teams of category 2.
        App.esperar(() -> segunda.getChildCount() == 5);
        assertEquals(Arrays.asList("Politécnico Sur", "San Bartolo FC", "Santa Rita", "Los Andes"),
                columna(segunda, R.id.textViewNombreEquipoPosicion));
    }

    @Test
    public void etapaConGruposMuestraLosValoresDeCadaEquipoYAbreSuId() {
        MainActivity main = abrirPosiciones();
        View pagina = paginaCategoria(main, 0);
        Spinner etapas = pagina.findViewById(R.id.spinnerEtapasPos);
        ExpandableListView grupos = pagina.findViewById(R.id.expandableListViewPosiciones);
        // Index 1 of the spinner is a stage with groups. The grouped list's visibility is polled
        // rather than waited for by time.
        etapas.setSelection(1);
        App.esperar(() -> grupos.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, pagina.findViewById(R.id.lw_posiciones).getVisibility());
        // The stage has two groups. Expanding group 0 makes its team rows children of the
        // ExpandableListView, and child 0 is the group header.
        assertEquals(2, grupos.getExpandableListAdapter().getGroupCount());
        grupos.expandGroup(0);
        App.cargar(100);
        assertEquals("Grupo: 1", texto(grupos.getChildAt(0), R.id.textViewNombreEtapa));
        // Group 1 of stage 1: Atahualpa 2W 1D, 6:3, no bonus; Magdalena 1W 2D + bonus 1 = 6 pts, 3:2.
        View atahualpa = filaDe(grupos, "Deportivo Atahualpa");
        View magdalena = filaDe(grupos, "Unión Magdalena");
        // The fields are position, played, GF:GC, difference, bonus and points. Two wins and a
        // draw give 3+3+1 = 7, 6 minus 3 gives 3, and no bonus reads '-'. The next row has 1 win
        // and 2 draws for 5, plus bonus 1 makes 6, and 3:2 gives 1.
        assertEquals(Arrays.asList("1", "3", "6:3", "3", "-", "7"), valores(atahualpa));
        assertEquals(Arrays.asList("2", "3", "3:2", "1", "1", "6"), valores(magdalena));

        // Here the tap target is the row's linearLayoutItemResultado, not the list item click used
        // for the single table; it starts the team detail with ids 3.
        magdalena.findViewById(R.id.linearLayoutItemResultado).performClick();
        Intent equipo = shadowOf(main).getNextStartedActivity();
        assertEquals(DetalleEquipoActivity.class.getName(), equipo.getComponent().getClassName());
        assertEquals("3", equipo.getStringExtra("id_equipo"));
        assertEquals("3", equipo.getStringExtra("id_institucion"));
        assertEquals("1", equipo.getStringExtra("id_categoria"));

        // After spinner index 0 is selected, the asserts below require both the grouped list and
        // the single table to be hidden.
        etapas.setSelection(0);
        App.cargar(100);
        assertEquals(View.GONE, grupos.getVisibility());
        assertEquals(View.GONE, pagina.findViewById(R.id.lw_posiciones).getVisibility());
    }

    @Test
    public void dejarPosicionesAntesDeLasCategoriasNoCierraLaApp() {
        // MainActivity is started without abrirPosiciones, so the standings tab is left before its
        // category tabs exist.
        MainActivity main = App.iniciar(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        App.cargar(300);
        View navegacion = main.findViewById(R.id.bottom_navigation);
        navegacion.findViewById(R.id.navigation_posiciones).performClick();
        // executePendingTransactions commits each navigation's fragment switch at once, so the
        // fixture tap follows the standings fragment's start with no loading time in between.
        main.getSupportFragmentManager().executePendingTransactions();
        navegacion.findViewById(R.id.navigation_fixture).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The test passes only if the late standings work throws nothing and the container still
        // holds FixtureFragment after a second.
        App.cargar(1000);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FixtureFragment);
    }

    @Test
    public void detalleEquipoClubYPlantillaAbreJugador() {
        // equipo builds the team detail and returns once page 0's loading layout is hidden.
        AppCompatActivity a = equipo("1", "1", "Deportivo Atahualpa");
        View club = pagina(a, 0);
        // The club page has three photo pages, and its honours list shows three years in ascending
        // order.
        assertEquals(3, ((ViewPager) club.findViewById(R.id.viewPagerClub)).getAdapter().getCount());
        RecyclerView logros = club.findViewById(R.id.recyclerViewLogros);
        assertEquals(Arrays.asList("2019", "2021", "2022"), columna(logros, R.id.textViewNumLogros));

        View plantilla = pagina(a, 1);
        RecyclerView cartas = plantilla.findViewById(R.id.recyclerView);
        // The roster recycler is polled for a first child before child 4 is read.
        App.esperar(() -> cartas.getChildCount() > 0);
        View carta = cartas.getChildAt(4);
        assertEquals("Marco Loachamín", texto(carta, R.id.textViewNombreJugadorPlantilla));
        assertEquals("5", texto(carta, R.id.textViewNumeroCamiseta));
        View panel = carta.findViewById(R.id.expandableLayout);
        // The card's details start collapsed. Each tap on the item row toggles expandableLayout,
        // and each half-second wait lets the change settle before visibility is read.
        assertEquals(View.GONE, panel.getVisibility());
        carta.findViewById(R.id.linearLayoutItemPlantilla).performClick();
        App.cargar(500);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The yellow-card count keeps its leading space, so the text is compared with that space.
        assertEquals(" 4", texto(carta, R.id.textViewAmAc));
        carta.findViewById(R.id.linearLayoutItemPlantilla).performClick();
        App.cargar(500);
        assertEquals(View.GONE, panel.getVisibility());

        // detPJug on the card starts DetalleJugadorActivity with name, number, player id and team
        // id, plus a photo URL whose path alone is asserted.
        carta.findViewById(R.id.detPJug).performClick();
        Intent jugador = shadowOf(a).getNextStartedActivity();
        assertEquals(DetalleJugadorActivity.class.getName(), jugador.getComponent().getClassName());
        assertEquals("Marco Loachamín", jugador.getStringExtra("nombre"));
        assertEquals("5", jugador.getStringExtra("numero"));
        assertEquals("105", jugador.getStringExtra("idJug"));
        assertEquals("1", jugador.getStringExtra("idEq"));
        assertTrue(jugador.getStringExtra("foto").endsWith("/img/jugador.png"));
    }

    @Test
    public void detalleEquipoEstadisticaSancionadosYGoleadores() {
        AppCompatActivity a = equipo("1", "1", "Deportivo Atahualpa");
        // Page 2 is the statistics page, with one pager tab per stage.
        ViewPager estadistica = pagina(a, 2).findViewById(R.id.viewPagerCategoria);
        assertEquals("ETAPA 1", estadistica.getAdapter().getPageTitle(0));
        assertEquals("ETAPA 2", estadistica.getAdapter().getPageTitle(1));
        View etapa1 = vistaDe(estadistica, 0);
        // Stage 1's match list is polled until it has three rows before the page's totals are
        // read.
        App.esperar(() -> ((ListView) etapa1.findViewById(R.id.lvEst)).getChildCount() == 3);
        // The order is position, played, won, drawn, lost, GF, GC, GD, bonus, points: 2×3 + 1 = 7
        // points and 6 − 3 = 3. A zero bonus reads '0' here, unlike the '-' in the standings.
        assertEquals(Arrays.asList("1", "3", "2", "1", "0", "6", "3", "3", "0", "7"), Arrays.asList(texto(etapa1, R.id.tvPosi),
                texto(etapa1, R.id.tvPJ), texto(etapa1, R.id.tvPG), texto(etapa1, R.id.tvPE), texto(etapa1, R.id.tvPP), texto(etapa1, R.id.tvGF),
                texto(etapa1, R.id.tvGC), texto(etapa1, R.id.tvGD), texto(etapa1, R.id.tvB), texto(etapa1, R.id.tvPTS)));
        View partido = ((ListView) etapa1.findViewById(R.id.lvEst)).getChildAt(0);
        // The first match row gives home team, home goals, away goals, away team, a yellow-card
        // value of 2, and '-' for sanctions.
        assertEquals(Arrays.asList("Deportivo Atahualpa", "2", "1", "Liga de Chimbacalle", "2", "-"), Arrays.asList(texto(partido, R.id.textViewLoc),
                texto(partido, R.id.textViewLocGol), texto(partido, R.id.textViewGolVis), texto(partido, R.id.textViewVis),
                texto(partido, R.id.textViewTA), texto(partido, R.id.textViewSAN)));

        // Stage 1: nobody of the team served a sanction, so the list stays hidden; stage 2: Loachamín, match day 3.
        ViewPager sanciones = pagina(a, 3).findViewById(R.id.viewPagerCategoria);
        // The sanctions page sets its pager adapter asynchronously, so the adapter may still be
        // null; two stages are expected.
        App.esperar(() -> sanciones.getAdapter() != null && sanciones.getAdapter().getCount() == 2);
        ExpandableListView sinSanciones = vistaDe(sanciones, 0).findViewById(R.id.expandableListViewSancionados);
        // Wrapping esperar in assertTrue fails the test if the empty stage's list never becomes
        // hidden.
        assertTrue(App.esperar(() -> sinSanciones.getVisibility() == View.GONE));
        sanciones.setCurrentItem(1);
        ExpandableListView sancionados = vistaDe(sanciones, 1).findViewById(R.id.expandableListViewSancionados);
        App.esperar(() -> sancionados.getExpandableListAdapter() != null);
        assertEquals(1, sancionados.getExpandableListAdapter().getGroupCount());
        // Expanding group 0 makes child 0 the match-day header and child 1 the first player under
        // it.
        sancionados.expandGroup(0);
        App.cargar(100);
        assertEquals("Fecha 3", texto(sancionados.getChildAt(0), R.id.textViewFechaSancion));
        View sancionado = sancionados.getChildAt(1);
        assertEquals("Marco Loachamín", texto(sancionado, R.id.textViewNombreSancionadosEquipo));
        assertEquals("Acumulación de 4 tarjetas amarillas", texto(sancionado, R.id.textViewMotSancionadosEquipo));
        // Tapping linearLayoutItemSa starts DetalleSancionActivity with the sanction id and the
        // team id.
        sancionado.findViewById(R.id.linearLayoutItemSa).performClick();
        Intent detalle = shadowOf(a).getNextStartedActivity();
        assertEquals(DetalleSancionActivity.class.getName(), detalle.getComponent().getClassName());
        assertEquals("1", detalle.getStringExtra("id_sancion"));
        assertEquals("1", detalle.getStringExtra("id_equipo"));
        // Back from the sanction's detail (the team detail stopped meanwhile), the stage still lists him.
        controlador.pause().stop().restart().start().resume();
        App.cargar(500);
        // The same adapter still holds one group with one child, so the reload on resume did not
        // append a second copy.
        assertEquals(1, sancionados.getExpandableListAdapter().getGroupCount());
        assertEquals(1, sancionados.getExpandableListAdapter().getChildrenCount(0));

        // Page 4 lists the team's scorers by goals, four rows in all.
        ListView goleadores = pagina(a, 4).findViewById(R.id.lw_goleador_categoria);
        App.esperar(() -> goleadores.getChildCount() == 4);
        assertEquals(Arrays.asList("Jorge Guamán", "Jonathan Simbaña", "Marco Toapanta", "Jonathan Villacís"),
                columna(goleadores, R.id.textViewNombreJugadorGoleador));
        assertEquals(Arrays.asList("4", "3", "1", "1"), columna(goleadores, R.id.textViewGolesGoleador));
    }

    /**
     * A team's four-yellow-cards page and its sanctions by match day, in a tab strip: after the screen went to the
     * background, their views made anew and the screen re-created, each still lists its players once.
     */
    @Test
    public void tarjetasYSancionadosDelEquipoTrasRehacerSusPaginas() {
        // The static idEquipo is set here because this test builds no DetalleEquipoActivity.
        DetalleEquipoActivity.idEquipo = "1";
        // App.Paginas is configured through static fields before buildActivity: a supplier of the
        // pages and the index shown first.
        App.Paginas.paginas = () -> new Fragment[] {new TarjetasAmarillasFragment("1"), new SancionadosCategoriasFragment("2", "1", "4", "2"),
                new TarjetasAmarillasFragment("2"), new TarjetasAmarillasFragment("3")};
        App.Paginas.inicial = 0;
        ActivityController<App.Paginas> c = Robolectric.buildActivity(App.Paginas.class).setup();
        App.cargar(1500);
        // tarjetas and sancionadosFecha3 draw rows through the adapters, so they count every row
        // and not only the rows laid out.
        assertEquals(Arrays.asList("Marco Loachamín"), tarjetas(c.get().vista(0)));
        assertEquals(Arrays.asList("Marco Luis Loachamín Jácome"), sancionadosFecha3(c.get().vista(1)));

        // The first round sends the screen to the background and back, then shows page 3 and
        // returns to 0, far enough for the pager to drop and rebuild the views of distant pages.
        c.pause().stop().restart().start().resume();
        c.get().pager().setCurrentItem(3, false);
        App.cargar(500);
        c.get().pager().setCurrentItem(0, false);
        App.cargar(1500);
        assertEquals(Arrays.asList("Marco Loachamín"), tarjetas(c.get().vista(0)));
        assertEquals(Arrays.asList("Marco Luis Loachamín Jácome"), sancionadosFecha3(c.get().vista(1)));

        // The second round re-creates the activity; each list must still name its player exactly
        // once.
        c.recreate();
        App.cargar(1500);
        assertEquals(Arrays.asList("Marco Loachamín"), tarjetas(c.get().vista(0)));
        assertEquals(Arrays.asList("Marco Luis Loachamín Jácome"), sancionadosFecha3(c.get().vista(1)));
    }

    @Test
    public void estadisticaGoleadoresYPosicionesRehechasPorElSistemaVuelvenACargar() {
        // The statistics read the team from the screen's intent and the photo loader from the app's earlier screens.
        Singleton.getInstance(RuntimeEnvironment.getApplication());
        App.Paginas.paginas = () -> new Fragment[] {new EstadisticaFragment("1", "C", "0"), new GoleadoresEquipoFragment("1"), new PosicionesFragment("2", "0")};
        App.Paginas.inicial = 0;
        // The team id travels as an intent extra, because the statistics page reads it from the
        // screen's intent.
        ActivityController<App.Paginas> c = Robolectric.buildActivity(App.Paginas.class, new Intent().putExtra("id_equipo", "1")).setup();
        // With the middle page shown, all three exist; rotation makes them anew through their empty constructors.
        c.get().pager().setCurrentItem(1, false);
        c.recreate();
        // After recreate, each page is made current in turn before its list is read and polled.
        c.get().pager().setCurrentItem(0, false);
        ListView partidos = c.get().vista(0).findViewById(R.id.lvEst);
        assertTrue(App.esperar(() -> partidos.getChildCount() == 3));
        c.get().pager().setCurrentItem(1, false);
        ListView goleadores = c.get().vista(1).findViewById(R.id.lw_goleador_categoria);
        assertTrue(App.esperar(() -> goleadores.getChildCount() == 4));
        c.get().pager().setCurrentItem(2, false);
        ListView tabla = c.get().vista(2).findViewById(R.id.lw_posiciones);
        assertTrue(App.esperar(() -> tabla.getChildCount() > 1));
        // Category 2's table starts with the same team as the SEGUNDA tab in the first test.
        assertEquals("Politécnico Sur", columna(tabla, R.id.textViewNombreEquipoPosicion).get(0));
    }

    @Test
    public void volverAlEquipoNoRepiteLasEtapasSancionadas() {
        ActivityController<DetalleEquipoActivity> c = Robolectric.buildActivity(DetalleEquipoActivity.class, intentEquipo("1", "1", "Deportivo Atahualpa")).setup();
        // The test waits for the club page to finish before it reads the sanctions page.
        App.esperar(() -> pagina(c.get(), 0).findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        ViewPager sanciones = pagina(c.get(), 3).findViewById(R.id.viewPagerCategoria);
        assertTrue(App.esperar(() -> sanciones.getAdapter() != null && sanciones.getAdapter().getCount() == 2));
        // Back from a sanction's detail: the stages load again, into the same tabs.
        c.pause().stop().start().resume();
        App.cargar(1000);
        // Both counts stay at 2 rather than growing with each load.
        assertEquals(2, sanciones.getAdapter().getCount());
        assertEquals(2, ((TabLayout) pagina(c.get(), 3).findViewById(R.id.tabCategoria)).getTabCount());
    }

    @Test
    public void etapasDelEquipoRehechasPorElSistemaSeVuelvenACargar() {
        // The category goes into DetalleEquipoActivity's static field because the host here is a
        // plain AppCompatActivity.
        DetalleEquipoActivity.id_categoria = "1";
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow adds the fragment synchronously, so it exists before recreate runs.
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabEtapasEquipoFragment("1")).commitNow();
        // Rotation: the system makes the statistics stage tabs anew through their empty constructor.
        c.recreate();
        ViewPager etapas = c.get().findViewById(R.id.viewPagerCategoria);
        // The fragment the system re-created must fill its stage pager with two pages again.
        assertTrue(App.esperar(() -> etapas.getAdapter() != null && etapas.getAdapter().getCount() == 2));
    }

    @Test
    public void dejarElEquipoAntesDeLasEtapasNoCierraLaApp() {
        ActivityController<DetalleEquipoActivity> c = Robolectric.buildActivity(DetalleEquipoActivity.class, intentEquipo("1", "1", "Deportivo Atahualpa")).setup();
        App.esperar(() -> pagina(c.get(), 0).findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        // Pages 2 (statistics) and 3 (sanctions) ask for their stages; the user leaves before the answers.
        ((ViewPager) c.get().findViewById(R.id.viewPagerInicio)).setCurrentItem(3, false);
        // Pause, stop and destroy run right after the page change, before the stage requests can
        // answer.
        c.pause().stop().destroy();
        App.cargar(1000);
        // The test passes if the late answers throw nothing during the wait and the activity ends
        // up destroyed.
        assertTrue(c.get().isDestroyed());
    }

    @Test
    public void girarElEquipoMientrasCargaMuestraElClub() {
        // Rotation before the answers: the old pages' answers arrive after they left, the new pages load.
        ActivityController<DetalleEquipoActivity> c = Robolectric.buildActivity(DetalleEquipoActivity.class, intentEquipo("1", "1", "Deportivo Atahualpa")).setup();
        // recreate runs right after setup, before any page has its data.
        c.recreate();
        ViewPager fotos = pagina(c.get(), 0).findViewById(R.id.viewPagerClub);
        // The new club page's photo pager must get an adapter with at least one page.
        assertTrue(App.esperar(() -> fotos.getAdapter() != null && fotos.getAdapter().getCount() > 0));
    }

    @Test
    public void estadisticaYGoleadoresVuelvenConSusDatos() {
        ActivityController<DetalleEquipoActivity> c = Robolectric.buildActivity(DetalleEquipoActivity.class, intentEquipo("1", "1", "Deportivo Atahualpa")).setup();
        ViewPager vp = c.get().findViewById(R.id.viewPagerInicio);
        // Page 4 is shown first and its four scorers are loaded, so the later checks start from a
        // known state.
        vp.setCurrentItem(4, false);
        App.esperar(() -> ((ListView) vistaDe(vp, 4).findViewById(R.id.lw_goleador_categoria)).getChildCount() == 4);
        // To the background and back, then to ESTADÍSTICA and back: the pages far from the shown one lose their views.
        c.pause().stop();
        c.restart().start().resume();
        vp.setCurrentItem(2, false);
        // etapa1 returns null until a stage page shows three matches, so it serves as the polling
        // condition.
        assertTrue(App.esperar(() -> etapa1(vp) != null));
        vp.setCurrentItem(4, false);
        ListView goleadores = vistaDe(vp, 4).findViewById(R.id.lw_goleador_categoria);
        assertTrue(App.esperar(() -> goleadores.getChildCount() == 4));
        vp.setCurrentItem(2, false);
        assertTrue(App.esperar(() -> etapa1(vp) != null));
        // Stage 1's points still read 7 after the page's view was rebuilt.
        assertEquals("7", texto(etapa1(vp), R.id.tvPTS));
    }

    @Test
    public void clubSinFotosNiPalmaresYEquipoSinSancionados() {
        // Santa Rita (category 2): its institution has no photos or honours in liga.json.
        AppCompatActivity a = equipo("12", "2", "Santa Rita");
        View club = pagina(a, 0);
        // There are zero photo pages and zero honours, yet the loading layout is hidden, so an
        // institution with no data still finishes loading.
        assertEquals(0, ((ViewPager) club.findViewById(R.id.viewPagerClub)).getAdapter().getCount());
        assertEquals(0, ((RecyclerView) club.findViewById(R.id.recyclerViewLogros)).getAdapter().getItemCount());
        assertEquals(View.GONE, club.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void detalleJugadorPartidoAPartidoConOrdenDeAmarillasYSuspension() {
        // The extras match those the roster card sends, but this activity is started directly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetalleJugadorActivity.class)
                .putExtra("nombre", "Marco Loachamín").putExtra("numero", "5").putExtra("idJug", "105").putExtra("idEq", "1")
                .putExtra("foto", "http://127.0.0.1:8089/img/jugador.png");
        Activity a = App.iniciar(intent);
        RecyclerView partidos = a.findViewById(R.id.viewPagerDetalleJugador);
        // The list is polled for seven match rows, one per league match listed in the comment
        // below.
        App.esperar(() -> partidos.getChildCount() == 7);
        App.cargar(500);
        assertEquals("Marco Loachamín", ((TextView) a.findViewById(R.id.textViewNom)).getText().toString());
        // Team 1's league matches: stage 1 days 1–3, stage 2 days 1–4; yellows in days 1, 2, 3 of stage 1 and day 2 of stage 2.
        assertEquals(Arrays.asList("1", "2", "3", "1", "2", "3", "4"), columna(partidos, R.id.textViewNum));
        View primero = partidos.getChildAt(0);
        // This is the same first match as on the statistics page, and the card-count text is empty
        // here.
        assertEquals(Arrays.asList("Deportivo Atahualpa", "2", "1", "Liga de Chimbacalle", ""), Arrays.asList(texto(primero, R.id.textViewLoc),
                texto(primero, R.id.textViewLocResultado), texto(primero, R.id.textViewVisResultado), texto(primero, R.id.textViewVis),
                texto(primero, R.id.textViewCant)));
        // The array holds one drawable per row: rows 0, 1, 2 and 4 carry the first to fourth
        // yellow card in order, and the rest show the dash.
        int[] iconos = {R.drawable.amarilla1, R.drawable.amarilla2, R.drawable.amarilla3, R.drawable.guion, R.drawable.amarilla4,
                R.drawable.guion, R.drawable.guion};
        for (int i = 0; i < iconos.length; i++) {
            // The message names the row, so a failure points at it.
            assertTrue("yellow card icon of row " + i, muestra(partidos.getChildAt(i), R.id.imageViewTa, iconos[i]));
        }
        // Suspended (sanction 1, four yellows) in day 3 of stage 2, the match after the fourth yellow.
        assertTrue(muestra(partidos.getChildAt(5), R.id.imageViewSan, R.drawable.camisetasus));
        // Row 4, the match of the fourth yellow, shows the dash and not the suspension shirt.
        assertTrue(muestra(partidos.getChildAt(4), R.id.imageViewSan, R.drawable.guion));
    }

    // ---- helpers ----

    private static MainActivity abrirPosiciones() {
        MainActivity main = App.iniciar(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        App.cargar(300);
        main.findViewById(R.id.bottom_navigation).findViewById(R.id.navigation_posiciones).performClick();
        // Polls until the container holds a TabPosicionFragment with an adapter and page 0's table
        // shows more than the row above the teams.
        App.esperar(() -> {
            View p = paginaCategoria(main, 0);
            return p != null && ((ListView) p.findViewById(R.id.lw_posiciones)).getChildCount() > 1;
        });
        return main;
    }

    private static View paginaCategoria(MainActivity main, int i) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Returns null while the container holds another fragment or the tab fragment's pager has
        // no adapter yet, so polling code can call it before the tabs exist.
        if (!(f instanceof TabPosicionFragment) || ((TabPosicionFragment) f).viewPager.getAdapter() == null) {
            return null;
        }
        return vistaDe(((TabPosicionFragment) f).viewPager, i);
    }

    /** The players named in the rows of a four-yellow-cards page. */
    private static List<String> tarjetas(View pagina) {
        ListView lista = pagina.findViewById(R.id.listViewtarjetas);
        List<String> l = new ArrayList<>();
        // A null adapter yields an empty list. Each row is drawn fresh with getView(i, null, ...),
        // whatever rows are on screen.
        for (int i = 0; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++) {
            l.add(texto(lista.getAdapter().getView(i, null, lista), R.id.textViewNombreJugadorT));
        }
        return l;
    }

    /** The players under "Fecha 3", the only group of a sanctions-by-match-day page. */
    private static List<String> sancionadosFecha3(View pagina) {
        ExpandableListView lista = pagina.findViewById(R.id.expandableListViewSancionados);
        // Exactly one group headed Fecha 3 is asserted before its children are read, so a
        // duplicated group fails here rather than showing up as extra names.
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        assertEquals("Fecha 3", texto(lista.getExpandableListAdapter().getGroupView(0, false, null, lista), R.id.textViewFechaSancion));
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lista.getExpandableListAdapter().getChildrenCount(0); i++) {
            l.add(texto(lista.getExpandableListAdapter().getChildView(0, i, false, null, lista), R.id.textViewNombreSancionadosEquipo));
        }
        return l;
    }

    /** The team detail last opened by equipo, to send it to the background and back. */
    private static ActivityController<DetalleEquipoActivity> controlador;

    private static AppCompatActivity equipo(String id, String categoria, String nombre) {
        // The controller is kept in controlador so the calling test can later drive this same
        // activity through its lifecycle; each call replaces the previous one.
        controlador = Robolectric.buildActivity(DetalleEquipoActivity.class, intentEquipo(id, categoria, nombre)).setup();
        AppCompatActivity a = controlador.get();
        // Returns only once the club page's loading layout is hidden.
        App.esperar(() -> pagina(a, 0).findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        return a;
    }

    private static Intent intentEquipo(String id, String categoria, String nombre) {
        // The team id doubles as the institution id.
        return new Intent(RuntimeEnvironment.getApplication(), DetalleEquipoActivity.class).putExtra("id_equipo", id)
                .putExtra("id_categoria", categoria).putExtra("id_institucion", id).putExtra("nombre_equipo", nombre);
    }

    /** Shows the team detail's page i (as a tap on its tab does) and lets it load. */
    private static View pagina(AppCompatActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.viewPagerInicio);
        // The switch is skipped when page i is already current, so reading the shown page costs no
        // wait; otherwise the pager moves and gets a second to load.
        if (vp.getCurrentItem() != i) {
            vp.setCurrentItem(i);
            App.cargar(1000);
        }
        return vistaDe(vp, i);
    }

    private static View vistaDe(ViewPager vp, int i) {
        // The page's fragment comes from the adapter's getItem; a fragment's getView is null while
        // it has no view.
        return ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    /** The ESTADÍSTICA page of stage 1 once it shows the team's three matches, or null. */
    private static View etapa1(ViewPager vp) {
        // Page 2 of the team pager holds the stage pager, whose children are the stage pages
        // currently attached.
        ViewGroup etapas = vistaDe(vp, 2).findViewById(R.id.viewPagerCategoria);
        for (int i = 0; i < etapas.getChildCount(); i++) {
            // A stage page qualifies once its match list has three children.
            if (((ListView) etapas.getChildAt(i).findViewById(R.id.lvEst)).getChildCount() == 3) {
                return etapas.getChildAt(i);
            }
        }
        return null;
    }

    private static View filaDe(ViewGroup lista, String equipo) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            // Only children currently laid out are searched, so a team scrolled off or in a
            // collapsed group is reported as not shown.
            if (equipo.equals(texto(lista.getChildAt(i), R.id.textViewNombreEquipoPosicion))) {
                return lista.getChildAt(i);
            }
        }
        throw new AssertionError(equipo + " not shown");
    }

    /** Position, PJ, GF:GC, GD, B and PTS of a standings row. */
    private static List<String> valores(View fila) {
        return Arrays.asList(texto(fila, R.id.textViewPosicion), texto(fila, R.id.textViewNombrePartidoJugado),
                texto(fila, R.id.textViewNombreGoles), texto(fila, R.id.textViewNombreGolesAFavor), texto(fila, R.id.textViewBon),
                texto(fila, R.id.textViewPuntos));
    }

    private static boolean muestra(View fila, int id, int drawable) {
        ImageView iv = fila.findViewById(id);
        // The drawable must be non-null, and it must be a BitmapDrawable for the cast below.
        assertNotNull(iv.getDrawable());
        // decodeResource uses the ImageView's own resources, so both bitmaps are scaled for the
        // same density.
        Bitmap esperado = BitmapFactory.decodeResource(iv.getResources(), drawable);
        // sameAs compares size, configuration and pixels; the boolean goes back to the caller,
        // which adds its own message.
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().sameAs(esperado);
    }
}
