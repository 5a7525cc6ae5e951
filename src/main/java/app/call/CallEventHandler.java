/*
 * Reacts to call events on behalf of a CallManager: transmit-target selection, call state changes
 * and call endings. selectTx acts only under single-channel isolation and only when the target
 * differs from the pending slot. It then updates isolation and the shared pending slot, and pushes
 * the selection to the channel manager once more than one call exists. onCallStateChange moves a
 * call that reaches state 0 from the active list to the ringing list. reportCallDrop records the
 * ended call id, queues a drop report for state 12 and resets the auto-call tester when the ended
 * call is the tracked active call.
 */
package app.call;

import autocall.AutoCallTester;
import app.callmanager.CallController;
import callslot.CallSlot;
import app.rp.state.LocationSession;
import app.signaling.TxStats;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.service.CallEventDispatcher;
import com.milalia.eptt.core.common.AutoCallState;
import com.milalia.eptt.core.common.CallDropReason;
import com.milalia.eptt.core.common.CallState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.SignalStrengthReport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;

import java.util.AbstractMap;

public final class CallEventHandler {
    /**
     * The call lists, pending slot, clock, listener and channel manager used here are all read
     * from and written to this manager.
     */
    public final CallManager callManager;

    public CallEventHandler(CallManager callManager) {
        this.callManager = callManager;
    }

    public final void selectTx(int type,
                               int id) {
        // Without isolation the selection is ignored entirely and the pending slot keeps its old
        // value.
        if (callManager.singleChannelIsolation) {
            CallSlot pendingTransaction = callManager.pendingTransaction;
            // Reselecting the same type and id does nothing, so a repeated selection produces no
            // log event and no channel update.
            if (pendingTransaction.type != type || pendingTransaction.id != id) {
                GroupList groupList = callManager.groups;
                // Only type 1 ids are looked up in the group list; a missing list or a missing
                // entry leaves listenOnly false.
                GroupList.Entry groupEntry = groupList != null && type == 1 ? groupList
                        .getEntryByGid(id) : null;
                boolean listenOnly = groupEntry != null && groupEntry.listenOnly;

                callManager.updateIsolation(type, id);
                pendingTransaction.type = type;
                pendingTransaction.id = id;
                PlatformLog.event("SELECTED_TX TYPE=%s ID=%d", type == 1 ? "GROUP" : "CALL", id);

                // With one call or none, only the slot is updated; a listen-only group is reported
                // as type 0, id 0, so selecting listen-only group 7 sends (0, 0) instead of (1,
                // 7), while the slot still holds (1, 7).
                if (callManager.getCallCount() > 1) {
                    callManager.channelManager.updateSelectedTx(listenOnly ? 0 : pendingTransaction.type, listenOnly ? 0 : pendingTransaction.id);
                }
            }
        }
    }

    public final void onCallStateChange(CallInstance node,
                                        int state) {
        PlatformLog.debug3(4, "CMI: Call[", node.instanceId, "].stateChange: ",
                CallState.getName(state));

        // The contains check runs outside the lock, then the removal, reset and move to
        // ringingCalls happen together under the activeCalls monitor, the same one DispatchAction
        // holds while it copies both lists.
        if (state == 0 && callManager.activeCalls.contains(node)) {
            synchronized (callManager.activeCalls) {
                callManager.activeCalls.remove(node);
                node.resetCallState();
                callManager.ringingCalls.add(node);
            }
            // Only the transition from network state 1 to 0 on the last active call is reported;
            // in any other network state nothing is sent.
            if (callManager.activeCalls.size() == 0 && callManager.networkState == 1) {
                callManager.networkState = 0;
                CallEventDispatcher listener = callManager.listener;
                if (listener != null) {
                    listener.stateChange(0);
                }
                callManager.channelManager.onCallStateChanged(callManager.networkState);
            }
        }
    }

