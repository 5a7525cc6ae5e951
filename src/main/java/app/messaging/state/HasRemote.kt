package app.messaging.state

/** Whether any of the receivers is a contact of another system (a remote receiver). */
fun hasRemote(receivers: Array<UiMessageReceiver>): Boolean = receivers.any { it.isRemote }
