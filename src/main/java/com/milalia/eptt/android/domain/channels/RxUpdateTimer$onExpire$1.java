package com.milalia.eptt.android.domain.channels;

import app.dispatch.ActionInvoker;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The collector ChannelListUseCase launches in the timer's scope for a deferred action (the
 * toggleBlock retry): each expiry of the RX update timer runs the action again.
 */
public final class RxUpdateTimer$onExpire$1 implements Function2 {
    private final ActionInvoker invoker;
    private final RxUpdateTimer timer;

    public RxUpdateTimer$onExpire$1(ActionInvoker invoker, RxUpdateTimer timer, Continuation<?> completion) {
        this.invoker = invoker;
        this.timer = timer;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        app.util.StringUtils.verboseWithInt(invoker.hashCode(), "launch collector for ", "RXUT");
        return timer.channel.collect((value, cont) -> {
            invoker.invoke();
            return kotlin.Unit.INSTANCE;
        }, (Continuation) continuation);
    }
}
