/*
 * Consumes MessageEvent values one at a time, in the order they arrive on the channel, and applies
 * each one to the shared messageList. After every event, the whole list is emitted again with
 * PagingDirection.DOWN. The actor runs until the channel closes and returns at once if the channel
 * is already closed.
 */
package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.util.messaging.PagingDirection
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import app.messaging.state.ClearMessages
import app.messaging.state.CloseMessages
import app.messaging.state.MessageDelivered2
import app.messaging.state.MessageEvent
import app.messaging.state.MessageSent
import app.messaging.state.MessageUpdate2
import app.messaging.state.NewMessages
import app.messaging.state.PurgeSendingMessage
import app.messaging.state.SendMessage
import app.messaging.state.SentState
import app.messaging.state.ShowComposeState

internal suspend fun MessageRepo.messageActor(channel: ReceiveChannel<MessageEvent>) {
    // A channel already closed for receiving has nothing left to deliver, so the actor logs and
    // exits.
    if (channel.isClosedForReceive) {
        Debugger.i("MESSREPO", " message actor closed shop for the day")
        return
    }
    Debugger.i("MESSREPO", "messageActor : open for business")
    channel.consumeEach { event ->
        when (event) {
            is CloseMessages -> {
                Debugger.i("MESSREPO", "messageActor ResetThreadList Mess")
                messageList.clear()
            }
            /**
             * New messages, add to list
             */
            is NewMessages -> {
                messageList.addAll(event.newMessages)
            }

            is MessageDelivered2 -> {
                updateMessageDeliveryStatus(event.messDelivered)
            }

            is MessageSent -> {
                if (messageList.isNotEmpty()) {
                    val id = event.message.mid
                    // MessageSent replaces the temporary entry with the sent one. The entry is
                    // found by mid, its temp id is dropped, every entry with that mid is removed,
                    // and sentMessage is appended at the end. indexOfFirst gives -1 when there is
                    // no match, so the range check leaves the list alone for an unknown mid.
                    val pos = messageList.indexOfFirst {
                        it.mid == id
                    }
                    if (pos in 0 until messageList.size) {
                        tempIds.remove(id)
                        Debugger.i("MESSREPO", "messageActor temp Mess removed=${
                            messageList.removeAll { it.mid == id }
                        }")
                        messageList.add(event.message.sentMessage)
                        emitUiState(SentState.sent)
                    }
                } else {
                    Debugger.w("MESSREPO", "getMessageById messageList is empty")
                }
            }
            is SendMessage -> {
                // contains relies on equality, so a message already in the list is not added
                // twice, while compose is shown in either case.
                if (!messageList.contains(event.sendingMess.message)) {
                    Debugger.i("MESSREPO", " messageActor : adding mess to queue")
                    messageList.add(event.sendingMess.message)
                }
                emitUiState(ShowComposeState("Show Compose", null))
            }

            is MessageUpdate2 -> {
                updateMessageData(event.messUpdate)
            }

            is PurgeSendingMessage -> {
                purgeSendingMessage(event.messId)
            }

            is ClearMessages -> {
                // Get last seen message
                getLastSeenMessage(messageList)
            }
        }
        // Runs after every branch, including ones that change nothing, so the UI always gets the
        // current list.
        emitMessUsingMutable(messageList, PagingDirection.DOWN)
    }
}
