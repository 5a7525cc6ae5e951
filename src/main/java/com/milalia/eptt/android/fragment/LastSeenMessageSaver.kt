/*
 * Hands the last seen message, possibly null, to the view model.
 */
package com.milalia.eptt.android.fragment

import app.messaging.state.ChatMessage

suspend fun MessageComposeFragment.saveLastSeen(message: ChatMessage?) {
    messagingViewModel.saveLastSeenMessage(message)
}
