package state

/**
 * An event for the export repository's event loop: messages to export were added, their content
 * is checked, queued updates are applied, the CSV rows are emitted, or the export is cleaned up.
 */
abstract class ExportEvent
