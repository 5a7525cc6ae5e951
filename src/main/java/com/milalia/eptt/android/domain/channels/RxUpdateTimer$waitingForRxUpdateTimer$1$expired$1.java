package com.milalia.eptt.android.domain.channels;

import app.channel.core.ChannelSelectorRegistration;
import app.channel.core.RxUpdateExpiredEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body RxUpdateTimer.expired launches: it emits RxUpdateExpiredEvent on the
 * registration's flow, so the waiting collectors (RxUpdateTimer$onExpire$1) run.
 */
public final class RxUpdateTimer$waitingForRxUpdateTimer$1$expired$1 implements Function2 {
    private final ChannelSelectorRegistration registration;

    public RxUpdateTimer$waitingForRxUpdateTimer$1$expired$1(ChannelSelectorRegistration registration, Continuation<?> completion) {
        this.registration = registration;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return registration.channel.emit(RxUpdateExpiredEvent.INSTANCE, (Continuation) continuation);
    }
}
