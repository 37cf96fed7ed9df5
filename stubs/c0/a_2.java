// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package c0;

import androidx.core.graphics.ColorUtils;

/**
 * The colour helpers util.CommonUtils calls, answered by androidx's ColorUtils.
 */
public final class a_2 {
    public static int l(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int h(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}
