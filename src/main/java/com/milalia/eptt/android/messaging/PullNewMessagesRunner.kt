/*
 * Fetches each id, keeps messages of the open conversation, caches their ids for the UI, refreshes
 * the conversation thread and emits them as one NewMessages event, which is sent even when the
 * list is empty.
 */
package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.jcommon.Debugger
import app.messaging.state.NewMessages

class PullNewMessagesRunner(
    private val ids: List<Long>,
    private val owner: MessageRepo,
) {
    suspend operator fun invoke() {
        val mess: MutableList<Message2> = mutableListOf()
        Debugger.i(
            "MESSREPO",
            "pullNewMessages : size of newMids being pulled=${ids.size}"
        )
        ids.forEach {
            // A message is kept only once, only with status 0 and only when its key's cid equals
            // the open conversation; a null fetch is skipped.
            owner.messUsc.getMessageById(it, false)?.let { newMess ->
                if (!mess.contains(newMess) && (newMess.status == 0) &&
                    (newMess.key.cid == owner.conversationId))  {
                    mess.add(newMess)
                    owner.cacheUiMessages(mutableListOf(newMess.mid))
                }
            }
        }

        if (owner.conversationId != -1L) {
            owner.convThreadUsc.updateThread(owner.conversationId)
        }
        owner.sendEvent(NewMessages(mess))
    }
}
