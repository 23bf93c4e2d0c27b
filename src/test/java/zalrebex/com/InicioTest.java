/*
 * Tests Home in MainActivity against the local league service: the tab the "mensaje" extra
 * selects, the news list with its detail, photo and video screens, a week pager of results with
 * one page per day, scorers, the play-off bracket and the searchable special sanctions. Several
 * tests re-create MainActivity or an App.Paginas host and check that pages load again without
 * duplicate rows. Two tests put a Volley queue over a fake Network into the play-offs page to draw
 * the bracket from a given answer or fail with a timeout. Helpers open MainActivity with a
 * message, tap Home's tabs and read rows by view id.
 */
package zalrebex.com;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrebex.com.App.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.NoCache;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import zalrebex.com.adapter.ViewPagerAdapter;
import zalrebex.com.fragment.GoleadoresFragment;
import zalrebex.com.fragment.PlayOffsFragment;
import zalrebex.com.fragment.ResultFragment;
import zalrebex.com.ligabarrial.DetalleNoticiaActivity;
import zalrebex.com.ligabarrial.DetallePartidoActivity;
import zalrebex.com.ligabarrial.DetalleSancionActivity;
import zalrebex.com.ligabarrial.FotoActivity;
import zalrebex.com.ligabarrial.MainActivity;
import zalrebex.com.ligabarrial.VideoActivity;
import zalrebex.com.tabfragment.TabInicioFragment;

