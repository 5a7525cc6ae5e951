package com.milalia.eptt.android.viewmodel;

import com.milalia.eptt.android.service.ActiveCall;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the call detail collector launches when the active call's participants change: the in-call state is emitted again with the new participants (emitInCallStateFromCallEventRetry).
 */
public final class CallDetailViewModel$onCallEvent$3$1 implements Function2 {
    private final CallDetailViewModel viewModel;
    private final ActiveCall call;

    public CallDetailViewModel$onCallEvent$3$1(CallDetailViewModel viewModel, ActiveCall call, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.call = call;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return EmitInCallStateFromCallEventRetryKt.emitInCallStateFromCallEventRetry(viewModel, call, (Continuation) continuation);
    }
}
