/*
 * Loads the opening page of a group thread, chosen by id, into threadParams. The load is the same
 * as for ad hoc threads; only the log differs.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.ConvLoadParam

private suspend fun MessageComposeViewModel.initGroupMessageThread(threadId: Long) {
    // Apart from threadId, these arguments are fixed, so each call loads the same opening page for
    // the given thread.
    ConvLoadParam(0, 0, threadId, -1L)
        .let {
            threadParams =
                messRepo.loadInitialThreadConv(it)

            Debugger.i(
                "MCVM",
                "initGroupMessageThread : loadResult is  nextMessKey = ${threadParams.nextMessKey}  itemsAfter  = ${threadParams.loadMoreItems} " +
                    "prevMessKey = ${threadParams.prevMessKey} "
            )
        }
}
