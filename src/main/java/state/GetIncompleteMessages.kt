package state

/** Checks whether messages of the export still lack their content. */
object GetIncompleteMessages : ExportEvent() {
    override fun toString(): String = "GetIncompleteMessages"
}
