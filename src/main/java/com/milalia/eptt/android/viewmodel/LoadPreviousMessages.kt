package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.launch
import app.messaging.state.PrevLoadState
import app.messaging.state.PrevMessageLoad

/**
 * Loads the page before firstMessId starting at nextPrevLoadStartPos, unless no earlier items
 * remain, the first message is reached, or a load runs.
 */
private suspend fun MessageComposeViewModel.loadPreviousMessages() {
    val pagedState = messRepo.pagingState
    Debugger.i("MCVM", "loadPreviousMessages test loadPrevItems=" + pagedState.loadPrevItems + " prevMessKey=" +
            pagedState.prevMessKey + " firstMessId=" + firstMessId + " ")

    // we can only load previous mess i.e scroll upwards if loadprevItems is true and we are
    // not in the firstItem in the list i.e prevMessKey != firstMessId and isLoading is false
    if (!pagedState.loadPrevItems || pagedState.prevMessKey == firstMessId ||
        isLoading
    ) {
        return
    }

    Debugger.i(
        "MCVM",
        "loadPreviousMessages " + "we can load prevMess prevMessKey=" +
                pagedState.prevMessKey + " firstMessId=" + firstMessId + " "
    )
    // signal that previous messages are loading
    appScope.launch {
        messRepo.emitUiState(PrevLoadState(true))
    }
    // The same flag as loadMoreMessages, so upward and downward loads never overlap.
    isLoading = true
    threadParams = messRepo.loadPrevMessages(
        PrevMessageLoad(
            pagedState.threadId, firstMessId,
            pagedState.nextPrevLoadStartPos))
    isLoading = false
    Debugger.i(
        "MCVM",
        "loadPreviousMessages : we can load prevMess " +
                " nextLoadStartPos = ${threadParams.nextLoadStartPos}" +
                " prevMessKey      = ${threadParams.prevMessKey}" +
                " loadMoreItems    = ${threadParams.loadMoreItems}" +
                " nextLoadPrevPos  = ${threadParams.nextPrevLoadStartPos}"
    )
}
