// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package h0;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;

/**
 * The heuristics app.widget.CollapsingTextHelper picks from: c is first-strong falling back to
 * LTR, d first-strong falling back to RTL.
 */
public final class d_2 {
    public static final h0.c_2 c = new c_2(TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR);
    public static final h0.c_2 d = new c_2(TextDirectionHeuristicsCompat.FIRSTSTRONG_RTL);

    public static final class c_2 implements h0.c_2 {
        public final TextDirectionHeuristicCompat heuristic;

        public c_2(TextDirectionHeuristicCompat heuristic) {
            this.heuristic = heuristic;
        }

        public boolean b(CharSequence text, int start, int count) {
            return heuristic.isRtl(text, start, count);
        }
    }
}
