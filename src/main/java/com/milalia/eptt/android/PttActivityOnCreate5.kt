/*
 * Wraps acceptIncomingCall as an ActiveCall callback, forwarding each call to the activity
 * unchanged.
 */
package com.milalia.eptt.android

import com.milalia.eptt.android.service.ActiveCall

private class PttActivityOnCreate5(private val owner: PttActivity2) : (ActiveCall) -> Unit {
    override fun invoke(e: ActiveCall) {
        val call = e
        owner.acceptIncomingCall(call)
    }
}
