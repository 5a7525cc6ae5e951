package com.milalia.eptt.android.domain.channels;

import app.channel.core.ChannelSelectorEventHandler;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body of collectEvents(true): every channel selector event goes to
 * onChannelSelectorEvent (the handler's selector mode) until collectEvents(false) cancels it.
 */
public final class UiChannelSelectorObserver$collectEvents$1 implements Function2 {
    private final UiChannelSelectorObserver observer;

    public UiChannelSelectorObserver$collectEvents$1(UiChannelSelectorObserver observer, Continuation<?> completion) {
        this.observer = observer;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return observer.channelSelectorEventListener.getSelectorEvents().collect(new ChannelSelectorEventHandler(observer, 1), (Continuation) continuation);
    }
}
