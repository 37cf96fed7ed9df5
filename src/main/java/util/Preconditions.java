/*
 * Argument, null and state checks that throw on failure, plus small numeric helpers, a view lookup
 * and a URI test, all static and stateless.
 */
package util;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

public class Preconditions {
    public static void checkArgument(boolean expression, Object obj) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null".
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    public static void checkArgumentMessage(boolean expression, String str) {
        if (!expression) {
            throw new IllegalArgumentException(str);
        }
    }

    public static int checkNonNegative(int i) {
        if (i >= 0) {
            return i;
        }
        throw new IllegalArgumentException();
    }

    public static int checkNonNegativeMessage(int i, String str) {
        if (i >= 0) {
            return i;
        }
        throw new IllegalArgumentException(str);
    }

    public static <T> T checkNotNull(T reference, Object obj) {
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(String.valueOf(obj));
    }

    public static void checkState(boolean expression, String str) {
        if (!expression) {
            throw new IllegalStateException(str);
        }
    }

    public static int clampInt(int value, int min, int max) {
        // The lower bound is tested first, so if min is greater than max the value can fall
        // outside [min, max]: clampInt(5, 10, 0) returns 10.
        return value < min ? min : value > max ? max : value;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Searches the children's subtrees in child order and returns the first match. The view itself
     * is never checked, and a non-ViewGroup gives null.
     */
    public static <T extends View> T findDescendantView(View view, int i) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            T found = (T) viewGroup.getChildAt(i2).findViewById(i);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static boolean isValidSize(int i, int i2) {
        // Rejects Integer.MIN_VALUE in either argument, a first value above 512 or a second above
        // 384. Other negative values pass.
        return (i == Integer.MIN_VALUE || i2 == Integer.MIN_VALUE || i > 512 || i2 > 384) ? false : true;
    }

    public static float lerp(float start, float end, float fraction) {
        // The fraction is not clamped: lerp(10, 20, 0.25) is 12.5, and a fraction of 2
        // extrapolates to 30.
        return ((1.0f - fraction) * start) + (end * fraction);
    }

    public static final int wrapAround(int i, int offset, int modulus) {
        // Java % keeps the sign of the dividend, so a negative remainder is shifted up:
        // wrapAround(1, -3, 5) gives -2, then 3. A modulus of 0 throws ArithmeticException.
        int result = (i + offset) % modulus;
        return result < 0 ? result + modulus : result;
    }
}
