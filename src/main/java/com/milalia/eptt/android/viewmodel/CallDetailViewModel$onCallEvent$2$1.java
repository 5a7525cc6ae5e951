package com.milalia.eptt.android.viewmodel;

import com.milalia.eptt.android.service.ActiveCall;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the call detail collector launches when the active call changes state: the in-call state of the call is emitted (emitInCallStateFromCallEvent).
 */
public final class CallDetailViewModel$onCallEvent$2$1 implements Function2 {
    private final CallDetailViewModel viewModel;
    private final ActiveCall call;

    public CallDetailViewModel$onCallEvent$2$1(CallDetailViewModel viewModel, ActiveCall call, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.call = call;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return EmitInCallStateFromCallEventKt.emitInCallStateFromCallEvent(viewModel, call, (Continuation) continuation);
    }
}
