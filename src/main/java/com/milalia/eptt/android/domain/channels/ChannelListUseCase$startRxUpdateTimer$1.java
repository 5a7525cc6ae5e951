package com.milalia.eptt.android.domain.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that ChannelListUseCase launches when it starts the RX update timer.
 */
public final class ChannelListUseCase$startRxUpdateTimer$1 implements Function2 {
    private final ChannelListUseCase useCase;

    public ChannelListUseCase$startRxUpdateTimer$1(ChannelListUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ChannelListUseCaseStartRxUpdateTimerKt.startRxUpdateTimer(useCase, (Continuation) continuation);
    }
}
