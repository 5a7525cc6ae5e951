package app.core

import android.view.View
import app.events2.ClosedEvent
import app.events2.ResetEvent
import app.events2.StoppedEvent
import com.milalia.eptt.android.domain.DialogUseCase
import com.milalia.eptt.android.dpad.DpadPttActivity2
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.flow.FlowCollector

/**
 * The ESChat events the dialog use case follows on the d-pad activity (DialogUseCase.handleDialogEvents).
 * When the core stops, resets or closes, the calls, lists and groups its dialogs act on are gone: the
 * dialogs of the helper's list (alert call, block, remove/delete, end call ...) are dismissed, unless the
 * activity is already finishing.
 */
class DialogEventsCollector(
    val useCase: DialogUseCase,
    val host: DpadPttActivity2,
    val activity: DpadPttActivity2,
    val anchor: View,
) : FlowCollector<ESChatEvent> {

    override suspend fun emit(value: ESChatEvent) {
        if (value is StoppedEvent || value is ResetEvent || value is ClosedEvent) {
            Debugger.i("DUC", "core " + value.javaClass.simpleName + ": dismiss dialogs")
            if (!useCase.finishing && !activity.isFinishing) {
                useCase.dialogFactory.dismissAll()
            }
        }
    }
}
