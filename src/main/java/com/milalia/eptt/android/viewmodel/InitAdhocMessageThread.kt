/*
 * Loads the opening page of an ad hoc thread, chosen by id, and stores the repository's paging
 * result in threadParams.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.ConvLoadParam

private suspend fun MessageComposeViewModel.initAdhocMessageThread(threadId: Long) {
    // These are the same fixed zeros and -1L that the group thread load uses; only threadId
    // varies.
    ConvLoadParam(0, 0, threadId, -1L)
        .let {
            threadParams =
                messRepo.loadInitialThreadConv(it)
            Debugger.i(
                "MCVM",
                "initAdhocMessageThread : loadResult is  nextMessKey = ${threadParams.nextMessKey} itemsAfter  = ${threadParams.loadMoreItems}  itemsBefore = ${threadParams.loadPrevItems} " +
                    "prevMessKey = ${threadParams.prevMessKey} "
            )
        }
}
