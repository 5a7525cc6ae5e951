/*
 * Export event carrying an array of messages, whose equality, hash and text all use the array's
 * contents rather than its identity.
 */
package app.messaging.state

import com.milalia.eptt.android.common.Message2
import state.ExportEvent

class AddExportMessagesEvent(val messages: Array<Message2>) : ExportEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Array == compares references, so contentEquals is what makes two events with
        // element-wise equal messages equal.
        return messages.contentEquals((other as AddExportMessagesEvent).messages)
    }

    override fun hashCode(): Int = messages.contentHashCode()

    override fun toString(): String {
        return "AddExportMessages(messages=${messages.contentToString()})"
    }
}
