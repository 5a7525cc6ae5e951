package com.milalia.eptt.android.domain.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that ChannelCallUseCase.registerListeners launches once for the channel list use case.
 */
public final class ChannelListUseCase$setup$1 implements Function2 {
    private final ChannelListUseCase useCase;

    public ChannelListUseCase$setup$1(ChannelListUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ChannelListUseCaseSetupKt.setup(useCase, (Continuation) continuation);
    }
}
