// Stand-in (README, "Stand-ins"): a library internal with no public form, with only the members
// that the unused library copies under src/main/java use.
package d;

import kotlin.ResultKt;

/**
 * Throws the exception of a failed result (ResultKt.throwOnFailure).
 */
public final class a_2 {
    public static void k(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
