// Stands in, in this app, for aakira's expandable-layout library: a LinearLayout (XML widget) that
// opens and closes. It starts closed; toggle() animates its height with the given interpolator and
// tells the listener first, setExpanded() opens or closes it at once.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {

    private static final long DURACION = 300;

    private boolean expandido = false;
    private TimeInterpolator interpolador = new LinearInterpolator();
    private ExpandableLayoutListenerAdapter listener;
    private ValueAnimator animacion;
    /** Height from the XML layout params, put back when an animation ends. */
    private Integer altoOriginal;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Needs nothing here: each animation step sets new layout params, and requestLayout() re-lays
     * out an enclosing RecyclerView row the same as any other parent.
     */
    public void setInRecyclerView(boolean enRecyclerView) {
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        if (interpolator != null) {
            interpolador = interpolator;
        }
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    /** Opens or closes the layout at once, without animation or listener calls. */
    public void setExpanded(boolean expanded) {
        detenerAnimacion();
        expandido = expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }

    @Override
    public void toggle() {
        detenerAnimacion();
        final ViewGroup.LayoutParams lp = getLayoutParams();
        if (altoOriginal == null) {
            altoOriginal = lp.height;
        }
        final boolean abrir = !expandido;
        if (listener != null) {
            if (abrir) listener.onPreOpen(); else listener.onPreClose();
        }
        expandido = abrir;
        int desde = 0;
        int hasta = 0;
        if (abrir) {
            setVisibility(VISIBLE);
            View padre = (View) getParent();
            int ancho = padre != null && padre.getWidth() > 0 ? padre.getWidth() : getWidth();
            measure(MeasureSpec.makeMeasureSpec(ancho, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            hasta = getMeasuredHeight();
        } else {
            desde = getHeight();
        }
        lp.height = desde;
        setLayoutParams(lp);
        animacion = ValueAnimator.ofInt(desde, hasta);
        animacion.setDuration(DURACION);
        animacion.setInterpolator(interpolador);
        animacion.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                lp.height = (Integer) a.getAnimatedValue();
                setLayoutParams(lp);
            }
        });
        animacion.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                terminar();
            }
        });
        animacion.start();
    }

    private void detenerAnimacion() {
        if (animacion != null) {
            ValueAnimator a = animacion;
            animacion = null;
            a.removeAllListeners();
            a.removeAllUpdateListeners();
            a.cancel();
            terminar();
        }
    }

    /** Puts the XML height back and leaves the layout shown or hidden to match its state. */
    private void terminar() {
        animacion = null;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && altoOriginal != null) {
            lp.height = altoOriginal;
            setLayoutParams(lp);
        }
        setVisibility(expandido ? VISIBLE : GONE);
    }
}
