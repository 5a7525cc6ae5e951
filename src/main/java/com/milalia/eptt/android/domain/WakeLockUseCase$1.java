package com.milalia.eptt.android.domain;

import app.core.CallEventCollector;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine body that WakeLockUseCase launches at construction: it collects the call manager events (a new call)
 * for as long as the use case lives and refreshes the wake lock on the ones that matter.
 */
public final class WakeLockUseCase$1 implements Function2 {
    private final WakeLockUseCase useCase;

    public WakeLockUseCase$1(WakeLockUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return useCase.callManagerListener.eventFlow.collect(new CallEventCollector(useCase, 0), (Continuation) continuation);
    }
}
