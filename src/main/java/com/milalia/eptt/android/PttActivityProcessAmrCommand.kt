/*
 * Turns each AMR emergency event into a snackbar change on the activity: record start, record
 * complete and delivery start each show an AMR snackbar with their own message, while cancel and
 * delivery complete take it down. Every change goes through snackbarUtil.processSnackBarEvent, and
 * the teardown branches first read snackbarUtil.state.
 */
package com.milalia.eptt.android

import com.milalia.eptt.jcommon.Debugger
import app.ui.snackbar.AmrEmergencySnackBarType
import app.ui.snackbar.HideIndefiniteSnackBar
import app.ui.snackbar.ResetAmrState
import app.ui.snackbar.ShowAmrSnackBar
import amr.AmrEmergencyBurstCanceled
import amr.AmrEmergencyBurstDeliveryComplete
import amr.AmrEmergencyBurstDeliveryStarted
import amr.AmrEmergencyEvent
import amr.AmrEmergencyRecordComplete
import amr.AmrEmergencyRecordStarted

internal suspend fun PttActivity2.processAmrCommand(appCommand: AmrEmergencyEvent) {
    when (appCommand) {
        is AmrEmergencyBurstCanceled -> {
            Debugger.i("PTT", "AmrEmergencyBurstCanceled")
            // Reset and hide run only when an AMR snackbar is showing, so a cancel never hides
            // some other indefinite snackbar; reset is sent before hide here and in the
            // delivery-complete branch.
            if (snackbarUtil.state.snackBarType is AmrEmergencySnackBarType) {
                snackbarUtil.processSnackBarEvent(ResetAmrState.instance)
                snackbarUtil.processSnackBarEvent(HideIndefiniteSnackBar.instance)
            }
        }
        is AmrEmergencyRecordStarted -> {
            Debugger.i("PTT", "AmrEmergencyRecordStarted")
            // Each progress step sends a new ShowAmrSnackBar at snackbarAnchor, and only the
            // message string differs between steps.
            snackbarUtil.processSnackBarEvent(ShowAmrSnackBar(snackbarAnchor, getString(R.string.recording)))
        }
        is AmrEmergencyRecordComplete -> {
            Debugger.i("PTT", "AmrEmergencyRecordComplete call=${appCommand.call}")
            snackbarUtil.processSnackBarEvent(ShowAmrSnackBar(snackbarAnchor, getString(R.string.emg_sb_raw_recoding_complete_dispatcher)))
        }
        is AmrEmergencyBurstDeliveryStarted -> {
            Debugger.i("PTT", "AmrEmergencyBurstDeliveryStarted call=${appCommand.call}")
            snackbarUtil.processSnackBarEvent(ShowAmrSnackBar(snackbarAnchor, getString(R.string.delivering_burst_data)))
        }
        is AmrEmergencyBurstDeliveryComplete -> {
            Debugger.i("PTT", "AmrEmergencyBurstDeliveryComplete call=${appCommand.call}")
            if (snackbarUtil.state.snackBarType is AmrEmergencySnackBarType) {
                snackbarUtil.processSnackBarEvent(ResetAmrState.instance)
                snackbarUtil.processSnackBarEvent(HideIndefiniteSnackBar.instance)
            }
        }
    }
}
