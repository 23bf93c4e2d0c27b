/*
 * Shows one news item: the image, title and body come from Intent extras, and the image loads
 * through the Picasso instance held by Singleton. The floating button opens FotoActivity with the
 * same image URL. The clicked flag blocks repeated launches until onResume resets it.
 */
package zalrebex.com.ligabarrial;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalrebex.copaatahualpa.R;

import zalrebex.com.database.Singleton;

public class DetalleNoticiaActivity extends AppCompatActivity {
    Toolbar toolbarDetalleNoticia;
    CollapsingToolbarLayout collapsingToolbarLayout;
    TextView detalle_noticias,title;
    ImageView imagen_noticias;

    /**
     * A value of true means the button may launch FotoActivity; the click handler sets it to false
     * and onResume sets it back to true.
     */
    public boolean clicked=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_noticia);
        Intent intent=getIntent();
        detalle_noticias=(TextView)findViewById(R.id.textViewdetalleNoticia);
        title=(TextView)findViewById(R.id.textViewtitle);
        imagen_noticias=(ImageView)findViewById(R.id.imageViewDetalleNoticia);
        toolbarDetalleNoticia=(Toolbar)findViewById(R.id.detalle_noticia_toolbar);
        collapsingToolbarLayout=(CollapsingToolbarLayout)findViewById(R.id.collapsing_detalle_noticia_toolbar);

        setSupportActionBar(toolbarDetalleNoticia);
        // Declared final so the click listener can capture it; it is passed on as a string under
        // the key "imagebitmap".
        final String url=intent.getStringExtra("path_img_noticias");

        Singleton.getInstance(DetalleNoticiaActivity.this).getPicasso().load(url).into(imagen_noticias);

        title.setText(intent.getStringExtra("titulo_noticias"));
        detalle_noticias.setText(intent.getStringExtra("detalle_noticias"));
        // Both the collapsed and expanded titles use the static typeface held by MainActivity.
        collapsingToolbarLayout.setCollapsedTitleTypeface(MainActivity.typeface);
        collapsingToolbarLayout.setExpandedTitleTypeface(MainActivity.typeface);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only open the photo once until the activity is resumed again
                if (clicked) {
                    Intent intent = new Intent(DetalleNoticiaActivity.this, FotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imagebitmap", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    clicked = false;
                }
            }
        });


    }
    @Override
    public void onResume() {
        super.onResume();
        clicked = true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow finishes this activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
