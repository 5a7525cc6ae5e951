package com.milalia.eptt.android.domain.channels;

import app.channel.core.ChannelSelectorEventHandler;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body the observer launches when it is built: every SDK event goes to onSdkEvent
 * (the handler's mode 0: a new configuration switches the channel feature on or off).
 */
public final class UiChannelSelectorObserver$1 implements Function2 {
    private final UiChannelSelectorObserver observer;

    public UiChannelSelectorObserver$1(UiChannelSelectorObserver observer, Continuation<?> completion) {
        this.observer = observer;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return observer.getSdkEventListener().getSdkEvents().collect(new ChannelSelectorEventHandler(observer, 0), (Continuation) continuation);
    }
}
