/*
 * Message manager event for new messages in a context thread; equals and hashCode compare the id
 * array by content.
 */
package app.events2

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent

data class ContextThreadUpdate(
    public val contextId: Long,
    public val newMessageIds: LongArray?,
    public val hasMore: Boolean,
) : MessageManagerEvent("ContextThreadUpdate", null) {

    // hasMore is not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContextThreadUpdate

        // The context id is checked first, then the arrays, which match only if both are null or
        // hold equal ids in the same order.
        if (contextId != other.contextId) return false
        if (newMessageIds != null) {
            if (other.newMessageIds == null) return false
            if (!newMessageIds.contentEquals(other.newMessageIds)) return false
        } else if (other.newMessageIds != null) return false

        return true
    }

    override fun hashCode(): Int {
        // hashCode also omits hasMore, keeping it consistent with equals.
        var result = contextId.hashCode()
        result = 31 * result + (newMessageIds?.contentHashCode() ?: 0)
        return result
    }
}
