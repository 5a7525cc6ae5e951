package com.milalia.eptt.android.domain.emergency;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body OfflineSnackBarTimerListener launches when the offline emergency snackbar
 * timer expires and the snackbar is hidden: false only refreshes the emergency label (TabFragment.updateEmergencyLabel). It emits FALSE on EmergencyUseCase.events.
 */
public final class EmergencyUseCase$emgOffLineSnackBarTimer$1$expired$2 implements Function2 {
    private final EmergencyUseCase useCase;

    public EmergencyUseCase$emgOffLineSnackBarTimer$1$expired$2(EmergencyUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return useCase.events.emit(Boolean.FALSE, (Continuation) continuation);
    }
}
