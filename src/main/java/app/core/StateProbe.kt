package app.core

import app.messaging.state.ChatMessage
import app.messaging.state.ChatMessageMetaData
import com.milalia.eptt.android.common.Message2
import com.milalia.eptt.android.util.messaging.MessagingDestination
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.common.Participant
import java.util.Date

interface StateProbe {
	/** Where a new conversation goes (contact list by default). */
	var destination: MessagingDestination

	/** Ids of the contexts that hold unread messages; null while the service is unbound. */
	suspend fun getUnreadCountForCxtThreads(): Int?

	/**
	 * flag (mark as read) defaults to false; null when the service is unbound or the mid is unknown.
	 */
	suspend fun getMessageById(id: Long, flag: Boolean = false): Message2?

	fun markAsRead(message: Long)

	suspend fun markAllAsRead()

	suspend fun markAllAsRead(context: Long)

	suspend fun hasUnOpenedMessages(group: GroupList.Entry): Boolean

	suspend fun deleteMessageThread(contextId: Long)

	suspend fun deleteAllMessageThreads()

	suspend fun getMessagesByContext(context: Long, start: Int, count: Int): Array<Message2>

	suspend fun getMessagesForExport(context: Long, start: Date, end: Date, count: Int, maxMessages: Int): List<String?>

	suspend fun emitMessageMetaData(): Array<Message2>

	fun fetchMessageContent(messageItem: ChatMessage)

	/** Queues the message for sending; the row id of the stored outgoing message. */
	fun sendMessage(messagePayload: com.milalia.eptt.android.common.MessageSendParams): Long

	fun resetNewMessageCount()

	fun toMessageInfo(message: Message2?): ChatMessageMetaData?

	fun hasActiveAdhocChannelMessage(participants: Array<Participant>?): Boolean

	fun getContextIdForContactIds(uids: ArrayList<Int>): Long

	fun getContextIdForGroup(group: GroupList.Entry): Long

	fun getContextIdForUid(uid: Int): Long

	fun getContextIdForParticipants(participants: List<Participant>?): Long

	/** Sends the outgoing message; what the send reports (in progress with the id, or the error). */
	suspend fun sendOutGoingMess(receiptRequest: app.messaging.state.OutgoingMessage2): com.milalia.eptt.android.messaging.ConversationFlowEvent

	/** Tracks a temporary outgoing message id with its state until the thread is left. */
	fun addTempMessageId(receipt: com.milalia.eptt.android.messaging.MessageReceiptWrapper)

	/** Forgets the tracked outgoing message ids. */
	fun clearOutGoingMessageIds()

	/** Whether the network is up (the bound service's network state); false while unbound. */
	fun isNetworkConnected(): Boolean

	/** The thread is left (MessageRepo.cleanUpMessageThread): its outgoing message tracking ends (= clearOutGoingMessageIds). */
	fun removeOutgoingListener() = clearOutGoingMessageIds()
}
