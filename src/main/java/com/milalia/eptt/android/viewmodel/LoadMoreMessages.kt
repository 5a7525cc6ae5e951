/*
 * Pages newer messages into the open thread when the repository's paging state allows it. The view
 * model's isLoading flag keeps a second load from starting while one is running. When asked, it
 * posts a scroll-to-bottom event once the load completes.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger
import messagemodel.ScrollToBottomEvent
import app.messaging.state.ChatMessage

private suspend fun MessageComposeViewModel.loadMoreMessages(
    lastSeen: ChatMessage?,
    jumpToBottom: Boolean = false,
) {
    // Without a last-seen message the call ends here; lastSeen is used only for logging past this
    // point.
    if (lastSeen == null) {
        Debugger.i("MCVM", "loadMoreMessages null last seen mess")
        return
    }
    Debugger.i("MCVM", "loadMoreMessages in MCVM lastSeeMid=" + lastSeen.mid)

    val pagedState = messRepo.pagingState

    // nothing more to load or a load is already running
    if (pagedState.nextMessKey == null ||
        pagedState.loadMoreItems == false ||
        isLoading
    ) {
        Debugger.i("MCVM", "loadMoreMessages in MCVM: loadMoreItems=${pagedState.loadMoreItems} loadMess=${isLoading} nextMessKey=${pagedState.nextMessKey}")
        return
    }
    Debugger.i("MCVM", "loadMoreMessages in MCVM: loadMoreItems=" + pagedState.loadMoreItems + " loadMess=" + isLoading)

    // isLoading is raised across the suspended load, so an overlapping call stops at the guard
    // above instead of fetching the same page twice.
    isLoading = true
    threadParams = messRepo.loadMoreMessages()
    isLoading = false
    if (jumpToBottom) {
        Debugger.i("MCVM", "loadMoreMessages  jumpToBottom = $jumpToBottom")
        // postValue hands the event to the main thread, so it can be posted from whatever
        // dispatcher runs this coroutine.
        messageListState.postValue(ScrollToBottomEvent)
    }
}
