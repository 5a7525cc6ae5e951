package com.milalia.eptt.android.viewmodel;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that RecentsEventCollector launches for a call state event: the recents list
 * is emitted again and a missed call may raise the missed-call alert (handleCallManagerEvent).
 */
public final class RecentsListViewModel$onESChatCallManagerEvent$1 implements Function2 {
    private final RecentsListViewModel viewModel;
    private final CallManagerEvent event;

    public RecentsListViewModel$onESChatCallManagerEvent$1(RecentsListViewModel viewModel, CallManagerEvent event,
            Continuation<?> completion) {
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return RecentsListViewModelCallEventKt.handleCallManagerEvent(viewModel, event, (Continuation) continuation);
    }
}
