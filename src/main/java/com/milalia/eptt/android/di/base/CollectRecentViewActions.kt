/*
 * Shows or dismisses the missed-call alert dialog in response to connection events. Events are
 * collected only while the activity is started. Both branches use the same dialog tag, so a
 * dismiss event closes the dialog that a show event opened.
 */
package com.milalia.eptt.android.di.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import core.DialogCallback
import dialogs.showDialog
import app.callwidget.FlowWrapper
import kotlinx.coroutines.flow.collectLatest
import viewactions.ConnectionEvent
import viewactions.DismissMissedCallAlert
import viewactions.ShowMissedCallAlert

/**
 * Listener for changing recent action states per user input.
 */
suspend fun BaseActivity.collectRecentViewActions() {
    // Suspends until the activity is destroyed. The block is cancelled when the activity drops
    // below STARTED and restarts each time it reaches STARTED again.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels the handling of an earlier event when a newer one arrives. Event
        // types other than the two below fall through the when and are ignored.
        FlowWrapper(connectionUseCase.events, 1).collectLatest { event ->
            when (event) {
                is ShowMissedCallAlert -> {
                    val useCase = dialogUseCase
                    val context = useCase.context
                    val message = context.getString(2131886952)
                    val positiveText = context.getString(2131887092)
                    showDialog(
                        useCase.dialogHost,
                        "",
                        message,
                        positiveText,
                        DialogCallback(useCase, 4),
                        DialogCallback(useCase, 0),
                        "TAG_MISSED_CALL_ENDLESS_ALERT"
                    )
                }
                is DismissMissedCallAlert -> {
                    // Dismisses by the same tag that the show branch passes to showDialog.
                    dialogFactory.dismiss("TAG_MISSED_CALL_ENDLESS_ALERT")
                }
            }
        }
    }
}
