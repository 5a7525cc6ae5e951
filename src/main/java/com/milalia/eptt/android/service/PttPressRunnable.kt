/*
 * Handles one PTT button press by first offering it to every registered event listener, and, if no
 * listener handles it and the SDK did not request the floor, starting a default call itself. The
 * call manager's channel mode and active calls steer both steps, and in classic mode an active
 * emergency drops the press entirely. A single handled flag is set either by a listener's
 * subscribers or by starting a default call. That flag then decides whether a requested ready tone
 * waits for the call to become active or plays at once.
 */
package com.milalia.eptt.android.service

import app.call.SelectGroupAction
import com.milalia.eptt.android.sdklisteners.ESChatEventListener
import callbacks.ResultCallback
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper
import com.milalia.eptt.core.common.ContactList
import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import com.milalia.eptt.jcommon.lists.ListHelper
import kotlin.jvm.internal.Ref
import logging.LogHelpers
import app.events2.PttButtonPressEvent
import app.talnedor.adapter.TxSelection
import util.Utils

/**
 * One-shot task for a single press; floorRequested skips the default-call fallback, and
 * readyToneRequested asks for a ready tone when no call is active.
 */
class PttPressRunnable(
    val owner: ServiceNotifier2,
    val floorRequested: Boolean,
    val readyToneRequested: Boolean) : Runnable {

    override fun run() {
        val callManager = owner.context.callManager
        val inChannelMode = callManager.hasChannelModeFeature()
        val inCall = callManager.hasActiveCalls()
        // Only classic mode checks for an emergency; while one is active allowEvent is false, so
        // no listener event, default call or ready tone happens.
        val allowEvent = if (!inChannelMode) {
            !callManager.isEmergencyActive()
        } else {
            true
        }
        if (allowEvent) {
            val registry = owner.listeners
            // Copies the listeners into an array while holding the registry lock, so the loop
            // below emits without holding it and is unaffected if the registry changes meanwhile.
            val listeners = synchronized(registry) {
                (registry.getAll() as List<ESChatEventListener>).toTypedArray()
            }
            var handled = false
            Debugger.i(TAG, "Send PTT press to ${listeners.size} listeners")
            if (listeners.size > 0) {
                // On flip devices the listeners only get the press while the flip state is 1
                if (!PlatformTunablesHelper.tunables().hasFlip || owner.context.hardKeyboardHidden == 1) {
                    Debugger.i(TAG, "Send PTT press to ${listeners.size} listeners, floorRequested=$floorRequested")
                    for (listener in listeners) {
                        Debugger.i(TAG, "Send PTT press to $listener")
                        Debugger.i("EVL", "ptt press floor=$floorRequested")
                        val event = PttButtonPressEvent(floorRequested)
                        listener.emit(event)
                        // Set by a subscriber that handled the press
                        val result = Ref.BooleanRef()
                        val subscribers = listener.subscribers
                        Debugger.d("EVL", "getReturnResult subs=" + subscribers.items.size)
                        // Each listener gets its own result flag, so handled becomes true if any
                        // one listener's subscribers report the press; later listeners still
                        // receive the event.
                        subscribers.forEachSubscriber(ResultCallback(event, 13, result))
                        if (result.element) {
                            Debugger.i(TAG, "PTT press handled")
                            handled = true
                        }
                    }
                }
            }
            // Single-pass block: each break jumps straight to the ready-tone step and leaves
            // handled as it is at that point.
            do {
                if (handled || floorRequested) break
                LogHelpers.infoBooleanMessage("App did not handle PTT press and floor not requested by SDK, inChannelMode=", inChannelMode, ", inCall=", inCall, TAG)
                // Classic mode with a call starts nothing new; the floor is denied only when the
                // first call is listen-only.
                if (!inChannelMode && inCall) {
                    val calls = callManager.getCalls()
                    if (calls != null && calls.size > 0 && calls[0].isListenOnly) {
                        PlatformLog.event("FLOOR_DENY REASON=LISTEN_ONLY")
                        owner.context.floorHandler.onFloorDenied()
                    }
                } else if (!PlatformTunablesHelper.tunables().isHeadless && callManager.service.tunables() != null
                    && callManager.service.tunables().blockPttStartWhenInBackground.use
                ) {
                    // This branch is tested before channel mode, so on a non-headless device with
                    // the tunable set the press starts nothing and handled stays false.
                    Debugger.i("ESCCallMan", "blockPttStartWhenInBackground is enabled")
                } else if (inChannelMode) {
                    val store = callManager.service.stateStore
                    val prefs = store.prefs
                    val selectedGroup = prefs.getInt("selectedTxGroup", -1)
                    val selectedSource = store.prefs.getInt("selectedTxSource", 0)
                    val selectedApiSource = store.prefs.getInt("selectedTxApiSource", 0)
                    // A negative stored group means no selection; dfGid then becomes -1, matches
                    // no active call and yields no default group.
                    val selectedTx = if (selectedGroup < 0) {
                        null
                    } else {
                        TxSelection(selectedGroup, selectedSource, selectedApiSource)
                    }

                    val dfGid = selectedTx?.groupId ?: -1

                    val activeCalls = callManager.activeCalls
                    // Locks the active-call list while scanning it; if the selected group already
                    // has an active session, the block exits with handled still false.
                    val isInIt = synchronized(activeCalls) {
                        callManager.activeCalls.any {
                            it.callSession.isActive && it.callSession.activeGroupId == dfGid
                        }
                    }
                    if (isInIt) {
                        Debugger.i("ESCCallMan", "startDefaultCall: channel: gid=$dfGid is already in call")
                        break
                    }
                    val tempList = callManager.service.groups
                    // Only a positive gid is looked up, so a stored group of 0 also starts
                    // nothing; a missing group or group list leaves handled false.
                    val defaultGroup = if (dfGid > 0) tempList?.getEntryByGid(dfGid) else null

                    Utils.logTagged(dfGid, "startDefaultCall: channel: gid=", "ESCCallMan")
                    defaultGroup?.also { groupEntry ->
                        val callBridge = callManager.callBridge
                        callBridge.context.execute(SelectGroupAction(callBridge, groupEntry, false))
                        handled = true
                    }
                } else {
                    val defaultEntry = callManager.service.defaultCallee
                    Debugger.i(
                        "ESCCallMan",
                        "startDefaultCall: classic: gid=" + defaultEntry?.id
                    )
                    // handled is set for any non-null default callee, even one that is neither a
                    // group nor a contact entry.
                    defaultEntry?.also {
                        // Handling is different for groups and contacts
                        if (it is GroupList.Entry) {
                            val callBridge = callManager.callBridge
                            callBridge.context.execute(SelectGroupAction(callBridge, it, false))
                        } else if (it is ContactList.Entry) {
                            val id = it.id
                            val username = it.username
                            val contact = ListHelper.getContact(callManager.service.contacts, id, username)
                            // The first argument is 1 when the matching contact is a radio,
                            // otherwise 0.
                            callManager.requestGroupCallEntry(if (ListHelper.isRadio(contact)) 1 else 0, it)
                        }
                        handled = true
                    }
                }
            } while (false)
            // When not in a call and a ready tone was requested, play it now or once the call starts
            if (!inCall && readyToneRequested) {
                Debugger.i(TAG, "setReadyToneOrPlayNow? ${if (handled) "Set" else "Now"}")
                if (handled) {
                    // Wait until the call is active to play the ready tone
                    Debugger.i("ESCCallMan", "setPlayReadyTone")
                    callManager.playReadyTone = true
                } else {
                    // Play the ready tone directly as the app does not intend to process the PTT key press
                    owner.context.floorHandler.playReadyToneNow()
                }
            }
        }
    }

    companion object {
        private const val TAG = "MO"
    }

}
