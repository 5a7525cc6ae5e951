/*
 * Routes touches by a kind fixed at construction. Kind 0 restarts a delayed task for the audio
 * path widget on each finger lift, kind 1 drives the push-to-talk button of TabFragment, and any
 * other kind fades a FadeTargetHolder. Kinds 0 and 1 reach the chat manager only through
 * ServiceBinder, and they skip that step when the service is unbound or any link in the chain is
 * null. The push-to-talk path reads pttButtonUsecase's UI state flow to decide between taking the
 * floor, waiting, releasing or restoring the current call state.
 */
package app.touch

import android.view.MotionEvent
import android.view.View
import app.contacts.ChannelItem2
import app.fade.FadeTargetHolder
import app.core.CallManagerUseCase
import app.injection.ServiceBinder
import call.floor.EndedState
import call.floor.FloorTaken
import call.floor.Idle
import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment
import com.milalia.eptt.android.fragment.TabFragment
import com.milalia.eptt.android.pttbutton.CallFloorState
import com.milalia.eptt.android.pttbutton.EntrySelectionType
import com.milalia.eptt.android.service.ActiveCall
import com.milalia.eptt.jcommon.Debugger

class TouchHandler : View.OnTouchListener {

    val kind: Int
    val owner: Any

    constructor(kind: Int, owner: Any) {
        this.kind = kind
        this.owner = owner
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                // Only lifts count. The pending swipeHelper is removed and posted again with a
                // 1000 ms delay, so it runs one second after the last lift, not the first.
                if (event != null && event.action == MotionEvent.ACTION_UP) {
                    val swipeCallback = (owner as AudioPathWidgetFragment).pathController
                    val bound = ServiceBinder.bound
                    val swipeHelper = swipeCallback.swipeHelper
                    if (bound) {
                        val binder = ServiceBinder.service
                        if (binder != null) {
                            val service = binder.service.chatManager
                            if (service != null) {
                                service.handler.removeCallbacks(swipeHelper)
                            }
                        }
                    }
                    if (ServiceBinder.bound) {
                        val binder = ServiceBinder.service
                        if (binder != null) {
                            val service = binder.service.chatManager
                            if (service != null) {
                                service.handler.postDelayed(swipeHelper, 1000L)
                            }
                        }
                    }
                }
                // Returns false so the touch still reaches the view's own handling.
                return false
            }
            1 -> {
                val fragment = owner as TabFragment
                // While a CS call is active, events are swallowed: nothing happens, but true is
                // still returned.
                if (!fragment.pttButtonUsecase.csCallActive) {
                    when (event!!.action) {
                        MotionEvent.ACTION_DOWN -> {
                            val pttButtonUseCase = fragment.pttButtonUsecase
                            val state = pttButtonUseCase.uiStateFlow
                            // A press is acted on only when the state mapped by getUiState is
                            // pressable.
                            if (pttButtonUseCase.getUiState(state.value as CallFloorState).pressable) {
                                Debugger.i("PBUC", "press state=" + state.value)
                                if (ServiceBinder.bound) {
                                    val binder = ServiceBinder.service
                                    if (binder != null) {
                                        val service = binder.service.chatManager
                                        if (service != null) {
                                            // The floor controller is told about the press before
                                            // the button's own state is updated.
                                            service.callManager.floorController.postStateChange(4, true, true, false)
                                        }
                                    }
                                }
                                // If the floor is already taken, taken is emitted again for the
                                // press. An idle state inside a call with an entry selected moves
                                // the button to EndedState.
                                when (state.value) {
                                    is FloorTaken -> {
                                        pttButtonUseCase.emitTaken(true, "press")
                                    }
                                    else -> {
                                        val idle = state.value as? Idle
                                        if (idle != null) {
                                            if (idle.inCall && pttButtonUseCase.selectionType != EntrySelectionType.NONE) {
                                                Debugger.i("PBUC", "emitWait")
                                                pttButtonUseCase.emitState(EndedState.instance)
                                            }
                                        }
                                    }
                                }
                            } else {
                                Debugger.w("TABFRG", "pttButton touch down ignore state=" + fragment.pttButtonUsecase.uiStateFlow)
                            }
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            val pttButtonUseCase = fragment.pttButtonUsecase
                            val state = pttButtonUseCase.uiStateFlow
                            Debugger.i("PBUC", "release state=" + state.value)
                            if (ServiceBinder.bound) {
                                val binder = ServiceBinder.service
                                if (binder != null) {
                                    val service = binder.service.chatManager
                                    if (service != null) {
                                        // The timer is stopped on every release or cancel,
                                        // whatever the current state.
                                        service.callManager.floorController.postStopTimer(true)
                                    }
                                }
                            }
                            if (state.value is FloorTaken) {
                                // A taken floor marked release emits taken false and ends handling
                                // here, skipping the EndedState branch.
                                if ((state.value as FloorTaken).release) {
                                    pttButtonUseCase.emitTaken(false, "release")
                                    return true
                                }
                            }
                            // From EndedState the button is reset to the state of a chosen call,
                            // which may be null.
                            if (state.value is EndedState) {
                                val firstCall: ActiveCall?
                                if (pttButtonUseCase.commonUseCase.isFeatureEnabled(23)) {
                                    val channelListUseCase = pttButtonUseCase.channelListUseCase
                                    val txChannelItem: ChannelItem2? = channelListUseCase.getTxChannel()
                                    firstCall = if (txChannelItem != null && txChannelItem.call != null) {
                                        txChannelItem.call
                                    } else {
                                        val activeRxCall = channelListUseCase.rxChannelManager.rxQueue.peek()
                                        val rxChannelItem: ChannelItem2? =
                                            if (activeRxCall != null) channelListUseCase.getChannelForCall(activeRxCall) else null
                                        if (rxChannelItem != null) rxChannelItem.call else null
                                    }
                                } else {
                                    firstCall = CallManagerUseCase.getFirstCall()
                                }
                                pttButtonUseCase.emitCurrentState(firstCall)
                            }
                        }
                    }
                }
                // Kind 1 consumes every event, so the button alone handles the gesture.
                return true
            }
            else -> {
                val targetView = owner as FadeTargetHolder
                if (event!!.action == MotionEvent.ACTION_UP) {
                    // Milliseconds since the previous lift on this holder.
                    val lastClickInterval = System.currentTimeMillis() - targetView.lastClick
                    // A lift more than 300 ms after the last one, or one with a negative interval,
                    // runs fadeTarget with fadeInternal false. Example: lifts at 1000 and 1200 ms
                    // give 200 and keep it true.
                    if (!(lastClickInterval in 0..300)) {
                        targetView.fadeInternal = false
                    }
                    targetView.fadeTarget()
                    // fadeInternal is left true afterwards, so the next quick lift sees it set.
                    targetView.fadeInternal = true
                    targetView.lastClick = System.currentTimeMillis()
                }
                // Returns false, leaving the touch to other handlers.
                return false
            }
        }
    }
}
