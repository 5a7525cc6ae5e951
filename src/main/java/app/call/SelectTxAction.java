/*
 * Task form of the transmit-target selection in CallEventHandler.selectTx, with an emergency flag
 * and a deferred path. It changes nothing unless single-channel isolation is on and the type or id
 * differs from the pending slot. The slot is updated even with one call or none, but the channel
 * manager hears of it only when more than one call exists.
 */
package app.call;

import callslot.CallSlot;
import tasks.Task;
import com.milalia.eptt.core.platform.PlatformLog;

/**
 * Task that changes the selected transmit target.
 */
public final class SelectTxAction extends Task {
    public final CallManager callManager;

    public final int txId;
    public final int txType;
    public final boolean emergency;

    public SelectTxAction(CallManager callManager,
                          int id, int type,
                          boolean emergency) {
        this.callManager = callManager;
        this.txId = id;
        this.txType = type;
        this.emergency = emergency;
    }

    @Override
    public final void run() {
        CallManager cm = callManager;
        int id = txId;
        // The call is looked up by id alone, whatever txType is; a null result routes the report
        // to the timer below.
        CallInstance setupCall = cm.findCallByCallId(id);
        if (cm.singleChannelIsolation) {
            CallSlot pendingTransaction = cm.pendingTransaction;
            if (pendingTransaction.type != txType || pendingTransaction.id != id) {
                cm.updateIsolation(txType, id);
                pendingTransaction.type = txType;
                pendingTransaction.id = id;
                PlatformLog.event("SELECTED_TX TYPE=%s ID=%d", txType == 1 ? "GROUP" : "NONE", id);
                if (cm.getCallCount() > 1) {
                    int type;
                    // An emergency selection always sends (0, 0), even when a call exists;
                    // otherwise an existing call sends the slot's type and id, e.g. (1, 7).
                    if (emergency || (setupCall != null)) {
                        type = emergency ? 0 : pendingTransaction.type;
                        int selectedGroupId = emergency ? 0 : pendingTransaction.id;
                        cm.channelManager.updateSelectedTx(type, selectedGroupId);
                    } else {
                        // No call yet for this target: report the selection later
                        cm.clock.scheduleTimer(cm.resendTask, 1000L);
                    }
                }
            }
        }
    }
}
