package com.milalia.eptt.android.domain.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that ChannelListUseCase.setConfig launches first: it follows the group lists of the ESChat events.
 */
public final class ChannelListUseCase$init$1 implements Function2 {
    private final ChannelListUseCase useCase;

    public ChannelListUseCase$init$1(ChannelListUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ChannelListUseCaseInitKt.init(useCase, (Continuation) continuation);
    }
}
