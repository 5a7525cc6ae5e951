/*
 * The single shared object for the in-progress export state, printed as InProgress.
 */
package app.messaging.state

object ExportInProgressState : ExportState() {
    override fun toString(): String = "InProgress"
}
