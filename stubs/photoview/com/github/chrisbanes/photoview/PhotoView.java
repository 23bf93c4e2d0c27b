// Stands in, in this app, for chrisbanes' PhotoView: an ImageView (XML widget) that shows its image
// fitted to the view and zooms it with a two-finger pinch (1x to 5x, around the pinch point).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float ESCALA_MAXIMA = 5f;

    private final Matrix zoom = new Matrix();
    private float escala = 1f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float nueva = Math.max(1f, Math.min(ESCALA_MAXIMA, escala * d.getScaleFactor()));
                float factor = nueva / escala;
                escala = nueva;
                if (escala == 1f) {
                    zoom.reset();
                } else {
                    zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                }
                aplicar();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        aplicar();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        aplicar();
    }

    /** Image matrix = fit the image in the view, then the pinch zoom. */
    private void aplicar() {
        Drawable d = getDrawable();
        // zoom is still null while the ImageView constructor sets an XML src
        if (zoom == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix m = new Matrix();
        m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        m.postConcat(zoom);
        setImageMatrix(m);
    }
}
