/*
 * Collects emergency use-case events while the fragment is started and, when an event is true, no
 * network transport is active and offLineSnackBarVisible currently holds true, builds an
 * indefinite snackbar anchored to snackbarAnchor. The snackbar is stored in tabResolver so that
 * observeEmergencyButtonState can dismiss it once retrying stops.
 */
package com.milalia.eptt.android.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.callwidget.FlowWrapper
import app.injection.TextHelpers
import com.google.android.material.snackbar.Snackbar as SnackBarInstance
import com.milalia.eptt.android.R
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.flow.collectLatest
import flows.wrapper

/**
 * Shows the offline emergency snack bar again while it should be visible and there is no active transport
 */
private suspend fun TabFragment.collectEmergencyRetryState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels handling of an older event as soon as a newer one arrives.
        emergencyUseCase.events.wrapper().collectLatest { showOffLineEmgSnackBar ->
            TextHelpers.debugInfoBoolean(
                "collectEmergencyRetryState showOffLineEmgSnackBar=",
                "TABFRG",
                showOffLineEmgSnackBar
            )
            // All three checks must pass; the visibility flag is read as a snapshot at event time.
            if (showOffLineEmgSnackBar && !networkUseCase.hasActiveTransport() && emergencyUseCase.offLineSnackBarVisible.value) {
                Debugger.i("TABFRG", "redisplayEmergencySnackBar showOffLineEmgSnackBar")
                // With no coordinator layout, nothing is shown and tabResolver keeps its previous
                // value.
                tabBinder.coordinatorLayout?.let {
                    tabResolver = SnackBarInstance.make(
                        it,
                        getString(R.string.emergency_call_with_valid_app_id_non_lte),
                        -2 // indefinite duration
                    ).apply {
                        setAnchorView(tabBinder.snackbarAnchor)
                        show()
                    }
                }
            }
        }
    }
}
