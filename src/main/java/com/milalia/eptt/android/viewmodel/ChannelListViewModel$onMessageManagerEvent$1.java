package com.milalia.eptt.android.viewmodel;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the channel list's message collector launches for every message manager
 * event: the event goes to the channel list's message handler (onMessageManagerEvent, which
 * updates the channel on the main dispatcher).
 */
public final class ChannelListViewModel$onMessageManagerEvent$1 implements Function2 {
    private final ChannelListViewModel viewModel;
    private final MessageManagerEvent event;

    public ChannelListViewModel$onMessageManagerEvent$1(ChannelListViewModel viewModel, MessageManagerEvent event,
            Continuation<?> completion) {
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        ChannelListViewModelOnMessageManagerEventKt.onMessageManagerEvent(viewModel, event);
        return kotlin.Unit.INSTANCE;
    }
}
