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
