/*
 * Call manager event for a canceled ad hoc call, with equality and hashing overridden so the uid
 * array is compared by content.
 */
package app.events2

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent

data class AdhocCallCanceled(
    public val uids: IntArray?,
    public val reason: Int,
) : CallManagerEvent("AdhocCallCanceled", null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdhocCallCanceled

        // A null uid array equals only another null array.
        if (uids != null) {
            if (other.uids == null) return false
            if (!uids.contentEquals(other.uids)) return false
        } else if (other.uids != null) return false

        return reason == other.reason
    }

    override fun hashCode(): Int {
        // Null uids hash as 0.
        var result = uids?.contentHashCode() ?: 0
        result = 31 * result + reason
        return result
    }
}
