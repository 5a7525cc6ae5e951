/*
 * Acts as a flow collector whose kind picks one of two jobs. It either forwards the first folding
 * feature of each window layout to a delegate collector, or, on an expired receive update, runs an
 * action and cancels a coroutine scope.
 */
package app.windowlayout

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import app.dispatch.ActionInvoker
import app.channel.core.RxUpdateExpiredEvent
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

class WindowLayoutEmitter(
    val delegate: Any,
    val kind: Int,
    val target: Any
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as WindowLayoutInfo
                // Layouts with no FoldingFeature emit nothing downstream.
                val feature = state.displayFeatures.firstOrNull { it is FoldingFeature } as? FoldingFeature
                if (feature != null) {
                    @Suppress("UNCHECKED_CAST")
                    (delegate as FlowCollector<Any?>).emit(feature)
                }
            }
            else -> {
                val event = value as RxUpdateExpiredEvent
                (delegate as ActionInvoker).invoke()
                Debugger.v("RXUT", "finish block")
                val scope = target as CoroutineScope
                // Throws when the scope has no Job to cancel, the same check CoroutineScope.cancel
                // makes.
                val job = scope.coroutineContext[Job]
                    ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
                job.cancel(null)
            }
        }
    }
}
