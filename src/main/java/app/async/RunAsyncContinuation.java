package app.async;

import app.coroutines.a0_2;

import o5.j_2;

import x5.p_2;

/**
 * Each i() call builds a fresh continuation and runs m() straight away. The block therefore runs
 * once per call on the calling thread, and its return value is discarded.
 */
@s5.e_2(c = "com.pelrevia.cromevpn.browserproxyuc.functions.Functions$runAsync$2", f = "Functions.kt", l = {}, m = "invokeSuspend")
public final class RunAsyncContinuation extends s5.h_2 implements p_2 {

    public final x5.a_2<j_2> block;

    public Object i(Object receiverObject, Object continuationObject) {
        a0_2 receiver = (a0_2) receiverObject;
        q5.d_2 continuation = (q5.d_2) continuationObject;
        return new RunAsyncContinuation(block, continuation).m(j_2.a);
    }

    public RunAsyncContinuation(x5.a_2<j_2> block, q5.d_2<? super RunAsyncContinuation> completion) {
        super(2, (q5.d_2) completion);
        this.block = block;
    }

    @Override
    public final q5.d_2<j_2> a(Object value, q5.d_2<?> completion) {
        return (q5.d_2<j_2>) (q5.d_2) new RunAsyncContinuation(block, (q5.d_2) completion);
    }

    @Override
    public final Object m(Object result) {
        d.a_2.k(result);
        block.b();
        return j_2.a;
    }

}
