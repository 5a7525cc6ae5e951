package com.milalia.eptt.android.domain.channels;

import app.core.CallManagerUseCase;
import app.channel.core.ChannelCoordinator;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The "FAC" job ChannelListUseCase starts in init: each focused call id (-1 = none, ignored) makes
 * that call the selected call for TX and RX. An id with no matching call is ignored.
 */
public final class FocusedActiveChannel$init$1 implements Function2 {
    private final ChannelCoordinator focused;

    public FocusedActiveChannel$init$1(ChannelCoordinator focused, Continuation<?> completion) {
        this.focused = focused;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return focused.callEventListener.focusedCallId.collect((value, cont) -> {
            int id = value.intValue();
            if (id >= 0) {
                ActiveCall call = CallManagerUseCase.getCallById(id);
                if (call != null) {
                    Debugger.i("FAC", "Call[" + id + "] is focused. assign TX and RX to Call[" + id + "]");
                    CallManagerUseCase.setSelectedCall(call);
                    CallManagerUseCase.setSelectedCallRx(call, false);
                }
            }
            return kotlin.Unit.INSTANCE;
        }, (Continuation) continuation);
    }
}
