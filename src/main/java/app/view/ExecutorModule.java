/*
 * Provides an ExecutorService through the a() method of the interfaces it implements. Each call
 * creates a new single-thread executor built with the thread factory j2_2.a. The constructor
 * argument and b() are unused.
 */
package app.view;

import android.app.Activity;

import h5.j2_2;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import k5.q_2;

public class ExecutorModule implements e2.g_2, q_2 {

    public ExecutorModule(int i) {}

    @Override
    public Object a() {
        ExecutorService executorService = Executors.newSingleThreadExecutor(j2_2.a);
        Objects.requireNonNull(executorService, "Cannot return null from a non-@Nullable @Provides method");
        return executorService;
    }

    @Override
    public void b(Activity activity) {}

}
