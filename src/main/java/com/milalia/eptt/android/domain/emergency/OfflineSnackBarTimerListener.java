/*
 * Handles the offline snackbar timer's expiry for an EmergencyUseCase. On expiry it reads the use
 * case's snackbar visibility flow and launches one of two coroutines on the use case's application
 * scope, depending on that value.
 */
package com.milalia.eptt.android.domain.emergency;

import com.milalia.eptt.android.service.ServiceBase;

public final class OfflineSnackBarTimerListener extends ServiceBase {
    public final EmergencyUseCase useCase;

    public OfflineSnackBarTimerListener(EmergencyUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public final void expired() {
        // The flag is read once, at expiry; a later change does not switch the branch already
        // launched.
        if ((Boolean) useCase.offLineSnackBarVisible.getValue()) {
            kotlinx.coroutines.BuildersKt.launch(useCase.appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EmergencyUseCase$emgOffLineSnackBarTimer$1$expired$1(useCase, null));
        } else {
            kotlinx.coroutines.BuildersKt.launch(useCase.appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EmergencyUseCase$emgOffLineSnackBarTimer$1$expired$2(useCase, null));
        }
    }
}
