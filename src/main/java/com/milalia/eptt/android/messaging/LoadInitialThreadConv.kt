package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.domain.MessageUseCaseImpl
import com.milalia.eptt.android.util.messaging.PagingDirection
import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.ConvLoadParam
import app.messaging.state.ConvLoadResult
import app.messaging.state.InitialLoadState

/*
 * method loads the initial set of configuration for the thread that has been loaded into the cache
 */
suspend fun MessageRepo.loadInitialThreadConv(
    msgConfig: ConvLoadParam,
): ConvLoadResult {

    val smartCacheTunable = uiTunableState

    Debugger.i(
        "MESSREPO",
        "loadInitialThreadConv : cxtId = ${msgConfig.threadId}" +
                " ,startPos = ${msgConfig.startPos}" +
                " , pageSizeConfig = ${smartCacheTunable.pageSize}"
    )

    // if the query does not hit the max page size shouldnt send such a value into the query
    if (!MessageRepo.isValidPosition(msgConfig.threadId, msgConfig.startPos, smartCacheTunable.pageSize)) {
        Debugger.i("MESSREPO", "loadInitialThreadConv : invalid query params")
        // Invalid parameters return the previous paging state unchanged and emit no UI state.
        return pagingState
    }

    // messageUsc must be a MessageUseCaseImpl, because getMessagesByContext is called on that
    // type.
    val pulledMessages: Array<Message2>? =
        (messUsc as MessageUseCaseImpl).getMessagesByContext(
            msgConfig.threadId,
            msgConfig.startPos,
            smartCacheTunable.pageSize
        )

    Debugger.i("MESSREPO", "loadInitialThreadConv : no of mess pulled ${pulledMessages?.size} ")

    // Null or empty results emit InitialLoadState and keep the previous paging state.
    if (pulledMessages.isNullOrEmpty()) {
        emitUiState(
            InitialLoadState.initialLoad
        )
        return pagingState
    }

    cacheUiMessages(pulledMessages.map { it.mid })

    // add to the old list if exist
    val messageList = this.messageList
    // Appends to the messages already held rather than replacing them.
    messageList.addAll(pulledMessages)

    if (messageList.isEmpty()) {
        return pagingState
    }

    Debugger.i(
        "MESSREPO",
        "loadInitialThreadConv messageListSize=${messageList.size}"
    )

    // The first element of the accumulated list supplies this date. A null timestamp only logs a
    // warning.
    val minExportDate = messageList.firstOrNull()?.timestamp

    if (minExportDate != null) {
        emitMinExportDateStage(minExportDate)
    } else {
        Debugger.w("MESSREPO", "loadInitialThreadConv minExportDate in null")
    }

    if (toolBarTitleHelper.hasRemoteContacts.get()) {
        Debugger.i("MESSREPO", "loadInitialThreadConv refreshToolBarTitle for remote contacts")
        toolBarTitleHelper.refreshToolBarTitle(messageList.firstOrNull())
    }

    // A position of -1 means nothing to page after, which sets loadMoreItems to false.
    val lastSeenMessPosInDb = findMessPosInDb(
        msgConfig.threadId,
        MessageRepo.findLastMid(messageList)
    )

    // earlier messages are only paged when the thread does not start at the top and the list is short
    val itemsBeforeList = msgConfig.startPos != 0 && messageList.size < uiTunableState.prevLoadLimit

    // -1 marks that no backward paging is set up.
    val prevLoadStartPos = if (itemsBeforeList) {
        findMessPosInDb(msgConfig.threadId, MessageRepo.findFirstMid(messageList))
    } else {
        -1
    }

    val messPosInDb = MessageRepo.findLastMid(messageList)

    // startPos takes initialThreadSize, not msgConfig.startPos. The key fields hold mids, while
    // the LoadStartPos fields hold database positions.
    val loadResult1 = ConvLoadResult(
        msgConfig.threadId,
        msgConfig.threadSize,
        messPosInDb,
        if (msgConfig.startPos != 0) MessageRepo.findFirstMid(messageList) else -1L,
        lastSeenMessPosInDb,
        prevLoadStartPos,
        lastSeenMessPosInDb > -1,
        itemsBeforeList
    )

    // Stored before the emits below so that loadMoreMessages continues from this state.
    pagingState = loadResult1

    val firstMidMess = MessageRepo.findFirstMid(messageList)

    Debugger.i(
        "MESSREPO",
        "loadInitialThreadConv: initialThreadSize = ${msgConfig.threadSize}" +
                " lastMessIndexInDb = $lastSeenMessPosInDb" +
                " firstMidMess=$firstMidMess"
    )

    // Suspends until the unseen count is worked out, which happens before the list is emitted.
    getLastSeenMessage(messageList)

    emitMessUsingMutable(messageList, PagingDirection.DOWN)

    return pagingState
}
