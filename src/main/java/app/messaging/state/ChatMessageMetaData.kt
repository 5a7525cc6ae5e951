package app.messaging.state

import com.milalia.eptt.android.common.ConversationKey
import com.milalia.eptt.core.common.MessageParticipant

class ChatMessageMetaData(
    // Java readers (message list adapter, delete action) read these three as fields.
    @JvmField
    val messageId: Long,
    val opened: Int,
    val received: Int,
    val total: Int,
    val timestamp: Long,
    val status: Int,
    val type: Int,
    val summary: String,
    val text: String?,
    @JvmField
    val senderUid: Int,
    @JvmField
    val contextInfo: ConversationKey,
    val messageParticipants: Array<MessageParticipant>?
) {
    /**
     * This field is mutable and is left out of equals and hashCode, so changing it never alters
     * equality.
     */
    var hasUnreadMessages: Boolean = false

    /**
     * The download state of the message's file; 0 while nothing is downloaded, when the context
     * menu's download item is enabled. Mutable and left out of equals and hashCode like
     * hasUnreadMessages.
     */
    var downloadState: Int = 0

    /** The getter the message holders and the diff callback call (messageId is a field for Java). */
    fun getMessageId(): Long = messageId

    /**
     * Equality and hashCode depend only on messageParticipants, compared by content. Instances
     * that differ in messageId, text or status still compare equal when their participants match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ChatMessageMetaData
        if (!messageParticipants.contentEquals(other.messageParticipants)) return false
        return true
    }

    override fun hashCode(): Int {
        return messageParticipants.contentHashCode()
    }

    override fun toString(): String {
        return "ESChatMessageMetaData(mid=${messageId}, opened=${opened}, received=${received}, total=$total, timestamp=$timestamp, status=$status, type=$type, summary=$summary, text=$text, senderUid=$senderUid, cxtInfo=$contextInfo, messPart=${messageParticipants.contentToString()}, hasUnreadMessages=$hasUnreadMessages)"
    }
}
