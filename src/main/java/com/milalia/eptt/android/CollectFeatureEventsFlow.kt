/*
 * Routes events from the chat screen holder to handlers. Feature-server control state changes
 * drive the connected, login, error, groups-fetched and group-data refresh handling, while
 * terminal data changes can hide the indefinite snackbar. Any other event type falls through
 * untouched.
 */
package com.milalia.eptt.android

import com.milalia.eptt.jcommon.Debugger
import app.ui.snackbar.HideIndefiniteSnackBar

internal suspend fun PttActivity2.collectFeatureEventsFlow() {
    chatScreenHolder.events.collect { event ->
        when (event) {
            is StateChangeFSControlEvent -> {
                // States other than these five are ignored, since this when has no else branch.
                when (event.state) {
                    FSCONTROL_STATE_CONNECTED -> {
                        handleFscontrolConnected()
                    }
                    FSCONTROL_STATE_LOGIN -> {
                        handleFscontrolLogin()
                    }
                    FSCONTROL_STATE_FS_ERROR -> {
                        showFeatureServerError()
                    }
                    FSCONTROL_STATE_GROUPS_FETCHED -> {
                        handleGroupsFetched(event)
                    }
                    FSCONTROL_STATE_MDC -> mainUseCase.refreshGroupData()
                }
            }
            is StateChangedTerminalDataEvent -> {
                when (event.option) {
                    DAISYCHAIN_STATE -> {
                        // The snackbar is hidden only when the daisy chain is reported inactive
                        // for this event.
                        if (!networkUseCase.isDaisyChainActive(event)) {
                            Debugger.i("PTT", "Daisy Chain : Resetting SnackBar status during re-join/leave")
                            snackbarUtil.processSnackBarEvent(HideIndefiniteSnackBar.instance)
                        }
                    }
                }
            }
        }
    }
}
