/*
 * The single shared object for the cancelling export state, printed as Cancelling.
 */
package app.messaging.state

object ExportCancellingState : ExportState() {
    override fun toString(): String = "Cancelling"
}
