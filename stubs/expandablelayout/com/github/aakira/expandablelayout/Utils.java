// Stands in, in this app, for aakira's expandable-layout library: builds the animation interpolators
// the app names by number.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

public class Utils {

    public static final int LINEAR_INTERPOLATOR = 8;
    /** Material ease: quick start, slow end. */
    public static final int FAST_OUT_SLOW_IN_INTERPOLATOR = 7;

    /** Any other number gives the linear interpolator. */
    public static TimeInterpolator createInterpolator(int tipo) {
        if (tipo == FAST_OUT_SLOW_IN_INTERPOLATOR) {
            return new PathInterpolator(0.4f, 0f, 0.2f, 1f);
        }
        return new LinearInterpolator();
    }
}
