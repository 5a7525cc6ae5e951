/*
 * Reacts to newly arrived message ids and returns the repository's paging state as it stands
 * afterwards. If further pages remain, it loads a page instead of pulling the ids; otherwise it
 * pulls only the ids not yet cached for the UI, on the IO dispatcher.
 */
package com.milalia.eptt.android.messaging

import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.withContext
import app.messaging.state.ConvLoadResult
import app.messaging.state.NewMessagePage
import app.messaging.state.ShowJumpState

class NewMessageRunner(
    private val ownerRepo: MessageRepo,
    private val incomingIds: NewMessagePage,
) {

    suspend operator fun invoke(): ConvLoadResult {
        val mContext = ownerRepo
        val pagingState = ownerRepo.pagingState
        val mContext2 = ownerRepo
        // This branch needs both a true loadMoreItems flag and a start position above -1; a
        // position of -1 takes the pull branch even if the flag is set.
        if (pagingState.loadMoreItems && pagingState.nextLoadStartPos > -1) {
            mContext2.emitUiState(ShowJumpState.showJump)
            Debugger.i(
                "MESSREPO",
                "newMessage : we first load some prev mess for now "
            )
            // The loaded result replaces pagingState, so the log below and the returned value both
            // see the new page.
            mContext2.pagingState = mContext2.loadMoreMessages()
            val loadResult = mContext.pagingState
            Debugger.i(
                "MESSREPO",
                "newMessage : loadResult is nextMessKey = " +
                        "${loadResult.nextMessKey} itemsAfter  = ${loadResult.loadMoreItems} " +
                        "prevMessKey = ${loadResult.prevMessKey} lastSeenMessInDb  = " +
                        loadResult.nextLoadStartPos
            )
        } else {
            Debugger.i("MESSREPO", "newMessage : just pull the new received mess")
            val newMids: MutableList<Long> = mutableListOf()
            incomingIds.newMessageIds.forEach {
                // only pull mess that we have not seen before
                if (!mContext2.cachedUiMessageIds.contains(it))
                    newMids.add(it)
            }

            val finalNewMids: List<Long> = newMids.toList()

            // Because this runs inside withContext, invoke does not return until the pull and its
            // event have finished.
            withContext(mContext2.dispatcher.io) {
                PullNewMessagesRunner(finalNewMids, mContext2).invoke()
            }
        }
        return ownerRepo.pagingState
    }
}
