package com.milalia.eptt.android.domain

import app.injection.ServiceBinder
import com.milalia.eptt.jcommon.Debugger
import app.dispatch.Dispatcher
import kotlinx.coroutines.withContext

class ConversationThreadUseCase(private val dispatcher: Dispatcher) {
    suspend fun getFirstMessageInConversation(cxtId: Long): com.milalia.eptt.android.common.Message2? =
        withContext(dispatcher.io) {
            getFirstMessageInCxt(cxtId)
        }

    suspend fun getLastSeenMessageIdForConversation(cxtId: Long): Long =
        withContext(dispatcher.io) {
            getLastSeenMessageIdForCxt(cxtId)
        }

    suspend fun getMessagePositionInDb(cxtId: Long, messageId: Long): Int =
        withContext(dispatcher.io) {
            findMessagePositionInDb(cxtId, messageId)
        }

    suspend fun setLastSeenMessageMidForConversation(cxtId: Long, messageId: Long): Unit =
        withContext(dispatcher.io) {
            // The callee takes messageId before cxtId, the reverse of this method's parameter
            // order.
            setLastSeenMessageMidForCxt(messageId, cxtId)
        }

    suspend fun getMessageCountForConversation(cxtId: Long): Int =
        withContext(dispatcher.io) {
            getMessageCountForCxt(cxtId)
        }

    suspend fun getUnopenedMessageCountForConversation(cxtId: Long): Int =
        withContext(dispatcher.io) {
            getUnOpenedMessageCountForCxt(cxtId)
        }

    /**
     * This does nothing when the service is unbound, the chat manager is absent or the message
     * cache is null.
     */
    fun resetNewMessageCountForConversation(cxtId: Long) {
        if (ServiceBinder.bound) {
            ServiceBinder.service?.let { binder ->
                binder.service.chatManager?.let { chatManager ->
                    Debugger.i("CONVTUS", "resetNewMessageCountForCxt")
                    chatManager.messageCache?.let { messageCache ->
                        synchronized(messageCache) {
                            // A null counter collection gives a size of 0, so the loop never runs
                            // and the non-null assertions are never reached.
                            val size = messageCache.contextCounters?.size() ?: 0
                            val counters = messageCache.contextCounters
                            var index = -1
                            var i = 0
                            // The search stops at the first counter for this conversation. Only
                            // that one is removed, even if others share the id.
                            while (index < 0 && i < size) {
                                if (counters!!.valueAt(i).conversationId == cxtId) {
                                    index = i
                                }
                                i++
                            }
                            if (index >= 0) {
                                messageCache.contextCounters!!.removeAt(index)
                            }
                        }
                    }
                }
            }
        }
    }

    /** The empty-conversation banner of the message list (HideBannerState / ShowBannerState). */
    val bannerState = app.ui.snackbar.SingleLiveEvent<app.messaging.state.BannerAction>()

    /** Hides the list's "no messages" banner (called on the main thread once rows exist). */
    fun hideEmptyMessUiBanner() {
        bannerState.setValue(app.messaging.state.HideBannerState.hideBanner)
    }

    /** The rows of [messages] that belong to conversation [cxtId], in their order, as a new list. */
    fun messageMapper(
        messages: ArrayList<com.milalia.eptt.android.common.Message2>,
        cxtId: Long
    ): ArrayList<com.milalia.eptt.android.common.Message2> =
        messages.filterTo(ArrayList()) { it.key.cid == cxtId }

    /**
     * Brings an open conversation's thread up to date after its new messages were pulled into the
     * screen: they are seen, so the thread's new-message count is reset.
     */
    fun updateThread(cxtId: Long) = resetNewMessageCountForConversation(cxtId)
}
