package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.withContext
import app.messaging.model.UnOpenedMessage

/**
 * Runs on the background dispatcher and emits at most one UnOpenedMessage. Empty input returns
 * without emitting anything.
 */
internal suspend fun MessageRepo.getLastSeenMessage(messages: List<Message2>) {
    withContext(dispatcher.default) {
        try {
            // toList() iterates over a fresh copy, so appends to the caller's list during this
            // work do not affect the filtering.
            val loadedMessages = messages.toList()
                .takeIf { it.isNotEmpty() }
                ?: return@withContext

            // lastSeenMess in the loaded messages
            val lastSeenInList = loadedMessages.lastOrNull { it.status == 1 }
            // first mess that is not seen by user
            val firstMessUnSeenByUser = loadedMessages.firstOrNull { it.status == 0 }

            // Emits only when the list holds both a seen (status 1) and an unseen (status 0)
            // message.
            if (lastSeenInList != null && firstMessUnSeenByUser != null) {
                // get list of all unseen mess after last seen mess, one per mid
                val latestMessagesAfterLastLoad = loadedMessages.filter {
                    // message published after last seen in the loaded messages
                    it.timestamp != null &&
                            lastSeenInList.timestamp != null &&
                            it.timestamp.time > lastSeenInList.timestamp.time &&
                            it.status == 0
                }.distinctBy { it.mid }

                // Counts distinct mids with status 0 and a timestamp strictly after the last seen
                // one. Example: last seen at 100, unseen at 90, 110, and 120 twice with one mid,
                // gives a count of 2.
                val noMessageAfterLastSeenFromDb = latestMessagesAfterLastLoad.size
                if (noMessageAfterLastSeenFromDb > 0) {
                    emitUnOpenedMessFlowStage(
                        UnOpenedMessage(
                            lastMessageId = lastSeenInList.mid,
                            newMessCount = noMessageAfterLastSeenFromDb,
                            firstNewMessId = firstMessUnSeenByUser.mid
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Debugger.e("MESSREPO", "exception ${e.printStackTrace()}")
        }
    }
}
