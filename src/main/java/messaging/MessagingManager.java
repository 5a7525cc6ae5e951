package messaging;

import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.RealJsonParser;
import app.data.messages.EcDsaKeyManager;
import app.ui.shape.DbOptions;
import app.listcontrol.GroupStore;
import status.State;
import events.CallContext;
import app.transaction.Transaction;
import app.transaction.TransactionProcessor;
import app.wrapper2.TypedWrapper;

import java.util.Iterator;
import java.util.Vector;

/**
 * Shared state for the messaging tasks, which check loggedIn and ready or statusReady before
 * building a request and then queue it on requestQueue.
 */
public final class MessagingManager {
    public final DbOptions defaultState;
    public final CallContext owner;
    /** The owner's queue under the name the message cache and the first sync enqueue their tasks on. */
    public final CallContext taskQueue;
    public final NetworkProbe settings;
    public final TransactionProcessor requestQueue;
    public final RealJsonParser jsonParser;
    public final EcDsaKeyManager nonceSource;
    public final GroupStore groups;
    public State state;
    public boolean loggedIn;
    public boolean ready;
    public boolean statusReady;
    public boolean blockedFilter;
    public boolean active;
    public boolean hasPendingListRequest;
    public String sessionKey;
    public final TypedWrapper responseRetrier;

    public MessagingManager(CallContext owner, NetworkProbe settings, RealJsonParser jsonParser,
                            EcDsaKeyManager nonceSource, TransactionProcessor requestQueue, GroupStore groups) {
        defaultState = new DbOptions(24);
        state = defaultState;
        loggedIn = false;
        // ready starts true and statusReady false, so message calls can go out as soon as loggedIn
        // is set, while status-list requests fail until statusReady is set.
        ready = true;
        statusReady = false;
        blockedFilter = false;
        active = false;
        hasPendingListRequest = false;
        sessionKey = null;
        // This one wrapper is handed to every MessageWebserviceCall the manager builds.
        responseRetrier = new TypedWrapper(6, this);
        this.owner = owner;
        this.taskQueue = owner;
        this.settings = settings;
        this.requestQueue = requestQueue;
        this.jsonParser = jsonParser;
        this.nonceSource = nonceSource;
        this.groups = groups;
    }

    /**
     * The registration is online again on a (possibly new) network: whether a message list request
     * is still running or queued is looked at again, since the queue may have been paused meanwhile.
     */
    public final void onNetworkChanged() {
        refreshPendingFlags();
        com.milalia.eptt.core.platform.PlatformLog.debug1(8, "MM: network changed, pending list request=", String.valueOf(hasPendingListRequest));
    }

    // Set while a message list request (type 0) is running or still queued.
    public final void refreshPendingFlags() {
        TransactionProcessor rq = requestQueue;
        // The running transaction is checked first; the loop then stops at the first queued type 0
        // call.
        hasPendingListRequest = ((rq.current instanceof MessageWebserviceCall)
                && (rq.current.transactionId == 0));
        Iterator iterator = rq.pending.iterator();
        while ((iterator.hasNext()) && (!hasPendingListRequest)) {
            Transaction t = (Transaction)iterator.next();
            hasPendingListRequest = ((t instanceof MessageWebserviceCall) && (t.transactionId == 0));
        }
    }

    // A call is a duplicate when one of the same type for the same index is running or queued.
    public final boolean isDuplicate(MessageWebserviceCall call) {
        TransactionProcessor rq = requestQueue;
        int index = call.index;
        // Only MessageWebserviceCall instances count; a transaction of another class never
        // matches, even with the same transactionId.
        if ((rq.current instanceof MessageWebserviceCall) && (rq.current.transactionId == call.transactionId)
                && (((MessageWebserviceCall)rq.current).index == index)) {
            return true;
        }
        // All index -1 calls of one type would match each other, but only types 0, 1 and 3 are
        // checked here, and those always carry a mid.
        for (Transaction t : (Vector<Transaction>) rq.pending) {
            if ((t instanceof MessageWebserviceCall) && (t.transactionId == call.transactionId)
                    && (((MessageWebserviceCall)t).index == index)) {
                return true;
            }
        }
        return false;
    }
}
