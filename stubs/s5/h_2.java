// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package s5;

import kotlin.Unit;

/**
 * A coroutine body (SuspendLambda), itself a continuation, taking arity arguments: a() builds a
 * fresh one for a new completion, m() runs the body.
 */
public abstract class h_2 implements q5.d_2<Object> {
    public final int arity;
    public final q5.d_2<Object> completion;

    public h_2(int arity, q5.d_2<Object> completion) {
        this.arity = arity;
        this.completion = completion;
    }

    public abstract q5.d_2<Unit> a(Object value, q5.d_2<?> completion);

    public abstract Object m(Object result);
}
