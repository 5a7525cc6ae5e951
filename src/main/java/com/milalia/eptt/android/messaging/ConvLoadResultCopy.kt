package com.milalia.eptt.android.messaging

import app.messaging.state.ConvLoadResult

/**
 * The data-class copy the repo's paging stages use on the paging state: every field not given keeps
 * this one's value. The stages name the thread id cxtId and the previous-page start nextLoadPrevPos.
 */
fun ConvLoadResult.copy(
    threadId: Long = this.threadId,
    cxtId: Long = threadId,
    threadSize: Int = this.threadSize,
    nextMessKey: Long? = this.nextMessKey,
    prevMessKey: Long = this.prevMessKey,
    nextLoadStartPos: Int = this.nextLoadStartPos,
    nextPrevLoadStartPos: Int = this.nextPrevLoadStartPos,
    nextLoadPrevPos: Int = nextPrevLoadStartPos,
    loadMoreItems: Boolean = this.loadMoreItems,
    loadPrevItems: Boolean = this.loadPrevItems,
): ConvLoadResult = ConvLoadResult(
    cxtId, threadSize, nextMessKey, prevMessKey, nextLoadStartPos, nextLoadPrevPos, loadMoreItems, loadPrevItems
)
