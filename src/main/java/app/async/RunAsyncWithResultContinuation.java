package app.async;

import app.coroutines.a0_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import x5.p_2;

/**
 * This follows the same flow as RunAsyncContinuation, but m() returns the block's value. Because
 * of the constructor's unchecked cast, a wrong result type only fails where the caller casts the
 * result.
 */
@s5.e_2(c = "com.pelrevia.cromevpn.browserproxyuc.functions.Functions$runAsyncWithResult$2", f = "Functions.kt", l = {}, m = "invokeSuspend")
public final class RunAsyncWithResultContinuation extends s5.h_2 implements p_2 {

    public final Function0<Object> block;

    public Object i(Object receiverObject, Object continuationObject) {
        a0_2 receiver = (a0_2) receiverObject;
        q5.d_2 continuation = (q5.d_2) continuationObject;
        return new RunAsyncWithResultContinuation(block, continuation).m(Unit.INSTANCE);
    }

    @SuppressWarnings("unchecked")
    public RunAsyncWithResultContinuation(Function0<?> block, q5.d_2<? super RunAsyncWithResultContinuation> completion) {
        super(2, (q5.d_2) completion);
        this.block = (Function0<Object>) block;
    }

    @Override
    public final q5.d_2<Unit> a(Object value, q5.d_2<?> completion) {
        return (q5.d_2<Unit>) (q5.d_2) new RunAsyncWithResultContinuation(block, (q5.d_2) completion);
    }

    @Override
    public final Object m(Object result) {
        d.a_2.k(result);
        return block.invoke();
    }

}
