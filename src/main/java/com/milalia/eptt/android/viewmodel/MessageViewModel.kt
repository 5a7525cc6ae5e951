/*
 * Opens a conversation's message list and passes along requests to close the message actors.
 * setMessagingThreadId reads one conversation's counts and positions on the IO dispatcher, posts
 * MESSAGE_LIST to messagingDestination, and then posts a pending SelectionState that wraps a
 * MessagingEvent built from those values. onStarted must be called to begin collecting close-actor
 * signals from the feature manager, which become single-shot events for observers. Both LiveData
 * fields come in through the constructor, so whoever supplies them sees the posted values.
 */
package com.milalia.eptt.android.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.milalia.eptt.android.domain.ConversationThreadUseCase
import com.milalia.eptt.android.util.messaging.MessagingDestination
import selection.SelectionState
import ui.menu.EschatStateHolder as FeatureManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.messaging.model.ConversationThread
import app.messaging.model.MessagingEvent
import app.messaging.state.ChatMessageMetaData
import java.util.Date

class MessageViewModel(
    private val conversationUseCase: ConversationThreadUseCase,
    private val featureManager: FeatureManager,
    val messagingDestination: MutableLiveData<MessagingDestination>,
    val pendingDestination: MutableLiveData<SelectionState>
) : ViewModel() {

    /**
     * Collection runs in viewModelScope, so it stops when the model is cleared; each extra call to
     * onStarted starts another collector.
     */
    fun onStarted() {
        viewModelScope.launch {
            featureManager.closeActorsFlow.collectLatest { shouldCloseActors ->
                closeMessageActors(shouldCloseActors.closeActors)
            }
        }
    }

    /**
     * Every value starts at -1 (firstTimestamp at null) and keeps it when cid is -1, so the thread
     * then carries no counts or positions; the function always returns true.
     */
    suspend fun setMessagingThreadId(destination: MessagingDestination, metaData: ChatMessageMetaData): Boolean =
        withContext(Dispatchers.IO) {
            var totalMessages = -1
            var unopenedMessages = -1
            var conversationId = metaData.contextInfo.cid
            var lastSeenPos = -1
            var lastSeenMid : Long = -1
            var firstTimestamp: Date? = null
            var firstMid : Long = -1

            // Only query the conversation details when the conversation id is known
            if (conversationId != -1L) {
                totalMessages = conversationUseCase.getMessageCountForConversation(conversationId)
                unopenedMessages = conversationUseCase.getUnopenedMessageCountForConversation(conversationId)
                lastSeenMid = conversationUseCase.getLastSeenMessageIdForConversation(conversationId)

                val firstMessage = conversationUseCase.getFirstMessageInConversation(conversationId)
                firstTimestamp = firstMessage?.timestamp
                // With no first message, firstMid keeps its -1.
                firstMid = firstMessage?.mid ?: firstMid
                // The position is looked up only for a known last-seen id; cid 7 with nothing seen
                // keeps lastSeenPos at -1.
                if (lastSeenMid != -1L) {
                    lastSeenPos = conversationUseCase.getMessagePositionInDb(conversationId, lastSeenMid)
                }
            }
            Log.i(
                TAG,
                "setMessagingThreadId total=$totalMessages unopened=$unopenedMessages cid=$conversationId" +
                    " lastSeenMid=$lastSeenMid lastSeenMessPos=$lastSeenPos"
            )

            // postValue is used because this runs off the main thread.
            messagingDestination.postValue(MessagingDestination.MESSAGE_LIST)

            // Arguments are positional, so this order must match ConversationThread's constructor.
            val conversationThread = ConversationThread(
                totalMessages,
                unopenedMessages,
                lastSeenPos,
                lastSeenMid,
                firstMid,
                metaData,
                firstTimestamp
            )


            pendingDestination.postValue(SelectionState(MessagingEvent(destination, conversationThread)))
            true
        }
    private fun closeMessageActors(closeActors: Boolean) {
        // As SharedMessagingViewModel: only a true flag raises the event.
        if (closeActors) {
            // setValue must run on the main thread, which holds here because viewModelScope
            // dispatches on the main dispatcher.
            closeActorsEvent.setValue(app.messaging.model.CloseMessageActors(closeActors))
        }
    }

    /** The close-actors event the messaging screens observe (posted by closeMessageActors). */
    val closeActorsEvent: app.ui.snackbar.SingleLiveEvent<app.messaging.model.CloseMessageActors?> =
        app.ui.snackbar.SingleLiveEvent()


    companion object {
        private const val TAG: String = "SharedMessVM"
    }
}
