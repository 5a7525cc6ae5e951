/*
 * Routes values emitted by the map view model to the map fragment: one callback class serves many
 * observers, and the kase number fixed at construction picks which branch handles each value.
 * Branches toggle panels, show or clear pins, report location errors, set the border drawable and
 * redraw pin icons for the geo button state; pin drawing is handed to MapFragmentTask instances.
 * Branch 13 locks the controller context's inner context object while drawing, and branch 16 runs
 * its task through runLocked on that same object. The remaining high-numbered branches only
 * refresh the view.
 */
package app.ui

import android.view.View
import app.contacts.ChatMessage
import app.map.PinClusterRenderer
import app.map.state.ConfigChange
import com.milalia.eptt.android.common.ui.ErrorUiHelper
import com.milalia.eptt.android.di.base.BaseFragment
import com.milalia.eptt.android.fragment.MapFragment
import com.milalia.eptt.android.googlemap.domain.`LocationUseCase$Listener$TrackMeButtonStateEnum` as TrackMeButtonStateEnum
import com.milalia.eptt.android.googlemap.domain.MapContextEnum
import com.milalia.eptt.android.googlemap.domain.MapPin
import com.milalia.eptt.android.googlemap.viewmodel.`MapViewModel$Listener$BorderStateEnum` as BorderStateEnum
import com.milalia.eptt.android.googlemap.viewmodel.`MapViewModel$Listener$GeoButtonStateEnum` as GeoButtonStateEnum
import com.milalia.eptt.android.viewState.ViewState
import com.milalia.eptt.jcommon.Debugger

/**
 * Each incoming value is cast to the type its branch expects, so a value of another type throws
 * ClassCastException; branches with a non-null cast also throw on null.
 */
