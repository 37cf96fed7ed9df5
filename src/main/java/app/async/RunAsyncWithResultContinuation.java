package app.async;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * This follows the same flow as RunAsyncContinuation, but invokeSuspend() returns the block's
 * value. Because of the constructor's unchecked cast, a wrong result type only fails where the
 * caller casts the result.
 */
@DebugMetadata(c = "com.pelrevia.cromevpn.browserproxyuc.functions.Functions$runAsyncWithResult$2", f = "Functions.kt", l = {}, m = "invokeSuspend")
public final class RunAsyncWithResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Function0<Object> block;

    public Object invoke(Object receiverObject, Object continuationObject) {
        return new RunAsyncWithResultContinuation(block, (Continuation) continuationObject).invokeSuspend(Unit.INSTANCE);
    }

    @SuppressWarnings("unchecked")
    public RunAsyncWithResultContinuation(Function0<?> block, Continuation<? super RunAsyncWithResultContinuation> completion) {
        super(2, (Continuation) completion);
        this.block = (Function0<Object>) block;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new RunAsyncWithResultContinuation(block, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return block.invoke();
    }

}
