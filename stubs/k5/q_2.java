// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package k5;

import android.app.Activity;

/**
 * Told about an Activity.
 */
public interface q_2 {
    void b(Activity activity);
}
