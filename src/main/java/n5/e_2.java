package n5;

import java.util.concurrent.Executor;

/**
 * One success or failure listener of a task, run on its executor once the task completes.
 */
public final class e_2 {
    public final Executor executor;
    public final b_2 onSuccess;
    public final a_2 onFailure;

    public e_2(Executor executor, b_2 listener) {
        this.executor = executor;
        this.onSuccess = listener;
        this.onFailure = null;
    }

    public e_2(Executor executor, a_2 listener) {
        this.executor = executor;
        this.onSuccess = null;
        this.onFailure = listener;
    }

    public void run(k_2 task) {
        executor.execute(() -> {
            if (task.b()) {
                if (onSuccess != null) {
                    onSuccess.b(task.a());
                }
            } else if (onFailure != null) {
                onFailure.a(task.e);
            }
        });
    }
}
