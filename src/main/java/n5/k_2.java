package n5;

import java.util.ArrayDeque;

/**
 * A task as util.CommonUtils reads it: lock a, listeners b, complete c, failure e. e() runs the
 * queued listeners once the task is complete.
 */
public class k_2 {
    public final Object a = new Object();
    public final Listeners b = new Listeners();
    public boolean c;
    public Object result;
    public Exception e;

    public Object a() {
        synchronized (a) {
            return result;
        }
    }

    public boolean b() {
        synchronized (a) {
            return c && e == null;
        }
    }

    public void e() {
        synchronized (a) {
            if (!c) {
                return;
            }
        }
        b.run(this);
    }

    public static final class Listeners {
        private final ArrayDeque<e_2> queue = new ArrayDeque<>();

        public synchronized void d(e_2 listener) {
            queue.add(listener);
        }

        void run(k_2 task) {
            while (true) {
                e_2 listener;
                synchronized (this) {
                    listener = queue.poll();
                }
                if (listener == null) {
                    return;
                }
                listener.run(task);
            }
        }
    }
}
