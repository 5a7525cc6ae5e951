package com.milalia.eptt.android.viewmodel;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the call detail collector launches when someone takes the floor of the
 * active call: the TAKEN floor state with the talker is emitted (emitFloorTaken).
 */
public final class CallDetailViewModel$onCallEvent$8$1 implements Function2 {
    private final CallDetailViewModel viewModel;
    private final ActiveCall call;
    private final CallEvent event;

    public CallDetailViewModel$onCallEvent$8$1(CallDetailViewModel viewModel, ActiveCall call, CallEvent event,
            Continuation<?> completion) {
        this.viewModel = viewModel;
        this.call = call;
        this.event = event;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return EmitFloorTakenKt.emitFloorTaken(viewModel, call, event, (Continuation) continuation);
    }
}
