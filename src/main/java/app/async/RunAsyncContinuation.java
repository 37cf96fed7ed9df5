package app.async;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Each invoke() call builds a fresh continuation and runs invokeSuspend() straight away. The block
 * therefore runs once per call on the calling thread, and its return value is discarded.
 */
@DebugMetadata(c = "com.pelrevia.cromevpn.browserproxyuc.functions.Functions$runAsync$2", f = "Functions.kt", l = {}, m = "invokeSuspend")
public final class RunAsyncContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0<Unit> block;

    public Object invoke(Object receiverObject, Object continuationObject) {
        return new RunAsyncContinuation(block, (Continuation) continuationObject).invokeSuspend(Unit.INSTANCE);
    }

    public RunAsyncContinuation(Function0<Unit> block, Continuation<? super RunAsyncContinuation> completion) {
        super(2, (Continuation) completion);
        this.block = block;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RunAsyncContinuation(block, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        block.invoke();
        return Unit.INSTANCE;
    }

}
