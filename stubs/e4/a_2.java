// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package e4;

import android.animation.TimeInterpolator;

import com.google.android.material.animation.AnimationUtils;

/**
 * The animation helpers app.widget.CollapsingTextHelper calls, answered by Material's
 * AnimationUtils: b is fast-out-slow-in, a(start, end, fraction) interpolates linearly.
 */
public final class a_2 {
    public static final TimeInterpolator b = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;

    public static float a(float startValue, float endValue, float fraction) {
        return AnimationUtils.lerp(startValue, endValue, fraction);
    }
}
