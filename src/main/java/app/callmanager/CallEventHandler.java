/*
 * Handles core callbacks for the call manager, with kind choosing how transaction processor events
 * are treated. Kind 1 forwards each event to every registered SDK listener, kind 2 ignores them,
 * and any other kind turns them into idle-network failure handling. It also commits queued adhoc
 * rows into the list controller's adhoc list and notifies that controller's observers. It reports
 * processing times and refreshes the device location around calls.
 */
package app.callmanager;

import app.listcontrol.GroupStore;
import app.listcontrol.ListObserver;
import app.listcontrol.PendingFetch;
import app.signaling.PacketRecord;
import app.util2.ClassRegistry;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.common.LocationTask;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.SdkEventRunnable;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.TransactionProcessorState;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

public final class CallEventHandler {
    public final CoreManager owner;
    public final int kind;

    public CallEventHandler(CoreManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private void noop(int ignored) {}

    public void handleTransactionEvent(int event) {
        switch (kind) {
            case 1:
                ServiceNotifier2 notifier = owner.uiNotifier;
                if (notifier != null && !notifier.stopped) {
                    Debugger.i("MO", "transactionProcessorStateChange: " + TransactionProcessorState.getName(event));
                    ClassRegistry listeners = notifier.listeners;
                    ESChatEventListener[] typedList = new ESChatEventListener[0];
                    ESChatEventListener[] listenersList;
                    // The listener set is copied to an array under its lock. The posts below
                    // therefore run without holding the lock, each listener getting its own
                    // runnable on the notifier handler.
                    synchronized (listeners) {
                        listenersList = (ESChatEventListener[]) listeners.toList().toArray(typedList);
                    }
                    for (ESChatEventListener listener : listenersList) {
                        notifier.handler.post(new SdkEventRunnable(listener, event, 0));
                    }
                }
                break;
            case 2:
                break;
            default:
                // Events 1 and 2 pass true and event 3 passes false to onIdleNetworkFailure; other
                // events are ignored.
                switch (event) {
                    case 1:
                    case 2:
                        owner.onIdleNetworkFailure(true);
                        break;
                    case 3:
                        owner.onIdleNetworkFailure(false);
                        break;
                }
                break;
        }
    }

    public void logProcessingTime(long elapsed) {
        owner.uiNotifier.reportError(47, "Processing took " + elapsed + "ms");
    }

    public void processAdhocRows(PacketRecord[] list) {
        GroupStore glc = owner.listController;

        int i = 0;
        boolean goodQueue = false;
        for (i = 0; i < list.length; i++) {
            PlatformLog.debug9(8, "LC: QueueRow(", i, "): ",
                    list[i].kind, ":", list[i].seq, ":", list[i].name,
                    ", uid=", list[i].flags);
            // Only rows of kind 2 are queued; others are logged and dropped. goodQueue records
            // whether at least one row was queued.
            if (list[i].kind != 2) {
                PlatformLog.debug1(1, "LC: Cannot process non adhoc rows: id=", list[i].kind);
            } else {
                goodQueue = true;
                glc.queue.addElement(list[i]);
            }
        }

        if (goodQueue) {
            // Commit the queued adhoc rows
            PlatformLog.debug0(8, "LC: processAdhocListRowQueue");

            // The adhoc list is created on first use with id 0x02 and name Adhoc, and reused
            // afterwards.
            if (glc.adhocList == null) {
                glc.adhocList = new GroupMemberList();
                glc.adhocList.id = 0x02;
                glc.adhocList.name = "Adhoc";
            }

            PacketRecord row;
            GroupMemberList adhocList = glc.adhocList;
            // The whole shared queue is drained in order, including rows left from earlier calls.
            // A seq of 254 is added as a row, while 255 or more is logged as a drop.
            while(!glc.queue.isEmpty()) {
                row = (PacketRecord) glc.queue.firstElement();
                glc.queue.removeElement(row);

                if (row.seq < 255) {
                    PlatformLog.debug5(32, "LC: ProcessAdhocListRowAdd: ", row.seq,
                            ":", row.name, ", uid=", row.flags);
                    adhocList.addRow(row.seq, row.name, row.flags);
                } else {
                    PlatformLog.debug1(1, "LC: Got list row drop on adhoc list, index=", row.seq);
                }
            }

            // Pop the pending fetches before notifying users.
            PendingFetch fetch;
            // Only the first pending fetch of type 3 for list id 0x02 is removed. The loop stops
            // right after the removal, so it never keeps iterating the changed collection.
            for (final PendingFetch next : glc.pendingFetches) {
                fetch = next;
                if ((fetch.type == 3) && (fetch.id == 0x02)) {
                    glc.pendingFetches.remove(fetch);
                    break;
                }
            }

            // Observers get the list only after that pending fetch is gone.
            for (final ListObserver next : glc.observers) {
                next.onListLoaded(adhocList);
            }
        }
    }

    public void updateLocation(boolean calltStartOrInactivityEnd) {
        ActivityHelper loc = owner.location;
        if (loc != null) {
            // Works like CallController.setNeedLocationUpdating but uses feature key 27. The
            // direct fetch also needs the call manager to report at least one call.
            if (calltStartOrInactivityEnd && owner.config != null && owner.config.featureKeys[27]) {
                loc.handler.post(new LocationTask(loc, 0));
            } else if (!owner.ipModule.pending && owner.callManager.getCallCount() > 0) {
                loc.getCurrentLocation(true);
            }
        }
    }
}
