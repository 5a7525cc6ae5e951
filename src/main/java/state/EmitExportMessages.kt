package state

/** Emits the messages of the export as CSV rows. */
object EmitExportMessages : ExportEvent() {
    override fun toString(): String = "EmitExportMessages"
}
