package e;

import java.util.concurrent.CountDownLatch;

/**
 * Waits for a task (kind 13 in util.CommonUtils): either outcome opens the latch f.
 */
public class r_2 implements n5.a_2, n5.b_2 {
    public final int kind;
    public final Object f = new CountDownLatch(1);

    public r_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(Exception exception) {
        ((CountDownLatch) f).countDown();
    }

    @Override
    public void b(Object result) {
        ((CountDownLatch) f).countDown();
    }
}
