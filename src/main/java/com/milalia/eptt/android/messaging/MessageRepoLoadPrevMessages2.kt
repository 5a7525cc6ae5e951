/*
 * Loads one page of older messages for a conversation, ending at pagingState.nextPrevLoadStartPos,
 * and adds them to the front through prependMessages. It returns the updated paging state. The
 * `loaded` flag is set just before the fetch and cleared on every return path. A call that finds
 * the flag set returns the current paging state without fetching.
 */
package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.ConvLoadResult
import app.messaging.state.PrevLoadState
import app.messaging.state.PrevMessageLoad

internal suspend fun MessageRepo.loadPrevMessages(request: PrevMessageLoad): ConvLoadResult {
    val endPos = pagingState.nextPrevLoadStartPos
    val loadEndPos = endPos
    val messPos = request.prevLoadStartPos
    val contextId = request.threadId
    Debugger.i("MESSREPO", "loadPrevMessages : messPos = $messPos and cxtId = $contextId loadEndPos=$loadEndPos")

    // align the load bounds
    val loadEndPosAdj = pagingState.nextPrevLoadStartPos
    // The window reaches back one page from the end position and is clamped at zero. For example,
    // end 45 with page size 20 gives start 25 and size 20, while end 12 gives start 0 and size 12,
    // so the page never runs past the end.
    var loadStartPos = loadEndPosAdj - uiTunableState.pageSize
    if (loadStartPos < 0) loadStartPos = 0
    val pageSize = if (loadEndPosAdj < uiTunableState.pageSize) loadEndPosAdj else uiTunableState.pageSize

    Debugger.i("MESSREPO", "loadPrevMessages : messPos = $messPos loadEndPos=$loadEndPosAdj startPos =$loadStartPos pageSize=$pageSize")
    // Bails out when backward paging is off, a load is already running, or the window is not a
    // valid position for this thread.
    if (!pagingState.loadPrevItems || loaded || !MessageRepo.isValidPosition(contextId, loadStartPos, pageSize)) {
        Debugger.i(
            "MESSREPO",
            "loadPrevMessages : Invalid messPos $messPos or cxtId $contextId or no mess were pulled"
        )
        emitUiState(PrevLoadState(false))
        loaded = false
        return pagingState
    }
    emitUiState(PrevLoadState(false))
    loaded = true

    // Fetch messages in bounds
    val loadedMessages = (messUsc as MessageUseCaseImpl).getMessagesByContext(contextId, loadStartPos, pageSize)
    // A null or empty result leaves the paging state unchanged.
    if (loadedMessages.isNullOrEmpty()) {
        loaded = false
        return pagingState
    }
    Debugger.i("MESSREPO", "loadPrevMessages : no of messages pulled ${loadedMessages.size}")
    pagingState = prependMessages(loadedMessages, request)
    loaded = false
    return pagingState
}
