/*
 * Shows a nine-card help walkthrough that explains the app's sections. onCreate builds each card
 * from a title, one of the description fields and a drawable, gives every card the same styling
 * and passes them to the library in display order. The launching intent's "pagina" extra decides
 * what the finish button does. From "splash" it opens EquiposActivity, passing on "mensaje" and a
 * fixed favorito of "si". From "inicio" it just closes. A private helper writes a marker file to
 * internal storage.
 */
package zalrebex.com.ligabarrial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zalrebex.copaatahualpa.R;
import com.shashank.sony.fancywalkthroughlib.FancyWalkthroughActivity;
import com.shashank.sony.fancywalkthroughlib.FancyWalkthroughCard;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class AyudaActivity extends FancyWalkthroughActivity {

    /**
     * pagina and mensaje come from the launching intent; favorito is always "si" and is only
     * forwarded to EquiposActivity.
     */
    String pagina,mensaje,favorito;

    /**
     * Description text of the first card; each of the following strings belongs to one card in the
     * same order as the pages list.
     */
    String prog = "1. Ingrese a la pestaña Resultados.\n " +
            "2. Seleccione el día  a consultar.\n"+
            "3.Horarios disponibles en color gris.\n" +
            " 4.Partidos Jugados color negro.";

    String dap = "1. Click sobre cualquier partido (Disponible en la sección Resultados o Fixture).\n"+
            " Contiene: jugadores suspendidos, tarjetas, goles, vocalia,etc..";

    String plam = "1. Click sobre el equipo de tu preferencia en la sección posiciones.\n"+
            " Contiene: jugadores, goleadores, integrantes con 3TA, estadísticas ,etc..";

    String estadJug = "1. Click sobre el futbolista de tu preferencia en la sección jugadores.\n" +
            " Contiene: Goles, T.A(acumulada), T.R, T.R(2A), suspensiones";

    String estadEq = "1. Click sobre estadisticas.\n" +
            " Contiene: Detalle de la tabla de posiciones PJ,PG,PP...etc. \n" +
            "Detalles de cada encuentro disputado";

    String sanci = "1. Ingrese al menu sanciones.\n" +
            " Contiene: jugadores suspendidos para la semana actual \n" +
            "2. Click sobre el jugador para mas detalles";

    String docum = "1. Ingrese a la sección documentos.\n" +
            " Contiene: reglamentos, informes, tutoriales, info acerca de esta App...etc ";

    String notificaiones = "Recibe notificaciones de tu preferencia.\n" +
            " Programación, noticias, sancionados... etc ";

    String finAyu = "Lo hacemos diferente lo hacemos mejor";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Intent myIntent = getIntent(); // gets the previously created intent
        // getStringExtra returns null when the extra is missing, and onFinishButtonPressed calls
        // pagina.equals, so the launching intent must carry "pagina".
        pagina = myIntent.getStringExtra("pagina");
        mensaje = myIntent.getStringExtra("mensaje");
        favorito="si";

        // Each card takes a title, its description string and an icon drawable.
        FancyWalkthroughCard fancywalkthroughcard1 = new FancyWalkthroughCard("PROGRAMACIÓN", prog, R.drawable.programacion);
        FancyWalkthroughCard fancywalkthroughcard2 = new FancyWalkthroughCard("DETALLES DEL PARTIDO", dap, R.drawable.datospartido);
        FancyWalkthroughCard fancywalkthroughcard3 = new FancyWalkthroughCard("MI EQUIPO", plam, R.drawable.plantilla);
        FancyWalkthroughCard fancywalkthroughcard4 = new FancyWalkthroughCard("ESTADÍSTICAS JUGADOR", estadJug, R.drawable.estadjug);
        FancyWalkthroughCard fancywalkthroughcard5 = new FancyWalkthroughCard("ESTADÍSTICAS EQUIPO", estadEq, R.drawable.estadisticas);
        FancyWalkthroughCard fancywalkthroughcard6 = new FancyWalkthroughCard("SANCIONES", sanci, R.drawable.sanciones);
        FancyWalkthroughCard fancywalkthroughcard7 = new FancyWalkthroughCard("DOCUMENTOS", docum, R.drawable.icono_pdf);
        FancyWalkthroughCard fancywalkthroughcard8 = new FancyWalkthroughCard("NOTIFICACIONES", notificaiones, R.drawable.icono_notif);
        FancyWalkthroughCard fancywalkthroughcard9 = new FancyWalkthroughCard("PLAYGOL EN COPA ATAHUALPA", finAyu, R.drawable.icono_pg);

        // Setting Background color for each Card
        fancywalkthroughcard1.setBackgroundColor(com.mancj.materialsearchbar.R.color.white);
        // Every card gets the same white background and the same icon layout values, 300 and 300
        // followed by four zeros.
        fancywalkthroughcard1.setIconLayoutParams(300,300,0,0,0,0);

        fancywalkthroughcard2.setBackgroundColor(com.mancj.materialsearchbar.R.color.white);
        fancywalkthroughcard2.setIconLayoutParams(300,300,0,0,0,0);

        fancywalkthroughcard3.setBackgroundColor(com.mancj.materialsearchbar.R.color.white);
        fancywalkthroughcard3.setIconLayoutParams(300,300,0,0,0,0);

        fancywalkthroughcard4.setBackgroundColor(com.mancj.materialsearchbar.R.color.white);
        fancywalkthroughcard4.setIconLayoutParams(300,300,0,0,0,0);

        fancywalkthroughcard5.setBackgroundColor(com.mancj.materialsearchbar.R.color.white);
        fancywalkthroughcard5.setIconLayoutParams(300,300,0,0,0,0);

        fancywalkthroughcard6.setBackgroundColor(com.mancj.materialsearchbar.R.color.white);
        fancywalkthroughcard6.setIconLayoutParams(300,300,0,0,0,0);

        fancywalkthroughcard7.setBackgroundColor(com.mancj.materialsearchbar.R.color.white);
        fancywalkthroughcard7.setIconLayoutParams(300,300,0,0,0,0);

        fancywalkthroughcard8.setBackgroundColor(com.mancj.materialsearchbar.R.color.white);
        fancywalkthroughcard8.setIconLayoutParams(300,300,0,0,0,0);

        fancywalkthroughcard9.setBackgroundColor(com.mancj.materialsearchbar.R.color.white);
        fancywalkthroughcard9.setIconLayoutParams(300,300,0,0,0,0);

        // The order of insertion is the swipe order, so the slogan card is always shown last.
        List<FancyWalkthroughCard> pages = new ArrayList<>();
        pages.add(fancywalkthroughcard1);
        pages.add(fancywalkthroughcard2);
        pages.add(fancywalkthroughcard3);
        pages.add(fancywalkthroughcard4);
        pages.add(fancywalkthroughcard5);
        pages.add(fancywalkthroughcard6);
        pages.add(fancywalkthroughcard7);
        pages.add(fancywalkthroughcard8);
        pages.add(fancywalkthroughcard9);

        // Applied in one loop after creation so all nine cards share black title and description
        // text at size 15.
        for (FancyWalkthroughCard page : pages) {
            page.setTitleColor(R.color.black);
            page.setDescriptionColor(R.color.black);
            page.setDescriptionTextSize(15);
        }

        // Set the Text for FinishButton
        setFinishButtonTitle("Finalizar");

        // Whether to show page swipe indicators or not
        showNavigationControls(true);

        // Setting the background image for whole screen
        setImageBackground(R.drawable.ayuda1);

        // Setting the background color for Inactive Indicator Dots
        setInactiveIndicatorColor(R.color.grey_600);

        // Setting the background color for Active Indicator Dots
        setActiveIndicatorColor(com.mancj.materialsearchbar.R.color.colorAccent);

        // Add all the cards to show
        setOnboardPages(pages);

        // Applied after setOnboardPages, once all other walkthrough settings are in place.
        setFinishButtonDrawableStyle(ContextCompat.getDrawable(this, R.drawable.rounded_button));

    }

    @Override
    public void onFinishButtonPressed() {

        // A null pagina throws NullPointerException here; any value other than "splash" or
        // "inicio" does nothing and leaves the walkthrough open.
        if(pagina.equals("splash")){
            Intent intent = new Intent().setClass(this,EquiposActivity.class);
            intent.putExtra("mensaje", mensaje);
            intent.putExtra("favorito", favorito);
            startActivity(intent);
            // Closing this activity after starting EquiposActivity keeps Back from returning to
            // the help.
            finish();
        }else if(pagina.equals("inicio")){
            // Opened from "inicio", finishing simply returns to the screen that launched the help.
            finish();
        }

    }
    /**
     * Writes "leido_nuevo" to the private file "ayuda_leido.txt"; MODE_PRIVATE replaces any
     * earlier contents. A failure to open or write is only logged.
     */
    private void escribirFicheroMemoriaInterna() {
        OutputStreamWriter fout=null;
        try
        {
            // Any exception from opening or writing goes to the catch, and the finally block still
            // runs.
            fout =new OutputStreamWriter(openFileOutput("ayuda_leido.txt", Context.MODE_PRIVATE));
            fout.write("leido_nuevo");

        }
        catch (Exception ex)
        {
            Log.e("AyudaLog", "Error al escribir fichero a memoria interna");
        }
        finally
        {
            //cerrar el fichero
            try
            {
                // fout stays null when openFileOutput throws, so close is only attempted on a
                // stream that was opened.
                if (fout != null)
                    fout.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
