package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.util.messaging.PagingDirection
import com.milalia.eptt.jcommon.Debugger

/**
 * Caps the list: past maxPageSize, one pageSize is cut from the side opposite the scroll. Paging
 * state and messageList are then realigned, and a filtered, sorted, deduplicated list is emitted.
 * With maxPageSize 60, pageSize 20 and 65 messages going DOWN, the first 20 go and 45 remain.
 */
internal suspend fun MessageRepo.emitMessUsingMutableStage(
    currentMessList :List<Message2>,
    pagingDirection: PagingDirection,
    ) {

    var currentMess = currentMessList
    val uiConfState = this.uiTunableState
    // too many messages while scrolling down: drop one page at the front
    if ( currentMess.size>uiConfState.maxPageSize &&
        pagingDirection == PagingDirection.DOWN ) {

        val initialMessSize = currentMess.size
        Debugger.i("MESSREPO", "emitMessUsingMutable : drop messages at the front before drop messSize=" +
            initialMessSize + " pagingDir=" + pagingDirection + " pagingConfigSize=" + uiConfState.pageSize)


         val tmpList = currentMess.drop(uiConfState.pageSize)


        // with this new list we have to re-adjust
        if (tmpList.isNotEmpty()) {

            Debugger.i("MESSREPO", "emitMessUsingMutable : after  drop messSize=" + tmpList.size)

            // -1 when the id is invalid or not found, which disables loading older items.
            val prevPos = findMessPosInDb(conversationId, MessageRepo.findFirstMid(tmpList))

            // The kept first and last mids become the new paging keys.
            pagingState = pagingState.copy(
                cxtId = conversationId,
                nextMessKey = MessageRepo.findLastMid(tmpList),
                prevMessKey = MessageRepo.findFirstMid(tmpList),
                nextLoadStartPos = pagingState.nextLoadStartPos,
                nextLoadPrevPos = prevPos,
                loadMoreItems = pagingState.loadMoreItems,
                // older items can be loaded only if the first kept message was found in the db
                loadPrevItems = prevPos > -1
            )

            this.messageList = ArrayList(tmpList)

            currentMess = tmpList

        } else {

            // no items to pick up no mess
            currentMess = listOf()

        }

    // too many messages while scrolling up: drop one page at the end
    } else if (currentMess.size>uiConfState.maxPageSize &&
               pagingDirection === PagingDirection.UP ) {

        val initialMessSize = currentMess.size

        Debugger.i("MESSREPO", "emitMessUsingMutable : dropping messages at the end before drop messSize=" +
            initialMessSize + " pagingDir=" + pagingDirection)


        // Mirror of the DOWN case: newer messages are cut, so the forward keys must be recomputed.
        val droppedList = currentMess.dropLast(uiConfState.pageSize)

        // with this new list we have to re-adjust
        if (droppedList.isNotEmpty()) {  // no use to reset the values if the new one will be 0 anyway



            Debugger.i("MESSREPO", "emitMessUsingMutable : after drop  messSize=" + droppedList.size)

            val startPos = findMessPosInDb(conversationId, MessageRepo.findLastMid(droppedList))

            // Only the forward fields change; the backward keys stay as they were.
            this.pagingState = pagingState.copy(
                cxtId = conversationId,
                nextMessKey = MessageRepo.findLastMid(droppedList),
                nextLoadStartPos = startPos,
                loadMoreItems = startPos != -1
            )

            this.messageList = ArrayList(droppedList)

            currentMess = droppedList

        } else {

            // no items to pick up no mess
            currentMess = listOf()

        }


        // else  we return the current mess
    } else {
        Debugger.i("MESSREPO", "emitMessUsingMutable return current mess size " + currentMess.size +
            " pagingDir=" + pagingDirection)

        // No trimming happened, so paging state is left untouched.
        this.messageList = ArrayList(currentMess)
    }


    val currentMessSize = currentMess.size

    val tmpMess = pagingState

    Debugger.i("MESSREPO", "emitMessUsingMutable currentMessSize=" + currentMessSize +
        "  pagingDir=" + pagingDirection +
        " nextMessKey=" + tmpMess.nextMessKey + " nextLoadStartPos=" + tmpMess.nextLoadStartPos +
        " prevMessKey=" + tmpMess.prevMessKey + " loadMoreItems =" + tmpMess.loadMoreItems +
        " nextLoadPrevPos =" + tmpMess.nextLoadPrevPos + " loadPrevItems =" + tmpMess.loadPrevItems +
        " initialThreadSize=" + tmpMess.initialThreadSize
    )

    // then sort, keeping the first message for each mid
    val tmpMessList: List<Message2> = currentMess
        .filter {
            // Messages without a timestamp are never emitted.
            it.timestamp != null
        }.sortedWith(::comparateMessages).distinctBy {
            // distinctBy keeps the first occurrence, so the sort order decides which duplicate
            // survives.
            it.mid
        }


    messageListFlow.emit(

        tmpMessList

    )
}
