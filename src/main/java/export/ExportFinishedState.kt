/*
 * One shared object stands for the finished export state.
 */
package export

import app.messaging.state.ExportState

object ExportFinishedState : ExportState() {
    override fun toString(): String = "Finished"
}
