package com.milalia.eptt.android.messaging

import app.messaging.state.ConvLoadResult

/**
 * The data-class copy the repo's paging stages use on the paging state: every field not given keeps
 * this one's value. The stages name the thread id cxtId and the previous-page start nextLoadPrevPos;
 * prependMessages names the newest-page key prevPageKey (= nextMessKey), the oldest key
 * prevMessagePageKey (= prevMessKey), the previous-page start prevLoadIndex and the older-items flag
 * cachedLoadPrevItems (= loadPrevItems).
 */
fun ConvLoadResult.copy(
    threadId: Long = this.threadId,
    cxtId: Long = threadId,
    threadSize: Int = this.threadSize,
    nextMessKey: Long? = this.nextMessKey,
    prevPageKey: Long? = nextMessKey,
    prevMessKey: Long = this.prevMessKey,
    prevMessagePageKey: Long = prevMessKey,
    nextLoadStartPos: Int = this.nextLoadStartPos,
    nextPrevLoadStartPos: Int = this.nextPrevLoadStartPos,
    nextLoadPrevPos: Int = nextPrevLoadStartPos,
    prevLoadIndex: Int = nextLoadPrevPos,
    loadMoreItems: Boolean = this.loadMoreItems,
    loadPrevItems: Boolean = this.loadPrevItems,
    cachedLoadPrevItems: Boolean = loadPrevItems,
): ConvLoadResult = ConvLoadResult(
    cxtId, threadSize, prevPageKey, prevMessagePageKey, nextLoadStartPos, prevLoadIndex, loadMoreItems, cachedLoadPrevItems
)

/**
 * The paging stages' names for two fields: the prepend offset emitMessUsingMutable reads (the
 * previous-page start, as prependMessages sets it through prevLoadIndex) and the older-items flag.
 */
val ConvLoadResult.firstVisibleItemIndexOffSet: Int get() = nextPrevLoadStartPos
val ConvLoadResult.cachedLoadPrevItems: Boolean get() = loadPrevItems
