/*
 * Runs one deferred action chosen by the integer kind, applying value to target, and the kind
 * decides what type target must be. Kind 0 hands value to a ResultCallback. Kinds 1 to 3 and the
 * final branch scroll or inspect lists. Kind 4 sets a side sheet state, and kind 5 reconfigures
 * location tracking on an ActivityHelper. Kinds 6, 8 and 9 wrap value in an event for a listener,
 * kind 7 releases a Bluetooth headset proxy, and kind 10 records a call index on a busy state
 * machine. The instance holds nothing beyond its three fields.
 */
package app.color

import android.bluetooth.BluetoothProfile
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.milalia.eptt.android.common.ActivityHelper
import com.milalia.eptt.android.di.base.BasePlayBackFragment
import com.milalia.eptt.android.fragment.ChannelListFragment
import com.milalia.eptt.android.fragment.ContactListFragment
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener
import com.milalia.eptt.android.service.AudioRouteManager
import com.milalia.eptt.android.service.PttBusyStateMachine
import com.milalia.eptt.jcommon.Debugger
import app.events2.InvalidChannelSelectionEvent
import app.events2.ResultEvent
import app.events2.StateChangeEvent
import streams.AudioLog
import util.Utils

class DispatchRunnable(
    val target: Any,
    val value: Int,
    val kind: Int
) : Runnable {

    /**
     * Shortcut for kind 2, which scrolls the contact list to value.
     */
    constructor(value: Int, contactList: ContactListFragment) : this(contactList, value, 2)

    override fun run() {
        when (kind) {
            0 -> {
                (target as ResultCallback).onResult(value)
            }
            1 -> {
                (target as ChannelListFragment).binding.recyclerView.scrollToPosition(value)
            }
            2 -> {
                val contactList = target as ContactListFragment
                // Values outside the adapter's current item range, including -1, are dropped
                // instead of scrolled to.
                if (value > -1 && value < contactList.viewAdapter.items.size) {
                    contactList.binding.itemList.scrollToPosition(value)
                }
            }
            3 -> {
                // Places item value 10 pixels below the list's start edge rather than only
                // bringing it into view, and this needs a LinearLayoutManager.
                val rv = target as RecyclerView
                (rv.getLayoutManager() as LinearLayoutManager).scrollToPositionWithOffset(value, 10)
            }
            4 -> {
                val behavior = target as SideSheetBehavior<*>
                // The library's own settle runnable (SideSheetBehavior.startSettling on its held
                // view); the public form of it is setState.
                behavior.setState(value)
            }
            5 -> {
                val helper = target as ActivityHelper
                // Below 255 the value is scaled by 1000 into a sample time, while 255 or more
                // stops tracking.
                var newUiLevel = value
                AudioLog.logAppended(
                    StringBuilder("startTracking: ").append(newUiLevel).append(" <- ")
                        .append(helper.defaultSampleTime / 1000L)
                        .append(", core=").append(helper.coreRequested)
                        .append(", coreActive=").append(helper.coreActive)
                        .append(", ui="),
                    helper.uiVisible,
                    "RL"
                )
                // Example: value 30 gives 30000. If defaultSampleTime is already 30000,
                // lastSentTime is kept and no new update request is made.
                if (newUiLevel < 255) {
                    val newPosition = newUiLevel * 1000L
                    val uiLevelUpdated = helper.defaultSampleTime == newPosition
                    if (!uiLevelUpdated) {
                        // A changed sample time resets lastSentTime to 0.
                        helper.lastSentTime = 0L
                    }
                    helper.sampleTime = newPosition
                    helper.defaultSampleTime = newPosition
                    // Updates start only when coreActive was false; when it is already active the
                    // new time is stored but nothing is restarted here.
                    if (!helper.coreActive) {
                        helper.coreActive = true
                        // With the UI visible or core requested, updates are re-requested only if
                        // the time changed; otherwise location updating is activated outright.
                        if (helper.uiVisible || helper.coreRequested) {
                            if (!uiLevelUpdated) {
                                helper.requestLocationUpdates()
                            }
                        } else {
                            helper.activateLocationUpdating()
                        }
                    }
                } else {
                    helper.stopTracking()
                }
            }
            6 -> {
                (target as ChannelSelectorEventListener).dispatchEvent(InvalidChannelSelectionEvent(value))
            }
            7 -> {
                val audioRouteManager = target as AudioRouteManager
                // Only value 1 does anything; other values leave the headset untouched.
                if (value == 1) {
                    Debugger.i("ESCVoice", "onServiceDisconnected")
                    val adapter = audioRouteManager.bluetoothAdapter
                    val proxy = audioRouteManager.headset
                    // The proxy is closed only when both the adapter and the proxy exist, but
                    // headset is cleared either way.
                    if (adapter != null && proxy != null) {
                        Debugger.w("ESCVoice", "Release headset proxy")
                        adapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy)
                    }
                    audioRouteManager.headset = null
                }
            }
            8 -> {
                (target as CallManagerEventListener).dispatchEvent(StateChangeEvent(value))
            }
            9 -> {
                (target as ListManagerEventListener).dispatchEvent(ResultEvent(value))
            }
            10 -> {
                val busyStateMachine = target as PttBusyStateMachine
                Utils.logTagged(value, "setSelectedCallIndex=", "PTTBSM")
                // Shifts the previous call state into lastBusyState before storing the new one,
                // which keeps a one-step history.
                busyStateMachine.lastBusyState = busyStateMachine.lastCallState
                busyStateMachine.lastCallState = value
            }
            else -> {
                val fragment = target as BasePlayBackFragment
                // Both positions must be known, so a null layout manager leaves autoScroll
                // unchanged.
                val first = fragment.layoutManager?.findFirstVisibleItemPosition()
                val last = fragment.layoutManager?.findLastVisibleItemPosition()
                // Turns on when value is at or past the first visible row, pendingBurstIndex is
                // before the last visible row and the user is not dragging. Example: first 4, last
                // 9, value 6, pendingBurstIndex 7 and no dragging give true.
                if (first != null && last != null) {
                    // Once enabled, auto-scroll stays on.
                    fragment.autoScroll = fragment.autoScroll ||
                        (value >= first && fragment.pendingBurstIndex < last && fragment.scrollState != RecyclerView.SCROLL_STATE_DRAGGING)
                }
            }
        }
    }
}
