package zalrebex.com.ligabarrial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrebex.copaatahualpa.R;

/**
 * Launcher screen, also opened by a tapped notification with its tag as "mensaje". After a short
 * pause it opens the help walkthrough on the first run, and the main screen once a favourite team
 * is registered (AdapterEquipo then writes ayuda_atahualpa.txt). "mensaje" is passed on.
 */
public class SplashActivity extends AppCompatActivity {

    static final int DURACION = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        final String mensaje = getIntent().getStringExtra("mensaje");

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                if (getFileStreamPath("ayuda_atahualpa.txt").exists()) {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, AyudaActivity.class);
                    intent.putExtra("pagina", "splash");
                }
                intent.putExtra("mensaje", mensaje);
                startActivity(intent);
                finish();
            }
        }, DURACION);
    }
}
