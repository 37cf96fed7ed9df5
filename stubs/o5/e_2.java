// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package o5;

import java.io.Serializable;

/**
 * The failed outcome util.CommonUtils builds and unwraps (kotlin.Result's Failure).
 */
public final class e_2 {
    public static final class a_2 implements Serializable {
        public final Throwable e;

        public a_2(Throwable exception) {
            this.e = exception;
        }
    }
}
