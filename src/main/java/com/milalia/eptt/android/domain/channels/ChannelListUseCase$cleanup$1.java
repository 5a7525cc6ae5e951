/*
 * Adapts the channel list cleanup to a coroutine body: the use case captured at construction is
 * passed, with the continuation, to the top-level cleanup function each time invoke runs.
 */
package com.milalia.eptt.android.domain.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that ChannelListUseCase.cleanup launches.
 */
public final class ChannelListUseCase$cleanup$1 implements Function2 {
    private final ChannelListUseCase useCase;

    public ChannelListUseCase$cleanup$1(ChannelListUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ChannelListUseCaseCleanupKt.cleanup(useCase, (Continuation) continuation);
    }
}
