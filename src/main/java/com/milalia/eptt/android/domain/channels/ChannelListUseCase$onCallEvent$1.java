package com.milalia.eptt.android.domain.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that CallEventHandler launches on a call event: the channels are adapted to the group list.
 */
public final class ChannelListUseCase$onCallEvent$1 implements Function2 {
    private final ChannelListUseCase useCase;

    public ChannelListUseCase$onCallEvent$1(ChannelListUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ChannelListUseCaseOnCallEventKt.onCallEvent(useCase, (Continuation) continuation);
    }
}
