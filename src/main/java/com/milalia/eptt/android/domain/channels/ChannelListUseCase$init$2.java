/*
 * Adapts the SDK event setup to a coroutine body: invoke forwards the captured use case and the
 * continuation to initSdkEvents and returns its result, which may be the coroutine suspension
 * marker.
 */
package com.milalia.eptt.android.domain.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that ChannelListUseCase.setConfig launches for the call manager (SDK) events.
 */
public final class ChannelListUseCase$init$2 implements Function2 {
    private final ChannelListUseCase useCase;

    public ChannelListUseCase$init$2(ChannelListUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ChannelListUseCaseInitSdkEventsKt.initSdkEvents(useCase, (Continuation) continuation);
    }
}
