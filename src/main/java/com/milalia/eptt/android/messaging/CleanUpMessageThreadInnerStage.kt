package com.milalia.eptt.android.messaging

import app.messaging.state.CloseMessages

internal suspend fun MessageRepo.resetThreadStage() {

    this.messages.clear()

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
