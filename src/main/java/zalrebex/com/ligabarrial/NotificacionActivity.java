package zalrebex.com.ligabarrial;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrebex.copaatahualpa.R;

/**
 * Lets the user choose which kinds of notice to receive: programación (matches, results and
 * standings), noticias and sancionados. The choice is kept on the device; all are on at first.
 */
public class NotificacionActivity extends AppCompatActivity {

    static final String PREFERENCIAS = "notificaciones";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificacion);

        enlazar((CheckBox) findViewById(R.id.checkBoxProgramacion), "programacion");
        enlazar((CheckBox) findViewById(R.id.checkBoxNoticias), "noticias");
        enlazar((CheckBox) findViewById(R.id.checkBoxSancionados), "sancionados");
    }

    private void enlazar(CheckBox checkBox, final String tipo) {
        final SharedPreferences preferencias = getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
        checkBox.setChecked(preferencias.getBoolean(tipo, true));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferencias.edit().putBoolean(tipo, isChecked).apply();
            }
        });
    }

    /**
     * Whether a notice with this tag is wanted: "N" is news, "S,..." sanctions, and the others
     * ("PA,...", "R", "CTA,...") belong to the programme.
     */
    public static boolean recibir(Context context, String tag) {
        String clase = tag.split(",")[0];
        String tipo = clase.equals("N") ? "noticias" : clase.equals("S") ? "sancionados" : "programacion";
        return context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).getBoolean(tipo, true);
    }
}
