// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package e;

import java.util.concurrent.CountDownLatch;

/**
 * Waits for a task (kind 13 in util.CommonUtils): f is the latch its listeners open.
 */
public class r_2 implements n5.a_2, n5.b_2 {
    public final int kind;
    public final Object f = new CountDownLatch(1);

    public r_2(int kind) {
        this.kind = kind;
    }
}
