package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.util.messaging.PagingDirection
import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.ClearMessages
import app.messaging.state.ConvLoadResult
import app.messaging.state.LoadingMoreState

/**
 * Continues from the pagingState stored by an earlier load. It returns that state unchanged when
 * loadMoreItems is false or the position is invalid.
 */
internal suspend fun MessageRepo.loadMoreMessages(): ConvLoadResult {
    val loadResult = pagingState

    if (!(loadResult.loadMoreItems && MessageRepo.isValidPosition(
            loadResult.threadId,
            loadResult.nextLoadStartPos,
            uiTunableState.pageSize
        ))
    ) {
        Debugger.i(
            "MESSREPO",
            "loadMoreMessages :  nextLoadPos =   ${loadResult.nextLoadStartPos}" +
                    " or cxtId    =   ${loadResult.threadId}" +
                    "  loadAfter   =   ${loadResult.loadMoreItems} "
        )

        return pagingState
    } else {
        emitLoadingState(
            LoadingMoreState(
                true
            )
        )
    }

    // Starts one past the stored position so the last loaded message is not fetched again. For
    // example, a position of 49 queries from 50.
    val messsageList =
        (messUsc as MessageUseCaseImpl).getMessagesByContext(
            loadResult.threadId,
            loadResult.nextLoadStartPos + 1,
            uiTunableState.pageSize
        )

    if (messsageList == null) {
        Debugger.w(
            "MESSREPO",
            "loadMoreMessages null message list"
        )
        return pagingState
    }

    Debugger.i(
        "MESSREPO", "loadMoreMessages initial Config:  " +
                "nextLoadPos = ${loadResult.nextLoadStartPos} " +
                "items after = ${loadResult.loadMoreItems}"
    )

    if (messsageList.isEmpty()) {
        emitLoadingState(LoadingMoreState(false))
        pagingState = pagingState.copy(loadMoreItems = false)
        return pagingState
    }

    Debugger.i("MESSREPO", "loadMoreMessages : mess pulled ${messsageList.size}")

    cacheUiMessages(messsageList.map { it.mid })

    // pull existing result list from the cache
    val messageList = this.messageList.takeIf { it.isNotEmpty() } ?: return pagingState

    // add to the old list
    synchronized(messageList) {
        // Locks on the list object itself, so other appends only exclude this one if they hold the
        // same monitor.
        messageList.addAll(messsageList)
    }

    if (messageList.isEmpty()) {
        return pagingState
    }

    // Both ends are recomputed from the whole accumulated list. A -1 result disables paging in
    // that direction.
    val loadPrevPos = findMessPosInDb(
        loadResult.threadId,
        MessageRepo.findFirstMid(messageList)
    )

    val messPosInDb = findMessPosInDb(
        loadResult.threadId,
        MessageRepo.findLastMid(messageList)
    )

    // copy keeps startPos from the previous state. Unlike the initial load, prevMessKey is always
    // set here.
    val loadResult2 = pagingState
        .copy(
            threadId = loadResult.threadId,
            nextMessKey = MessageRepo.findLastMid(messageList),
            prevMessKey = MessageRepo.findFirstMid(messageList),
            nextLoadStartPos = messPosInDb,
            nextPrevLoadStartPos = loadPrevPos,
            loadMoreItems = messPosInDb > -1,
            loadPrevItems = loadPrevPos > -1
        )

    pagingState = loadResult2

    Debugger.i(
        "MESSREPO", "loadMoreMessages : loadResult is " +
                " nextMessKey = ${loadResult2.nextMessKey}" +
                "  itemsAfter  = ${loadResult2.loadMoreItems}" +
                " prevMessKey = ${loadResult2.prevMessKey}" +
                " lastSeenMessInDb  = ${loadResult2.nextLoadStartPos}"
    )

    emitLoadingState(LoadingMoreState(false))
    // ClearMessages goes out before the whole accumulated list, not just the new page, is emitted.
    sendEvent(ClearMessages.INSTANCE)

    emitMessUsingMutable(messageList, PagingDirection.DOWN)

    return pagingState
}
