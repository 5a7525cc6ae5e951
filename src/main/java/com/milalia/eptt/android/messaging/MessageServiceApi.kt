package com.milalia.eptt.android.messaging

import app.dispatch.ActionDispatcher
import app.messaging.state.NewMessagePage
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends for as long as the listener's flow keeps emitting, so this call does not return while
 * the flow is still being collected.
 */
internal suspend fun MessageServiceApi.registerMessExportListener() {
    messageManagerEventListener.events.collect(
        ActionDispatcher(29, this)
    )
}

internal suspend fun MessageServiceApi.registerMessSdkListener() {
    messageManagerEventListener.events.collect(
        MessageEventCollector(this)
    )
}

internal suspend fun MessageServiceApi.updateNewMessages(newMessage: NewMessagePage) {
    messageRepo?.apply {
        // A page that arrives while conversationId is 0 is dropped without logging.
        if (conversationId != 0L) {
            val existingSize = cachedUiMessageIds.size
            Debugger.i(
                "MESSREPO",
                "newMessage : new mess for contextId ${newMessage.contextId} current Mess is $existingSize hasMore=${newMessage.hasMore} currentThreadId=$conversationId"
            )
            // newMessage runs on the IO dispatcher, and the caller waits for it to finish.
            withContext(Dispatchers.IO) {
                newMessage(this@apply, newMessage)
            }
        }
    }
}

/** Takes a page of new message ids into the repo's thread (NewMessageRunner); the new paging state. */
private suspend fun newMessage(repo: MessageRepo, page: NewMessagePage) = NewMessageRunner(repo, page)()