    /**
     * Stores the call's txCallId in endedCallIds keyed by the current time in milliseconds and
     * lets expireEndedCalls prune old entries before the drop report and the auto-call reset run;
     * reason travels through as the drop reason.
     */
    public final void reportCallDrop(CallInstance node, int currentState, int reason) {
        int txCallId = node.callProcessor.txCallId;
        CallManager cm = this.callManager;
        int stage = reason;
        AbstractMap tailEventsMap = cm.endedCallIds;
        cm.clock.getClass();
        tailEventsMap.put(System.currentTimeMillis(), txCallId);
        cm.expireEndedCalls();

        CallController controller = cm.channelManager;
        int restartCount = stage;
        controller.getClass();

        PlatformLog.debug0(8, "CM: do call drop report");
        // Only currentState 12 produces a drop report; every other state skips straight to the
        // active-call check.
        if (currentState == 12) {
            LocationSession ipModule = controller.owner.ipModule;
            int callId = node.callProcessor.txCallId;
            int reason2 = restartCount;
            int length = ipModule.pendingReports.size();
            // Pending plus sent reports are capped at 10: with 6 pending and 4 sent the new report
            // is only logged and discarded.
            if (length + ipModule.sentReports.size() >= 10) {
                PlatformLog.debug0(2, "IP: drop call drop report");
            } else {
                PlatformLog.debug3(8, "IP: addCallDropReport, callid=", callId, ", dropReason=",
                        CallDropReason.getName(reason2));

                // TxStats carries the drop report: total is fixed at 12, startTime is in whole
                // seconds, and the network type falls back to the probe's own value when no signal
                // report exists, with signal strength 0.
                TxStats stats = new TxStats();
                stats.count = 0;
                stats.total = 0;
                stats.min = 0;
                stats.max = 0;

                ipModule.probe.getClass();
                stats.startTime = (int) (System.currentTimeMillis() / 1000L);

                NetworkProbe probe = ipModule.probe;
                SignalStrengthReport signalStrength = probe.buildSignalStrengthReport();
                stats.networkType = signalStrength != null ? signalStrength.networkType : probe.getNetworkType();
                stats.signalStrength = signalStrength != null ? signalStrength.signalStrength : 0;
                stats.total = 12;

                // Only at protocol version 14 or above does the report carry count 1, the drop
                // reason in min and the call id in max; below that these stay 0.
                if (ipModule.packetSender.protocolVersion >= 14) {
                    stats.count = 1;
                    stats.min = reason2;
                    stats.max = callId;
                }

                // Location is attached only when an activity helper exists; the signal report is
                // rebuilt with it only for sensitive logging, its sole further use.
                ActivityHelper helper = ipModule.activity;
                if (helper != null) {
                    stats.location = helper.getCurrentLocation(false);
                    if (PlatformLog.hasSensitive()) {
                        signalStrength = signalStrength != null
                                         ? new SignalStrengthReport(signalStrength,
                                                 stats.location)
                                         : null;
                    }
                }

                if (PlatformLog.hasSensitive() && signalStrength != null) {
                    signalStrength.outputEvent();
                }

                ipModule.pendingReports.add(stats);
            }
        }

        // Only the call tracked as activeCall moves the auto-call tester to INTER_CALL, skipping
        // setState if it is already there, and clears the reference so a later drop of another
        // call leaves the tester alone.
        if (node == cm.activeCall) {
            AutoCallTester autoCallTester = cm.autoCallTester;
            autoCallTester.getClass();
            PlatformLog.debug1(8, "ACT", " AutoCallTester call ended");
            AutoCallState currentState2 = autoCallTester.state;
            AutoCallState state2 = AutoCallState.INTER_CALL;
            if (currentState2 != state2) {
                autoCallTester.setState(state2);
            }
            cm.activeCall = null;
        }
    }

    /**
     * The call ended with reason (detail = the drop reason or SIP code): recorded and, for a drop
     * (reason 12), reported as reportCallDrop does.
     */
    public final void notifyCallEnded(CallInstance node, int reason, int detail) {
        reportCallDrop(node, reason, detail);
    }
}
