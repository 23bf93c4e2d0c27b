/*
 * Shows one image in a zoomable PhotoView, loaded by Picasso from the "imagebitmap" extra, with a
 * close button that finishes the activity. It also lifts StrictMode's main-thread checks and
 * provides a static helper that downloads and decodes a bitmap synchronously.
 */
package zalrebex.com.ligabarrial;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.database.Singleton;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FotoActivity extends AppCompatActivity {

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foto);

        // StrictMode exists from API level 9, hence the check; permitAll removes the network and
        // disk checks for this thread.
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras returns null otherwise and this
        // line would throw.
        String value = extras.getString("imagebitmap");
        PhotoView photoView = findViewById(com.airbnb.lottie.R.id.image);
        ImageView buttonCerrarFoto = findViewById(R.id.btnClose);

        Singleton.getInstance(this).getPicasso().load(value).into(photoView);

        buttonCerrarFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Blocks until the whole image has downloaded; returns null on any IOException, and
     * decodeStream also yields null for data it cannot decode.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
