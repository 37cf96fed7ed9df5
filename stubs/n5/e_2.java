// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package n5;

import java.util.concurrent.Executor;

/**
 * One success or failure listener of a task with the executor it runs on.
 */
public final class e_2 {
    public final Executor executor;
    public final Object listener;

    public e_2(Executor executor, b_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public e_2(Executor executor, a_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
