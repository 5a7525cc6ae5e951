package com.milalia.eptt.android.domain.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that RxPriorityManager launches when it is built: it hands every ESChat event
 * of the channel list use case to the manager.
 */
public final class ChannelListUseCase$RxPriorityManager$1 implements Function2 {
    private final RxPriorityManager manager;
    private final ChannelListUseCase useCase;

    public ChannelListUseCase$RxPriorityManager$1(RxPriorityManager manager, ChannelListUseCase useCase, Continuation<?> completion) {
        this.manager = manager;
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return RxPriorityManagerCollectorKt.rxPriorityManagerCollector(manager, useCase, (Continuation) continuation);
    }
}
