// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package h5;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The thread factory app.view.ExecutorModule builds its executors with.
 */
public final class j2_2 {
    public static final ThreadFactory a = Executors.defaultThreadFactory();
}
