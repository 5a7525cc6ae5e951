package com.milalia.eptt.android.domain;

import app.core.CallEventCollector;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine body that WakeLockUseCase launches at construction: it collects the call events (floor changes)
 * for as long as the use case lives and refreshes the wake lock on the ones that matter.
 */
public final class WakeLockUseCase$2 implements Function2 {
    private final WakeLockUseCase useCase;

    public WakeLockUseCase$2(WakeLockUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return useCase.callEventListener.eventFlow.collect(new CallEventCollector(useCase, 1), (Continuation) continuation);
    }
}
