// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package views;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * The View helpers app.widget.CollapsingTextHelper calls, answered by ViewCompat.
 */
public final class ViewSupport {
    public static final class Invalidation {
        public static void postInvalidateOnAnimation(View view) {
            ViewCompat.postInvalidateOnAnimation(view);
        }
    }

    public static final class Direction {
        public static int getLayoutDirection(View view) {
            return ViewCompat.getLayoutDirection(view);
        }
    }
}
