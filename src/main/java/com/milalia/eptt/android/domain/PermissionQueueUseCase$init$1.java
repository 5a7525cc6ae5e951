package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that PermissionQueueUseCase.init launches: it collects the permission events for the queue.
 */
public final class PermissionQueueUseCase$init$1 implements Function2 {
    private final PermissionQueueUseCase useCase;


    public PermissionQueueUseCase$init$1(PermissionQueueUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return CollectEventsKt.collectEvents(useCase, (Continuation) continuation);
    }
}
