// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package n5;

import java.util.concurrent.Executor;

/**
 * Executors for task listeners: b runs each listener on the thread that completes the task.
 */
public final class d_2 {
    public static final Executor b = Runnable::run;
}
