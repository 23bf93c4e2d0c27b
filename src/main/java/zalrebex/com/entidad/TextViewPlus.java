/*
 * Loads a font from the app's assets and applies it to a TextView. When the view is inflated from
 * XML, the two constructors that take an AttributeSet read the customFont attribute and pass its
 * value to the public setCustomFont(Context, String). The single-argument constructor sets no
 * font. Callers can also call that method later to change the font.
 */
package zalrebex.com.entidad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.zalrebex.copaatahualpa.R;

@SuppressLint("AppCompatCustomView")
public class TextViewPlus extends TextView {
    private static final String TAG = "TextView";

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context ctx, AttributeSet attrs) {
        // The customFont attribute is taken as the asset path of the font. The array is recycled
        // once the path is read.
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        String customFont = ta.getString(R.styleable.TextViewPlus_customFont);
        setCustomFont(ctx, customFont);
        ta.recycle();
    }

    /**
     * Returns true once the typeface is created and set. Any exception from createFromAsset, such
     * as for a path with no matching asset, is logged and yields false, and the current typeface
     * stays in place.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), asset);
        } catch (Exception e) {
            Log.e(TAG, "Unable to load typeface: " + e.getMessage());
            return false;
        }

        setTypeface(tf);
        return true;
    }

}
