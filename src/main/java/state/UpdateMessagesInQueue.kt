package state

/** Applies the queued message updates to the messages of the export. */
object UpdateMessagesInQueue : ExportEvent() {
    override fun toString(): String = "UpdateMessagesInQueue"
}
