/*
 * Wraps the activity's onSendMessageClicked as a CallEndedEvent callback, passing each event
 * straight through.
 */
package com.milalia.eptt.android

import app.contacts.CallEndedEvent

private class PttActivityOnCreate4(private val owner: PttActivity2) : (CallEndedEvent) -> Unit {
    override fun invoke(e: CallEndedEvent) {
        val callEndedEvent = e
        owner.onSendMessageClicked(callEndedEvent)
    }
}
