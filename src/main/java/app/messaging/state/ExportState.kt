package app.messaging.state

/**
 * State of a conversation export, as the export screens show it. The stateless states are
 * objects; ExportErrorState carries the error.
 */
abstract class ExportState
