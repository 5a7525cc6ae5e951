/*
 * Reacts to a temporary message id. When a forward page is still pending, it loads that page and
 * stores it as the paging state. Otherwise it launches a background emission of the message with
 * that id. Either way, the caller gets the paging state that was held before any reload.
 */
package com.milalia.eptt.android.messaging

import app.messaging.state.ConvLoadResult
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.launch

internal suspend fun MessageRepo.addTempIdStage(tempId: Long): ConvLoadResult {

    // the state before any reload is what gets returned
    val sendingRes = this.pagingState

    // A start position of -1 means none is known, so both checks must pass before loading.
    if (this.pagingState.loadMoreItems &&
        this.pagingState.nextLoadStartPos > -1) {

        Debugger.i("MESSREPO", "addTempId : we first load some prev mess for now ")

        val loadResult = loadMoreMessages()

        this.pagingState = loadResult

        Debugger.i("MESSREPO", "addTempId : loadResult is " +
                " nextMessKey = " + loadResult.nextMessKey +
                "  itemsAfter  = " + loadResult.loadMoreItems +
                " prevMessKey = " + loadResult.prevMessKey +
                " lastSeenMessInDb  = " + loadResult.nextLoadStartPos

        )

    } else {

        Debugger.i("MESSREPO", "addTempId : just pull the new sent mess")
        val logMessBuilder = java.lang.StringBuilder(" getting temp mess for id ")
        logMessBuilder.append(tempId)
        Debugger.i("MESSREPO", logMessBuilder.toString())



        // This launch is not awaited, so the function returns before the message is emitted.
        this.launch(dispatcher.io) {
            this@addTempIdStage.emitTmpIdMess(tempId)
        }

    }

    return sendingRes


}
