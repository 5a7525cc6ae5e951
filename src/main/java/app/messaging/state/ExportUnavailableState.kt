/*
 * The single shared object for the unavailable export state, printed as Unavailable.
 */
package app.messaging.state

object ExportUnavailableState : ExportState() {
    override fun toString(): String = "Unavailable"
}
