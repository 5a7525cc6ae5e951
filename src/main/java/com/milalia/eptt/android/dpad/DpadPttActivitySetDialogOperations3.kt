/*
 * Selecting an active call accepts it through acceptIncomingCall.
 */
package com.milalia.eptt.android.dpad

import com.milalia.eptt.android.service.ActiveCall

internal fun DpadPttActivity2.onActiveCallSelected(call: ActiveCall) {
    acceptIncomingCall(call)
}
