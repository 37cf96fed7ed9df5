// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package app.widget;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Builds a StaticLayout of source in width pixels from the fields set on it.
 */
public final class StaticLayoutBuilder {
    public static final int defaultHyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL;

    public final CharSequence source;
    public final TextPaint paint;
    public final int width;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public TextUtils.TruncateAt ellipsize;
    public boolean isRtl;
    public boolean includePad = true;
    public int maxLines = Integer.MAX_VALUE;
    public float lineSpacingAdd = 0.0f;
    public float lineSpacingMultiplier = 1.0f;
    public int hyphenationFrequency = defaultHyphenationFrequency;

    public StaticLayoutBuilder(CharSequence source, TextPaint paint, int width) {
        this.source = source;
        this.paint = paint;
        this.width = width;
    }

    public StaticLayout build() throws BuildException {
        return StaticLayout.Builder.obtain(source, 0, source.length(), paint, Math.max(0, width))
                .setAlignment(alignment)
                .setTextDirection(isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR)
                .setIncludePad(includePad)
                .setEllipsize(ellipsize)
                .setMaxLines(maxLines)
                .setLineSpacing(lineSpacingAdd, lineSpacingMultiplier)
                .setHyphenationFrequency(hyphenationFrequency)
                .build();
    }

    public static class BuildException extends Exception {
    }
}
