package com.milalia.eptt.android.messaging

import app.messaging.state.CloseMessages

internal suspend fun MessageRepo.resetThreadStage() {

    this.messageList.clear()

    // reset the paging state, the context id is kept
    this.pagingState.apply {
        // Mutates the existing state object, so anything holding this reference sees the reset
        // values.
        initialThreadSize = 0
        nextMessKey = -1L
        nextLoadStartPos = 0
        prevMessKey = -1L
        nextLoadPrevPos = 0
        loadMoreItems = false
        loadPrevItems = false
    }
    this.cachedUiMessageIds.clear()
    // Reload happens only after messages, paging state and cached ids are cleared.
    this.loadInitialThreadConv(triggerId = CloseMessages)

}

/** The list-cleared event (the Java singleton), as the reload's trigger. */
private val CloseMessages: app.messaging.state.MessageEvent
    get() = app.messaging.state.CloseMessages.INSTANCE

/**
 * Reloads the thread after [triggerId] (the event that emptied its list): the conversation's first
 * page, as when a thread is opened (ConvLoadParam(0, 0, id, -1)); the paging state is the result.
 */
private suspend fun MessageRepo.loadInitialThreadConv(
    triggerId: app.messaging.state.MessageEvent,
): app.messaging.state.ConvLoadResult {
    com.milalia.eptt.jcommon.Debugger.i("MESSREPO", "loadInitialThreadConv after $triggerId cxtId=$conversationId")
    pagingState = loadInitialThreadConv(app.messaging.state.ConvLoadParam(0, 0, conversationId, -1L))
    return pagingState
}
