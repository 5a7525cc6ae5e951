/*
 * The single shared object for the cancelled export state, printed as Cancelled.
 */
package app.messaging.state

object ExportCancelledState : ExportState() {
    override fun toString(): String = "Cancelled"
}
