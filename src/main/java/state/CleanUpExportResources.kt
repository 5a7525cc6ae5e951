package state

/** Clears what the export collected, so the next export starts fresh. */
object CleanUpExportResources : ExportEvent() {
    override fun toString(): String = "CleanUpExportResources"
}
