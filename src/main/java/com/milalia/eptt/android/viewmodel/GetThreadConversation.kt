/*
 * Loads the opening page of a thread for the given ConvLoadParam and stores the repository's
 * paging result in threadParams. Later paging calls and the logs read threadParams.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.ConvLoadParam

private suspend fun MessageComposeViewModel.getThreadConversation(convParam: ConvLoadParam) {
    // This replaces threadParams as a whole, so the log below shows only this load's keys and
    // positions.
    threadParams =
        messRepo.loadInitialThreadConv(convParam)
    Debugger.i(
        "MCVM",
        "getThreadConversation : loadResult is nextMessKey = ${threadParams.nextMessKey} itemsAfter  = ${threadParams.loadMoreItems} itemsBefore = ${threadParams.loadPrevItems} " +
            "prevMessKey = ${threadParams.prevMessKey} nextLoadStartPos= ${threadParams.nextLoadStartPos} nextPrevLoadPos= ${threadParams.nextPrevLoadStartPos}"
    )
}