/** Home (TabInicioFragment) and its tabs: news, results of the week, scorers, play-offs, special sanctions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InicioTest {

    /**
     * Weekday names indexed Monday 0 to Sunday 6, matching getDayOfWeek().getValue() - 1, used to
     * build expected result headers.
     */
    private static final String[] DIAS = {"LUNES", "MARTES", "MIÉRCOLES", "JUEVES", "VIERNES", "SÁBADO", "DOMINGO"};
    /**
     * Month abbreviations indexed by getMonthValue() - 1.
     */
    private static final String[] MESES = {"ENE", "FEB", "MAR", "ABR", "MAY", "JUN", "JUL", "AGO", "SEP", "OCT", "NOV", "DIC"};
    /**
     * Base of the image URLs the expected extras are built from.
     */
    private static final String IMG = "http://127.0.0.1:8089/img/";

    @Before
    public void servidor() {
        App.servidor();
    }

    @Test
    public void inicioMuestraCincoPestanasConLasNoticiasAbiertas() {
        MainActivity a = main(null);
        TabLayout tabs = a.findViewById(R.id.tabInicio);
        List<String> titulos = new ArrayList<>();
        // getText may be null, which String.valueOf turns into "null", so a tab without text fails
        // the comparison instead of throwing.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titulos.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(asList("NOTICIAS", "RESULTADOS", "GOLEADORES", "PLAYOFFS", "ESPECIALES"), titulos);
        // With no message, page 0, the news, is open.
        assertEquals(0, pager(a).getCurrentItem());
        assertTrue(App.textos(a).contains("Deportivo Atahualpa sigue firme en la segunda etapa"));
    }

    @Test
    public void elMensajeEligeLaPestana() {
        // "N" opens the news, "R" and "PA,..." the results; a "PA" without a day, today's.
        assertEquals(0, pager(main("N")).getCurrentItem());
        assertEquals(1, pager(main("R")).getCurrentItem());
        assertEquals(1, pager(main("PA,x,3")).getCurrentItem());
        MainActivity sinDia = main("PA");
        assertEquals(1, pager(sinDia).getCurrentItem());
        // The week pager runs Monday to Sunday, so today's page index is its ISO weekday minus
        // one.
        assertEquals(LocalDate.now().getDayOfWeek().getValue() - 1, ((ViewPager) sinDia.findViewById(R.id.viewPagerBubble)).getCurrentItem());
    }

    @Test
    public void noticiaAbreSuDetalleYFotoYElVideoSuReproductor() {
        MainActivity a = main(null);
        ListView lista = a.findViewById(R.id.lw_noticias);
        // Four news items; row 0 is a photo item and row 1 a video item, which shows a play
        // overlay.
        assertEquals(4, lista.getAdapter().getCount());
        View fila = lista.getChildAt(0);
        assertEquals(asList("Deportivo Atahualpa sigue firme en la segunda etapa", LocalDate.now().minusDays(1).toString()),
                textos(fila, R.id.textViewNoticia, R.id.textViewFechaNoticia));

        fila.findViewById(R.id.imageViewNoticia).performClick();
        // App.siguiente starts the intent the tap recorded on the main activity, so the detail is
        // a real running activity.
        DetalleNoticiaActivity detalle = (DetalleNoticiaActivity) App.siguiente(a);
        assertEquals("Deportivo Atahualpa sigue firme en la segunda etapa", texto(detalle, R.id.textViewtitle));
        assertTrue(texto(detalle, R.id.textViewdetalleNoticia).startsWith("Con un 2 a 1 ante Real Villaflora"));

        detalle.findViewById(R.id.fab).performClick();
        Intent foto = shadowOf(detalle).getNextStartedActivity();
        assertEquals(FotoActivity.class.getName(), foto.getComponent().getClassName());
        // The fab passes the news image as a URL string under the "imagebitmap" key.
        assertEquals(IMG + "noticia.png", foto.getStringExtra("imagebitmap"));
        FotoActivity f = App.iniciar(foto);
        ImageView imagen = f.findViewById(R.id.image);
        // The photo loads asynchronously, so the test waits for a drawable for up to 10 s.
        assertTrue(App.esperar(() -> imagen.getDrawable() != null));

        View video = lista.getChildAt(1);
        assertEquals(View.VISIBLE, video.findViewById(R.id.imageViewPlay).getVisibility());
        video.findViewById(R.id.imageViewNoticia).performClick();
        Intent iv = shadowOf(a).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8089/video/semifinal_copa.mp4", iv.getStringExtra("path_video"));
        VideoActivity reproductor = App.iniciar(iv);
        VideoView vv = reproductor.findViewById(R.id.videoView);
        // The player is given the path unchanged as its video URI.
        assertEquals(iv.getStringExtra("path_video"), shadowOf(vv).getVideoURIString());
    }

    @Test
    public void resultadosDeHoyYDetalleDeUnPartido() {
        MainActivity a = main("R");
        LocalDate hoy = LocalDate.now();
        int dia = hoy.getDayOfWeek().getValue();
        ViewPager semana = a.findViewById(R.id.viewPagerBubble);
        // Seven pages, one per weekday, whatever day the test runs.
        assertEquals(7, semana.getAdapter().getCount());
        assertEquals(dia - 1, semana.getCurrentItem());
        View pagina = pagina(semana, dia - 1);
        // The header of today's page has the form cabecera builds.
        assertEquals(cabecera(hoy), texto(pagina, R.id.textViewResultado));
        ListView lista = pagina.findViewById(R.id.listViewResultado);
        // Today: matches 21-24 (PRIMERA) and 33-34 (SEGUNDA), not yet played: the kick-off shows in the score slots.
        assertEquals(6, lista.getAdapter().getCount());
        View fila = lista.getChildAt(0);
        assertEquals(asList("Deportivo Atahualpa", "09", "00", "Atlético La Ferroviaria", "PRIMERA"), textos(fila, R.id.textViewNombreEquipoLocal,
                R.id.textViewResultadoMarcador1, R.id.textViewResultadoMarcador2, R.id.textViewNombreEquipoVisitante, R.id.textViewCategoriaNombre));
        assertEquals("Politécnico Sur", texto(lista.getChildAt(5), R.id.textViewNombreEquipoVisitante));
        // The sponsor banner shows on row 0 at most: a row 0 view that shows it, recycled for row 1, hides it.
        View conBanner;
        // getView is called until a call yields row 0 with the banner visible, so the next check
        // starts from a view that shows it.
        do {
            conBanner = lista.getAdapter().getView(0, null, lista);
        } while (conBanner.findViewById(R.id.linearLayoutPublicidad).getVisibility() != View.VISIBLE);
        // Passing that view as convertView for row 1 shows the adapter hides the banner again when
        // it reuses a view.
        assertEquals(View.GONE, lista.getAdapter().getView(1, conBanner, lista).findViewById(R.id.linearLayoutPublicidad).getVisibility());
        // Tapping another day's bubble loads that day, each match once even when the day is left and
        // tapped again before its answer: yesterday (5 matches), or on a Monday Wednesday (1).
        int otro = dia > 1 ? dia - 2 : 2;
        ViewGroup burbujas = a.findViewById(R.id.bubbleTab);
        // Other day, today, other day again, all before any loading, so the other day's page is
        // asked for twice; the row count below checks each match appears once.
        burbujas.getChildAt(otro).performClick();
        burbujas.getChildAt(dia - 1).performClick();
        burbujas.getChildAt(otro).performClick();
        App.cargar(1500);
        assertEquals(otro, semana.getCurrentItem());
        // This week's Monday plus otro days is the date whose weekday and two-digit day must start
        // the header.
        LocalDate fecha = hoy.with(DayOfWeek.MONDAY).plusDays(otro);
        assertTrue(texto(pagina(semana, otro), R.id.textViewResultado).startsWith(DIAS[otro] + " " + String.format("%02d", fecha.getDayOfMonth())));
        assertEquals(dia > 1 ? 5 : 1, ((ListView) pagina(semana, otro).findViewById(R.id.listViewResultado)).getAdapter().getCount());

        // fila is still row 0 of today's list, captured before the day changed.
        fila.findViewById(R.id.linearLayoutItemResultado).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DetallePartidoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("21", i.getStringExtra("id_partido"));
        assertEquals("7", i.getStringExtra("idVis"));
        DetallePartidoActivity d = App.iniciar(i);
        App.cargar(500);
        // android.R.id.content spans the whole layout; an unplayed match shows "-" as the home
        // score and hides tvG.
        assertEquals(asList("Deportivo Atahualpa", "-"), textos(d.findViewById(android.R.id.content), R.id.tvEquipoLoc, R.id.etMarcadorLoc));
        assertEquals(View.GONE, d.findViewById(R.id.tvG).getVisibility());
    }

    @Test
    public void resultadosTrasVolverAlInicioPorLaBarra() {
        MainActivity a = main(null);
        pestana(a, 1);
        // Leaving Home through the bottom bar and returning builds a new Home with a new week
        // pager.
        a.findViewById(R.id.navigation_sanciones).performClick();
        App.cargar(1000);
        a.findViewById(R.id.navigation_home).performClick();
        App.cargar(1500);
        pestana(a, 1);
        int dia = LocalDate.now().getDayOfWeek().getValue();
        ViewPager semana = a.findViewById(R.id.viewPagerBubble);
        View pagina = pagina(semana, dia - 1);
        // The restored day pages must be children of the new week pager, not views left from the
        // earlier one.
        assertTrue("the day pages are shown in the new week pager", pagina != null && pagina.getParent() == semana);
        assertEquals(cabecera(LocalDate.now()), texto(pagina, R.id.textViewResultado));
        // The page reached this way still loads today's six matches.
        assertEquals(6, ((ListView) pagina.findViewById(R.id.listViewResultado)).getAdapter().getCount());
    }

    @Test
    public void detalleDeUnPartidoJugadoMuestraGolesTarjetasYSuspendidos() throws Exception {
        // Match 18 of liga.json, with the extras its results row passes: 2 Liga de Chimbacalle 1 - 3 Atlético La Ferroviaria 7.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetallePartidoActivity.class)
                .putExtra("id_partido", "18").putExtra("golLoc", "1").putExtra("golVis", "3")
                .putExtra("eqLoc", "Liga de Chimbacalle").putExtra("eqVis", "Atlético La Ferroviaria")
                .putExtra("fecha", LocalDate.now().minusDays(1).toString()).putExtra("hora", "11:00")
                .putExtra("logLoc", IMG + "logo_azul.png").putExtra("logVis", IMG + "logo_naranja.png")
                .putExtra("idLoc", "2").putExtra("idVis", "7").putExtra("dictamen", "").putExtra("finalP", "F")
                .putExtra("vocal", "Rosa Almeida").putExtra("veedor", "Galo Tapia");
        DetallePartidoActivity d = App.iniciar(i);
        ViewGroup golesLocal = d.findViewById(R.id.LinLayGol);
        // The match's rows appear after its data loads, so this polls for the first home goal row.
        assertTrue(App.esperar(() -> golesLocal.getChildCount() > 0));
        assertEquals(asList("1", "3"), textos(d.findViewById(android.R.id.content), R.id.etMarcadorLoc, R.id.etMarcadorVis));
        // filas flattens every non-empty text of each row in order, so one home goal row yields
        // three texts.
        assertEquals(asList("11", "Juan Morales", "1"), filas(golesLocal));
        assertEquals(asList("9", "Carlos Simbaña", "3"), filas(d.findViewById(R.id.LinLayGol2)));
        // Two card rows on the home side, each a number then a name; the visitors' card table is
        // empty.
        assertEquals(asList("11", "Juan Morales", "4", "Henry Guamán"), filas(d.findViewById(R.id.LinLayTarLoc)));
        assertEquals(0, ((ViewGroup) d.findViewById(R.id.LinLayTarVis)).getChildCount());
        // Sanction 3 (Jorge Ruiz, double yellow in match 14) is served in this match.
        assertEquals(asList("8", "Jorge Ruiz"), filas(d.findViewById(R.id.LinLaySusLoc)));
        // The suspended-players heading shows because one suspension applies to this match.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tvSuspe).getVisibility());
        WebView dictamen = d.findViewById(R.id.dict);
        // With an empty dictamen extra, the web view's loaded data holds the no-information text.
        assertTrue(shadowOf(dictamen).getLastLoadDataWithBaseURL().data.contains("Dictamen sin información disponible"));
        // VER VOCALÍA links the match's report, which the league service serves.
        d.findViewById(R.id.verVoc).performClick();
        // The report's address follows "url=" in the loaded URL; opening it over HTTP must answer
        // 200.
        assertEquals(200, ((HttpURLConnection) new URL(shadowOf((WebView) d.findViewById(R.id.wvVoc)).getLastLoadedUrl().split("url=")[1]).openConnection()).getResponseCode());
    }

    @Test
    public void goleadoresDePrimeraOrdenadosPorGoles() {
        MainActivity a = main(null);
        pestana(a, 2);
        ListView lista = (ListView) fragmento(a, 2).getView().findViewById(R.id.lw_goleador_categoria);
        // More than three rows must exist before four are read, since only drawn rows are
        // children.
        assertTrue(App.esperar(() -> lista.getAdapter() != null && lista.getChildCount() > 3));
        // Expected rows in order of goals, seven down to four, each as position, player, goals and
        // team.
        String[][] esperados = {{"1º", "Cristian Pérez", "7", "Real Villaflora"}, {"2º", "Carlos Simbaña", "6", "Atlético La Ferroviaria"},
                {"3º", "Juan Morales", "5", "Liga de Chimbacalle"}, {"4º", "Jorge Guamán", "4", "Deportivo Atahualpa"}};
        for (int i = 0; i < esperados.length; i++) {
            assertEquals(asList(esperados[i]), textos(lista.getChildAt(i), R.id.textViewPosicionGoleador,
                    R.id.textViewNombreJugadorGoleador, R.id.textViewGolesGoleador, R.id.textViewNombreEquipoGoleador));
        }
    }

    @Test
    public void goleadoresRehechosPorElSistemaVuelvenACargar() {
        // Paginas reads these static fields in onCreate, on re-creation too, so they are set
        // before building.
        App.Paginas.paginas = () -> new Fragment[] {new GoleadoresFragment("1")};
        App.Paginas.inicial = 0;
        ActivityController<App.Paginas> c = Robolectric.buildActivity(App.Paginas.class).setup();
        // Rotation: the system makes the page anew through its empty constructor, and it asks for category 1 again.
        c.recreate();
        // vista looks the page up by the tag the pager gives it, so it returns the fragment the
        // system restored, not the one supplied above.
        ListView goleadores = c.get().vista(0).findViewById(R.id.lw_goleador_categoria);
        assertTrue(App.esperar(() -> goleadores.getChildCount() > 0));
        assertEquals("Cristian Pérez", texto(goleadores.getChildAt(0), R.id.textViewNombreJugadorGoleador));
    }

    @Test
    public void llaveDePlayOffs() {
        MainActivity a = main(null);
        pestana(a, 3);
        TableLayout tabla = fragmento(a, 3).getView().findViewById(R.id.tablaPrueba);
        // All seven rows exist only after the bracket answer is drawn.
        assertTrue(App.esperar(() -> tabla.getChildCount() == 7));
        // Rows hold 4, 2, 1, the final, 1, 2 and 4 matches, in bracket-slot order.
        int[] porFila = {4, 2, 1, 1, 1, 2, 4};
        for (int f = 0; f < 7; f++) {
            assertEquals(porFila[f], ((TableRow) tabla.getChildAt(f)).getChildCount());
        }
        // Slot 1 (match 41): Deportivo Atahualpa 3 - 0 Rayo Guajaló; the final (slot 8, match 48) is unplayed.
        int[] ids = {R.id.tvNomLoc, R.id.etMarcadorLoc, R.id.tvNomVis, R.id.etMarcadorVis};
        assertEquals(asList("Deportivo Atahualpa", "3", "Rayo Guajaló", "0"), textos(((TableRow) tabla.getChildAt(0)).getChildAt(0), ids));
        // An unplayed slot shows "-" for both scores; the visitor is not known yet, so its name is
        // empty.
        assertEquals(asList("Deportivo Atahualpa", "-", "", "-"), textos(((TableRow) tabla.getChildAt(3)).getChildAt(0), ids));
        // Row 6, slot 3, is the last slot of the bottom half.
        assertEquals(asList("Atlético La Ferroviaria", "2", "Los Andes", "0"), textos(((TableRow) tabla.getChildAt(6)).getChildAt(3), ids));
    }

    @Test
    public void girarLaPantallaMientrasCarganLosPlayOffs() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Two seconds of clock time plus the network wait let the first Home start its loads
        // before the re-creation.
        App.cargar(2000);
        // The restored pages ask again and are replaced by a new Home before their answers arrive.
        c.recreate();
        App.cargar(2000);
        pestana(c.get(), 3);
        TableLayout tabla = fragmento(c.get(), 3).getView().findViewById(R.id.tablaPrueba);
        // After the re-creation the bracket must still be drawn with all seven rows.
        assertTrue(App.esperar(() -> tabla.getChildCount() == 7));
    }

    @Test
    public void llaveDeOchoEquipos() throws Exception {
        // An 8-team cup: 7 matches, drawn as 2, 1, the final, 1 and 2.
        StringBuilder partidos = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            // Match i has home score i and visitor score 0, so each slot's score shows which match
            // landed there; the middle row holds match 4.
            partidos.append(i > 1 ? "," : "").append(String.format("{\"final\":\"F\",\"local\":\"Local %d\",\"visita\":\"Visita %d\","
                    + "\"foto_local\":\"%scopa.png\",\"foto_visita\":\"%scopa.png\",\"goles_local\":\"%d\",\"goles_visita\":\"0\"}", i, i, IMG, IMG, i));
        }
        byte[] json = ("{\"partidos\":[" + partidos + "]}").getBytes(StandardCharsets.UTF_8);
        // The fake Network answers every request with this body.
        View pagina = playOffs(peticion -> new NetworkResponse(json));
        TableLayout tabla = pagina.findViewById(R.id.tablaPrueba);
        assertTrue(App.esperar(() -> tabla.getChildCount() == 5));
        // Five rows instead of seven for eight teams, the outer sixteen-team round being absent.
        int[] porFila = {2, 1, 1, 1, 2};
        for (int f = 0; f < 5; f++) {
            assertEquals(porFila[f], ((TableRow) tabla.getChildAt(f)).getChildCount());
        }
        int[] ids = {R.id.tvNomLoc, R.id.etMarcadorLoc, R.id.tvNomVis, R.id.etMarcadorVis};
        assertEquals(asList("Local 4", "4", "Visita 4", "0"), textos(((TableRow) tabla.getChildAt(2)).getChildAt(0), ids));
        // Match 7 in row 4, slot 1, shows the last match fills the last slot.
        assertEquals(asList("Local 7", "7", "Visita 7", "0"), textos(((TableRow) tabla.getChildAt(4)).getChildAt(1), ids));
        // The loading view is hidden once the answer has been drawn.
        assertEquals(View.GONE, pagina.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void playOffsSinConexionLoDicen() throws Exception {
        View carga = playOffs(peticion -> {
            // Every request fails with a Volley timeout, as when the service does not answer.
            throw new TimeoutError();
        }).findViewById(R.id.loadingLayout);
        assertTrue(App.esperar(() -> carga.getVisibility() == View.GONE));
        // The loading view hides on the failure too, and the latest toast gives the connection
        // message.
        assertEquals("No es posible conectarse al servidor", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sancionesEspecialesBuscadasYSuDetalle() {
        MainActivity a = main(null);
        pestana(a, 4);
        View pagina = fragmento(a, 4).getView();
        ListView lista = pagina.findViewById(R.id.lw_sancNor);
        // The special sanctions, newest first: 7 (10 days ago), 5 (match 11), 6 (40 days ago).
        assertEquals(asList("Santiago Ortiz", "Santiago Herrera", "José Cárdenas"), nombres(lista));
        // buscar types into the search bar's first child and waits 300 ms for the list to filter.
        buscar(pagina, "santiago");
        assertEquals(asList("Santiago Ortiz", "Santiago Herrera"), nombres(lista));

        View fila = lista.getChildAt(0);
        // The team name shows in upper case in the row.
        assertEquals("BARCELONA DEL SUR", texto(fila, R.id.textViewEquipoSan));
        fila.findViewById(R.id.linearLayoutSan).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("e", i.getStringExtra("tipo"));
        DetalleSancionActivity d = App.iniciar(i);
        // The detail splits first name and surname, shows "-" in tvNS and the duration with the
        // date it was applied, ten days ago.
        assertEquals(asList("Santiago", "Ortiz", "BARCELONA DEL SUR", "Alineación indebida", "-", "3 Meses, aplicada el: " + LocalDate.now().minusDays(10)),
                textos(d.findViewById(android.R.id.content), R.id.tvNomS, R.id.tvAS, R.id.tvCS, R.id.tvMotP, R.id.tvNS, R.id.tvDur));
        assertEquals(View.GONE, d.findViewById(R.id.loadingLayout).getVisibility());
    }

    @Test
    public void elBuscadorMiraNombreYEquipoSinDistinguirMayusculas() {
        MainActivity a = main(null);
        pestana(a, 4);
        View pagina = fragmento(a, 4).getView();
        ListView lista = pagina.findViewById(R.id.lw_sancNor);
        // Three special sanctions before any search.
        assertEquals(3, nombres(lista).size());
        buscar(pagina, "andes");
        // Lower-case "andes" finds a player by team name alone, so case is ignored and the team is
        // searched.
        assertEquals(asList("José Cárdenas"), nombres(lista));
        // Surnames are not searched: Santiago Ortiz is not found by "Ortiz".
        buscar(pagina, "Ortiz");
        // Zero adapter rows, not just zero drawn children.
        assertEquals(0, lista.getAdapter().getCount());
        buscar(pagina, "");
        // Clearing the field restores all three.
        assertEquals(3, lista.getAdapter().getCount());
    }

    @Test
    public void notificacionPaAbreElDiaPedidoYUnDiaSinPartidosLoDice() {
        LocalDate lunes = LocalDate.now().with(DayOfWeek.MONDAY);
        // A day of this week with no match in liga.json (matches fall on today-4, -1, 0 and +2 in this range).
        List<Long> conPartidos = asList(-4L, -1L, 0L, 2L);
        LocalDate vacio = lunes;
        // Walks forward from Monday to the first weekday with no match; if today is Thursday,
        // Monday is today-3 and is taken, while on a Friday Monday is today-4 and Tuesday is
        // taken.
        while (conPartidos.contains(vacio.toEpochDay() - LocalDate.now().toEpochDay())) {
            vacio = vacio.plusDays(1);
        }
        int dia = vacio.getDayOfWeek().getValue();
        ViewPager semana = main("PA,x," + dia).findViewById(R.id.viewPagerBubble);
        assertEquals(dia - 1, semana.getCurrentItem());
        View pagina = pagina(semana, dia - 1);
        // For an empty day the header puts a plain space before the year and appends the
        // no-information text, unlike cabecera's " ." before the year.
        assertEquals(DIAS[dia - 1] + " " + String.format("%02d", vacio.getDayOfMonth()) + " " + MESES[vacio.getMonthValue() - 1]
                + " " + vacio.getYear() + " .Sin Información disponible", texto(pagina, R.id.textViewResultado));
        // With no matches the list is hidden rather than shown empty.
        assertEquals(View.GONE, pagina.findViewById(R.id.listViewResultado).getVisibility());
        // Day 0 opens Sunday, the last page.
        assertEquals(6, ((ViewPager) main("PA,x,0").findViewById(R.id.viewPagerBubble)).getCurrentItem());
    }

    @Test
    public void inicioRecreadoConservaLasSancionesEspecialesYElDiaDeCadaPagina() {
        // Home alone in a host that, unlike MainActivity, keeps its fragments when it is recreated.
        App.Paginas.paginas = () -> new Fragment[] {new TabInicioFragment()};
        App.Paginas.inicial = 0;
        // The message rides on the host's intent; pestana works on Paginas because it only needs
        // Home's tab strip.
        ActivityController<App.Paginas> c = Robolectric.buildActivity(App.Paginas.class, new Intent().putExtra("mensaje", "R")).setup();
        App.cargar(2000);
        pestana(c.get(), 4);
        // Re-creation happens while ESPECIALES is the selected tab, so that page is restored and
        // shown at once.
        c.recreate();
        App.cargar(2000);
        // ESPECIALES, shown again at once, lists each special sanction once.
        assertEquals(asList("Santiago Ortiz", "Santiago Herrera", "José Cárdenas"), nombres(c.get().findViewById(R.id.lw_sancNor)));
        // The recreated pages keep their days: today's page, under RESULTADOS, names today.
        pestana(c.get(), 1);
        List<String> semana = new ArrayList<>();
        // recoger collects texts whether shown or not, so the header is found on any of the day
        // pages that have views.
        recoger(c.get().findViewById(R.id.viewPagerBubble), semana);
        assertTrue(semana.contains(cabecera(LocalDate.now())));
    }

    @Test
    public void resultadosPorFechaConUnMensajeSinFechaAbrenHoy() {
        // The results by date (ResultFragment, which no screen hosts today) opened by a notice whose
        // tag has no date show today's matches.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("mensaje", "PA,x,3")).setup().get();
        // commitNow attaches the fragment at once, so its load starts before cargar.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ResultFragment()).commitNow();
        App.cargar(1500);
        // Six rows, today's count, although the tag names day 3.
        assertEquals(6, ((ListView) a.findViewById(R.id.listViewResultado)).getAdapter().getCount());
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    private static MainActivity main(String mensaje) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (mensaje != null) {
            i.putExtra("mensaje", mensaje);
        }
        MainActivity a = App.iniciar(i);
        // Two seconds of main-looper time let Home's timed steps run, then cargar waits on the
        // network.
        App.cargar(2000);
        return a;
    }

    /** Opens the play-offs tab and loads it again from what red answers; returns the page. */
    private static View playOffs(Network red) throws Exception {
        MainActivity a = main(null);
        pestana(a, 3);
        PlayOffsFragment po = (PlayOffsFragment) fragmento(a, 3);
        // A cache-less queue over red replaces the page's own through reflection on its private
        // "queue" field, so descargaPO's request goes through red.
        RequestQueue cola = new RequestQueue(new NoCache(), red);
        cola.start();
        Field queue = PlayOffsFragment.class.getDeclaredField("queue");
        queue.setAccessible(true);
        queue.set(po, cola);
        ((TableLayout) po.getView().findViewById(R.id.tablaPrueba)).removeAllViews();
        po.descargaPO();
        // The page view is returned so tests can wait on its table and loading view.
        return po.getView();
    }

    private static ViewPager pager(MainActivity a) {
        return a.findViewById(R.id.viewPagerInicio);
    }

    private static Fragment fragmento(MainActivity a, int i) {
        // The adapter's fragment at page i; callers read its view only after opening that tab.
        return ((ViewPagerAdapter) pager(a).getAdapter()).getItem(i);
    }

    /** Taps the home tab at index i. */
    static void pestana(FragmentActivity a, int i) {
        TabLayout tabs = a.findViewById(R.id.tabInicio);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        App.cargar(1500);
    }

    static View pagina(ViewPager semana, int i) {
        // getView is null for a day page whose view does not exist yet.
        return ((ViewPagerAdapter) semana.getAdapter()).getItem(i).getView();
    }

    private static String cabecera(LocalDate d) {
        // Weekday, two-digit day and month abbreviation, then " ." and the year; a Wednesday the
        // 5th in March gives "MIÉRCOLES 05 MAR ." followed by the year.
        return DIAS[d.getDayOfWeek().getValue() - 1] + " " + String.format("%02d", d.getDayOfMonth()) + " "
                + MESES[d.getMonthValue() - 1] + " ." + d.getYear();
    }

    private static void buscar(View pagina, String texto) {
        // The search bar's first child is taken as the text field.
        EditText campo = (EditText) ((ViewGroup) pagina.findViewById(R.id.searchBar)).getChildAt(0);
        campo.setText(texto);
        App.cargar(300);
    }

    private static List<String> nombres(ListView lista) {
        List<String> l = new ArrayList<>();
        // Only drawn children are read, so rows scrolled out of view are not counted.
        for (int i = 0; i < lista.getChildCount(); i++) {
            l.add(texto(lista.getChildAt(i), R.id.textViewNombreSan));
        }
        return l;
    }

    /** The non-empty texts of the rows drawn into a detail table. */
    private static List<String> filas(ViewGroup tabla) {
        List<String> l = new ArrayList<>();
        // Every row's texts are added in row order into one flat list.
        for (int i = 0; i < tabla.getChildCount(); i++) {
            recoger(tabla.getChildAt(i), l);
        }
        return l;
    }

}
