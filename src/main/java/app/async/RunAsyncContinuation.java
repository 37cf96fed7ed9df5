package app.async;

import app.coroutines.a0_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import x5.p_2;

/**
 * Each i() call builds a fresh continuation and runs m() straight away. The block therefore runs
 * once per call on the calling thread, and its return value is discarded.
 */
@s5.e_2(c = "com.pelrevia.cromevpn.browserproxyuc.functions.Functions$runAsync$2", f = "Functions.kt", l = {}, m = "invokeSuspend")
public final class RunAsyncContinuation extends s5.h_2 implements p_2 {

    public final Function0<Unit> block;

    public Object i(Object receiverObject, Object continuationObject) {
        a0_2 receiver = (a0_2) receiverObject;
        q5.d_2 continuation = (q5.d_2) continuationObject;
        return new RunAsyncContinuation(block, continuation).m(Unit.INSTANCE);
    }

    public RunAsyncContinuation(Function0<Unit> block, q5.d_2<? super RunAsyncContinuation> completion) {
        super(2, (q5.d_2) completion);
        this.block = block;
    }

    @Override
    public final q5.d_2<Unit> a(Object value, q5.d_2<?> completion) {
        return (q5.d_2<Unit>) (q5.d_2) new RunAsyncContinuation(block, (q5.d_2) completion);
    }

    @Override
    public final Object m(Object result) {
        d.a_2.k(result);
        block.invoke();
        return Unit.INSTANCE;
    }

}
