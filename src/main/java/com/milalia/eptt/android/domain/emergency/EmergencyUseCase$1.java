package com.milalia.eptt.android.domain.emergency;

import app.events.EventCollector;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that EmergencyUseCase launches at construction: it collects the call manager
 * events for as long as the app scope lives; the start of an emergency call hides the offline
 * emergency snackbar (EventCollector's call manager branch, kind 13).
 */
public final class EmergencyUseCase$1 implements Function2 {
    private final EmergencyUseCase useCase;

    public EmergencyUseCase$1(EmergencyUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return useCase.callManagerEventListener.eventFlow.collect(new EventCollector(13, useCase), (Continuation) continuation);
    }
}
