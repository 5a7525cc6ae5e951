/*
 * Voice event announcing new audio paths; equality compares the path array by content rather than
 * by reference, so two events with equal arrays are equal.
 */
package app.events2

import com.milalia.eptt.android.common.AudioDevice
import com.milalia.eptt.android.sdklisteners.event.ESChatVoiceEvent

data class AudioPathChange(
    public val paths: Array<AudioDevice>?,
) : ESChatVoiceEvent(null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioPathChange

        if (paths != null) {
            if (other.paths == null) return false
            if (!paths.contentEquals(other.paths)) return false
        } else if (other.paths != null) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array hashes to 0, matching equals.
        return paths?.contentHashCode() ?: 0
    }
}
