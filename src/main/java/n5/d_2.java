package n5;

import java.util.concurrent.Executor;

/**
 * Executors for task listeners: b runs each listener on the thread that completes the task.
 */
public final class d_2 {
    public static final Executor b = Runnable::run;
}
