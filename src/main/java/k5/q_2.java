package k5;

import android.app.Activity;

/**
 * Told about an Activity.
 */
public interface q_2 {
    void b(Activity activity);
}