class MapFragmentCallback(val fragment: MapFragment, val kase: Int) :
    app.callbacks.Consumer2 {
    override fun invoke(x: Any?) {
        when (kase) {
            0 -> {
                val viewState = x as ViewState?
                if (viewState != fragment.viewState) {
                    fragment.mapViewModel.controller.setGeoButtonState(GeoButtonStateEnum.NORMAL)
                    fragment.mapViewModel.controller.setAllContactsGeoState(GeoButtonStateEnum.NORMAL)
                }
            }
            1 -> {
                val mapContextEnum = x as MapContextEnum?
                if (mapContextEnum != null) {
                    fragment.showContext(mapContextEnum)
                }
            }
            2 -> {
                val mapContext = x as MapContextEnum?
                if (mapContext != null) {
                    fragment.showContextPins(mapContext)
                }
            }
            3 -> {
                val pinCount = x as Int
                // A count of zero or below shows the no-pins message; a positive count does
                // nothing.
                if (pinCount <= 0) {
                    fragment.showNoPinsMessage()
                }
            }
            4 -> {
                val mapContext = x as MapContextEnum
                // Branches 4 and 5 make the same clear call and differ only in the boolean passed,
                // false here and true in branch 5.
                fragment.clearLocations(mapContext, false)
            }
            5 -> {
                val mapContext = x as MapContextEnum
                fragment.clearLocations(mapContext, true)
            }
            6 -> {
                val mapContext = x as MapContextEnum?
                fragment.showNoPinsMessage()
            }
            7 -> {
                val data = x as ChatMessage
                Debugger.w(TAG, "error e=" + data.code + ", x=" + data.extra)
                // A code of -1 is only logged; any other code opens an error dialog whose title
                // comes from getErrorInfo and whose message comes from getErrorMessage.
                if (data.code != -1) {
                    val errorDialog = ErrorUiHelper.getErrorInfo(fragment.requireContext(), data.code)
                    val errorMsg = ErrorUiHelper.getErrorMessage(fragment.requireContext(), data.code, true)
                    BaseFragment.showErrorDialog(fragment, errorDialog.title, errorMsg, "TAG_LOCATION_MANAGEMENT_FAILURE")
                }
            }
            8 -> {
                val visible = x as Boolean
                // False sets the panel to GONE, so it takes no layout space; branch 9 does the
                // same for the top panel.
                fragment.binding.middlePanel.visibility = if (visible) View.VISIBLE else View.GONE
            }
            9 -> {
                val visible = x as Boolean
                fragment.binding.topPanel.visibility = if (visible) View.VISIBLE else View.GONE
            }
            10 -> {
                val context = x as MapContextEnum?
                if (context != null) {
                    // The context change is written to the event logger before the fragment
                    // handles it.
                    fragment.eventLogger.event("MAP CONTEXT=" + context)
                    fragment.mapContextChanged(context)
                }
            }
            11 -> {
                val map = x as ConfigChange
                fragment.applyMapDisplay(map)
            }
            12 -> {
                val element = x as Float?
                fragment.updateZoomLevels()
                fragment.updateCameraState()
            }
            13 -> {
                val state = x as GeoButtonStateEnum?
                fragment.binding
                Debugger.i(TAG, "setGeoButtonState " + state)
                var pinIcons = PinClusterRenderer.sPinIcons
                // SELECTED swaps in the talking pin icons and NORMAL keeps sPinIcons; null or any
                // other state returns at once, so nothing is drawn and the main view model is not
                // updated.
                when (state) {
                    GeoButtonStateEnum.SELECTED -> pinIcons =
                        PinClusterRenderer.sTalkingPinIcons
                    GeoButtonStateEnum.NORMAL -> {
                    }
                    else -> return
                }
                // A kase-1 task, which re-icons pins against the visible map region using these
                // icons and this state.
                val getPins: () -> Unit = MapFragmentTask(
                    fragment,
                    pinIcons, state, 1
                )
                val mapContext = fragment.mapViewModel.controller.context
                // The task is handed to drawOnMap while this thread holds the monitor of the inner
                // context object, the same object whose pins the task reads.
                synchronized(
                    mapContext.context
                ) {
                    fragment.drawOnMap(getPins, true)
                }
                // The controller's current context is pushed to the main view model only after
                // drawing.
                fragment.mainViewModel.setMapContext(fragment.mapViewModel.controller.context)
            }
            14 -> {
                val context = x as MapContextEnum
                fragment.showAllPinsOnScreen(context)
            }
            15 -> {
                val state = x as TrackMeButtonStateEnum?
                when (state) {
                    // TRACK and CENTER both start tracking and center on the selected pin.
                    // Null and every other state stop tracking.
                    TrackMeButtonStateEnum.TRACK, TrackMeButtonStateEnum.CENTER -> {
                        // A null participant state passes a null position to startTracking and a
                        // null participant to centerOn.
                        fragment.trackingUseCase.startTracking(fragment.mapViewModel.participantState.value?.position)
                        fragment.centerOn(fragment.mapViewModel.participantState.value)
                    }
                    else -> fragment.trackingUseCase.reset()
                }
            }
            16 -> {
                val pin = x as MapPin
                val context = fragment.mapViewModel.controller.context
                // The pin is drawn only while the controller is in CURRENT_SELECTED_TX_CALL,
                // through a kase-0 task run under runLocked; in any other context the pin is
                // skipped and logged.
                if (context == MapContextEnum.CURRENT_SELECTED_TX_CALL) {
                    context.context.runLocked(
                        MapFragmentTask(
                            fragment,
                            pin,
                            context,
                            0
                        )
                    )
                } else {
                    Debugger.s(TAG, "showParticipantPin skip name=" + pin.participant.name + " state=" + context)
                }
            }
            17 -> {
                val state = x as BorderStateEnum
                val binding = fragment.binding
                // Uses the NONE drawable when the map has no entry for the state; if NONE is
                // missing as well, the background is set to null.
                var borderImage = MapFragment.borderDrawables[BorderStateEnum.NONE]
                val stateImage = MapFragment.borderDrawables[state]
                if (stateImage != null) {
                    borderImage = stateImage
                }
                binding.relativeRoot.background = borderImage
            }
            18 -> {
                // Branches 18 to 28 and the else branch each cast their value to a nullable type,
                // so null passes, but a value of another type throws before refreshView runs.
                val state = x as ViewState?
                fragment.refreshView()
            }
            19 -> {
                val mapContext = x as MapContextEnum?
                fragment.refreshView()
            }
            20 -> {
                val mapContext = x as MapContextEnum?
                fragment.refreshView()
            }
            21 -> {
                val x = x as Int?
                fragment.refreshView()
            }
            22 -> {
                val mapContext = x as MapContextEnum?
                fragment.refreshView()
            }
            23 -> {
                val mapContext = x as MapContextEnum?
                fragment.refreshView()
            }
            24 -> {
                val context = x as MapContextEnum?
                fragment.refreshView()
            }
            25 -> {
                val data = x as ChatMessage?
                fragment.refreshView()
            }
            26 -> {
                val visible = x as Boolean?
                fragment.refreshView()
            }
            27 -> {
                val visible = x as Boolean?
                fragment.refreshView()
            }
            28 -> {
                val mapContext = x as MapContextEnum?
                fragment.refreshView()
            }
            else -> {
                // Any kase above 28 or below 0 lands here.
                val map = x as ConfigChange?
                fragment.refreshView()
            }
        }
    }

    companion object {
        private const val TAG: String = "MF"
    }
}
