/*
 * Sets the widget title in _txState from the call's flags, checked in order: emergency, granted,
 * floor taken by another talker, then whether any call is active. emitCallStatusEvent in the view
 * model runs this before it emits the status event.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.AlertTitle
import app.callwidget.CallingTitle
import app.callwidget.DefaultTitle
import app.callwidget.EmergencyTitle
import app.callwidget.RxTitle
import com.milalia.eptt.android.common.ui.ParticipantDisplay
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.jcommon.Debugger
import app.events2.FloorTakenEvent as TalkerInfo

internal fun CallWidgetViewModel.emitCallStatusEvent(
    txActive: Boolean,
    txPermitted: Boolean,
    rxActive: Boolean,
    talkerInfo: TalkerInfo?,
    activeCall: ActiveCall?
) {
    Debugger.i(CallWidgetViewModel.TAG, "emit title change")
    _txState.value = when {
        txActive -> EmergencyTitle.INSTANCE

        txPermitted -> CallingTitle.INSTANCE

        // Without a known talker name, fall back to the active call's participant
        rxActive -> RxTitle(
            talkerInfo?.getCurrentTalkerDisplayName(
                talkerInfo.currentTalker, talkerInfo.talkerDetails
            ) ?: ParticipantDisplay.getDisplayName(activeCall?.getParticipant())
        )

        // With calls present but no floor granted or taken, for example a count of 1, the default
        // title shows; with no calls, the alert title.
        activeCallCount() > 0 ->
            DefaultTitle.INSTANCE

        else ->
            AlertTitle.INSTANCE
    }
}
