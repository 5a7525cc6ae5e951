/*
 * On a floor grant, shows the calling title, then emits a status event for the event's call.
 */
package com.milalia.eptt.android.viewmodel

import app.callwidget.CallingTitle
import com.milalia.eptt.android.sdklisteners.event.CallEvent

private fun CallWidgetViewModel.onCallEvent(event: CallEvent) {
    _txState.value = CallingTitle.INSTANCE
    emitCallStatusEvent(call = event.getCall(), reason = "floorGrant")
}
