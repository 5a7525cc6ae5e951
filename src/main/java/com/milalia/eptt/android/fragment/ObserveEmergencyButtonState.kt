/*
 * Each offLineSnackBarVisible value refreshes the emergency label; a false value also dismisses
 * and drops the snackbar held in tabResolver, which collectEmergencyRetryState may have created.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.injection.TextHelpers
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes the emergency retry state and dismisses the snack bar once retrying stops.
 */
private suspend fun TabFragment.observeEmergencyButtonState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        emergencyUseCase.offLineSnackBarVisible.collectLatest { retry ->
            TextHelpers.debugInfoBoolean(
                "observeEmergencyButtonState retry=",
                "TABFRG",
                retry
            )
            updateEmergencyLabel()
            if (!retry) {
                tabResolver?.dismiss()
                // A later false value then finds null and skips dismissal.
                tabResolver = null
            }
        }
    }
}
