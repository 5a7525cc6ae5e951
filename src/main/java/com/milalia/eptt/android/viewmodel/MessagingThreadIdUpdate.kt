/*
 * Turns a picked row's metadata into a ConversationThread and posts it to the shared view model,
 * after a MESSAGE_LIST destination. Up to five conversation use case lookups feed the thread, and
 * all of them are skipped for cid -1.
 */
package com.milalia.eptt.android.viewmodel

import app.messaging.model.ConversationThread
import app.messaging.model.MessagingEvent
import app.messaging.state.ChatMessageMetaData
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.jcommon.Debugger
import selection.SelectionState
import java.util.Date

/**
 * A message-list row was picked: reads the thread's counts, last-seen position and first message
 * (all -1 / null for an unknown thread, cid -1) and publishes the ConversationThread on
 * contextSelection, which the compose screen turns into its thread (processMessagingContextId).
 * Runs on the IO dispatcher (SharedMessagingViewModel.setMessagingThreadId), hence postValue.
 */
internal suspend fun messagingThreadIdUpdate(
    metaData: ChatMessageMetaData,
    viewModel: SharedMessagingViewModel,
    destination: MessagingDestination?,
): Boolean {
    val conversationUseCase = viewModel.conversationUseCase
    var totalMessages = -1
    var unopenedMessages = -1
    val conversationId = metaData.contextInfo.cid
    var lastSeenPos = -1
    var lastSeenMid: Long = -1
    var firstTimestamp: Date? = null
    var firstMid: Long = -1

    if (conversationId != -1L) {
        totalMessages = conversationUseCase.getMessageCountForConversation(conversationId)
        unopenedMessages = conversationUseCase.getUnopenedMessageCountForConversation(conversationId)
        lastSeenMid = conversationUseCase.getLastSeenMessageIdForConversation(conversationId)
        val firstMessage = conversationUseCase.getFirstMessageInConversation(conversationId)
        firstTimestamp = firstMessage?.timestamp
        // Without a first message, firstMid stays -1 and firstTimestamp stays null.
        firstMid = firstMessage?.mid ?: firstMid
        // The position lookup needs a real last-seen id, and -1 means none, so lastSeenPos then
        // stays -1. For example, lastSeenMid 42 makes lastSeenPos whatever getMessagePositionInDb
        // returns for message 42.
        if (lastSeenMid != -1L) {
            lastSeenPos = conversationUseCase.getMessagePositionInDb(conversationId, lastSeenMid)
        }
    }
    Debugger.i(
        "SharedMessVM",
        "setMessagingThreadId total=$totalMessages unopened=$unopenedMessages cid=$conversationId" +
            " lastSeenMid=$lastSeenMid lastSeenMessPos=$lastSeenPos"
    )
    // MESSAGE_LIST is posted here before the selection even when a different destination is passed
    // in; that destination travels only inside the MessagingEvent.
    viewModel.postMessagingDestination(MessagingDestination.MESSAGE_LIST)
    val thread = ConversationThread(
        totalMessages, unopenedMessages, lastSeenPos, lastSeenMid, firstMid, metaData, firstTimestamp
    )
    // A null destination falls back to MESSAGE_LIST.
    viewModel.contextSelection.postValue(
        SelectionState(MessagingEvent(destination ?: MessagingDestination.MESSAGE_LIST, thread))
    )
    // The result is always true; no path reports failure.
    return true
}
