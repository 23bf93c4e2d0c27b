// Stands in, in this app, for the FancyWalkthrough library (shashank.sony): an activity that pages
// walkthrough cards over a background image, with indicator dots for the current page and a finish
// button that calls onFinishButtonPressed(). It builds its views in onCreate, in code; each setter
// applies its setting at once, so a subclass calls them after super.onCreate.
package com.shashank.sony.fancywalkthroughlib;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class FancyWalkthroughActivity extends AppCompatActivity {

    private ImageView fondo;
    private ViewPager pager;
    private LinearLayout puntos;
    private Button finalizar;
    private List<FancyWalkthroughCard> tarjetas = new ArrayList<>();
    private int colorActivo = Color.WHITE, colorInactivo = Color.GRAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int dp = (int) getResources().getDisplayMetrics().density;

        FrameLayout raiz = new FrameLayout(this);
        fondo = new ImageView(this);
        fondo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        raiz.addView(fondo, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        LinearLayout columna = new LinearLayout(this);
        columna.setOrientation(LinearLayout.VERTICAL);
        raiz.addView(columna, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        LinearLayout.LayoutParams lpPager = new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f);
        lpPager.setMargins(16 * dp, 16 * dp, 16 * dp, 8 * dp);
        columna.addView(pager, lpPager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pintarPuntos();
            }
        });

        puntos = new LinearLayout(this);
        puntos.setGravity(Gravity.CENTER);
        columna.addView(puntos, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        finalizar = new Button(this);
        finalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishButtonPressed();
            }
        });
        LinearLayout.LayoutParams lpBoton = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lpBoton.gravity = Gravity.CENTER_HORIZONTAL;
        lpBoton.setMargins(0, 8 * dp, 0, 16 * dp);
        columna.addView(finalizar, lpBoton);

        setContentView(raiz);
    }

    /** Called when the finish button is tapped. */
    public abstract void onFinishButtonPressed();

    public void setFinishButtonTitle(CharSequence titulo) {
        finalizar.setText(titulo);
    }

    public void setFinishButtonDrawableStyle(Drawable drawable) {
        finalizar.setBackground(drawable);
    }

    /** Shows or hides the indicator dots. */
    public void showNavigationControls(boolean mostrar) {
        puntos.setVisibility(mostrar ? View.VISIBLE : View.GONE);
    }

    public void setImageBackground(int drawableRes) {
        fondo.setImageResource(drawableRes);
    }

    public void setInactiveIndicatorColor(int colorRes) {
        colorInactivo = ContextCompat.getColor(this, colorRes);
        pintarPuntos();
    }

    public void setActiveIndicatorColor(int colorRes) {
        colorActivo = ContextCompat.getColor(this, colorRes);
        pintarPuntos();
    }

    public void setOnboardPages(List<FancyWalkthroughCard> pages) {
        tarjetas = pages;
        pager.setAdapter(new Paginas());
        pintarPuntos();
    }

    /** One dot per card, the current page's in the active colour. */
    private void pintarPuntos() {
        int dp = (int) getResources().getDisplayMetrics().density;
        puntos.removeAllViews();
        for (int i = 0; i < tarjetas.size(); i++) {
            View punto = new View(this);
            GradientDrawable circulo = new GradientDrawable();
            circulo.setShape(GradientDrawable.OVAL);
            circulo.setColor(i == pager.getCurrentItem() ? colorActivo : colorInactivo);
            punto.setBackground(circulo);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8 * dp, 8 * dp);
            lp.setMargins(4 * dp, 4 * dp, 4 * dp, 4 * dp);
            puntos.addView(punto, lp);
        }
    }

    private int color(int colorRes, int porDefecto) {
        return colorRes != 0 ? ContextCompat.getColor(this, colorRes) : porDefecto;
    }

    /** Card view: icon, title and description, centred on the card's background colour. */
    private View vistaTarjeta(FancyWalkthroughCard t) {
        int dp = (int) getResources().getDisplayMetrics().density;
        LinearLayout tarjeta = new LinearLayout(this);
        tarjeta.setOrientation(LinearLayout.VERTICAL);
        tarjeta.setGravity(Gravity.CENTER);
        tarjeta.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
        tarjeta.setBackgroundColor(color(t.colorFondo, Color.TRANSPARENT));

        ImageView icono = new ImageView(this);
        icono.setImageResource(t.icono);
        icono.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        int[] p = t.paramsIcono;
        if (p != null) {
            // Kept to a third of the screen height at most, so the texts below stay in view.
            float f = Math.min(1f, getResources().getDisplayMetrics().heightPixels / 3f / p[1]);
            // Width and height shrink by the same factor f. An icon set to 600×900 pixels on a
            // screen 1800 pixels high gets f = 600 / 900 ≈ 0.67, so it is laid out at 400×600. The
            // library applies the sizes as given.
            lp = new LinearLayout.LayoutParams((int) (p[0] * f), (int) (p[1] * f));
            lp.setMargins(p[3], p[2], p[4], p[5]);
        }
        tarjeta.addView(icono, lp);

        TextView titulo = new TextView(this);
        titulo.setText(t.titulo);
        titulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titulo.setTypeface(Typeface.DEFAULT_BOLD);
        titulo.setTextColor(color(t.colorTitulo, Color.BLACK));
        titulo.setGravity(Gravity.CENTER);
        titulo.setPadding(0, 16 * dp, 0, 8 * dp);
        tarjeta.addView(titulo, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        TextView descripcion = new TextView(this);
        descripcion.setText(t.descripcion);
        descripcion.setTextSize(TypedValue.COMPLEX_UNIT_SP, t.tamanoDescripcion);
        descripcion.setTextColor(color(t.colorDescripcion, Color.DKGRAY));
        descripcion.setGravity(Gravity.CENTER);
        tarjeta.addView(descripcion, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        return tarjeta;
    }

    private class Paginas extends PagerAdapter {

        @Override
        public int getCount() {
            return tarjetas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = vistaTarjeta(tarjetas.get(position));
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
