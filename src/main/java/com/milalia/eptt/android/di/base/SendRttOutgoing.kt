/*
 * Wraps an RTT message and its client id with the normal config, then suspends while the messaging
 * listener sends it.
 */
package com.milalia.eptt.android.di.base

import app.messaging.state.OutgoingMessage2
import com.milalia.eptt.android.common.RttMessage
import com.milalia.eptt.android.messaging.MessageConfig

/**
 * Hook for outgoing RTT.
 */
suspend fun BaseActivity.sendRttMessage(message: RttMessage, clientMsgId: Long) {
    messagingListener.sendOutGoingMess(OutgoingMessage2(message, clientMsgId, MessageConfig.NORMAL, null))
}
