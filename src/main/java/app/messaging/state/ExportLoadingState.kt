/*
 * The single shared object for the loading export state, printed as Loading.
 */
package app.messaging.state

object ExportLoadingState : ExportState() {
    override fun toString(): String = "Loading"
}
