package listmanagement;

import app.callmanager.CmReference;
import app.talnedor.adapter.CallbackAdapter;
import app.transaction.TransactionListener;
import app.transaction.TransactionProcessor;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.PlaybackContext;
import com.milalia.eptt.jcommon.RealJsonParser;
import events.CallContext;
import lists.ListManagementListener;

/**
 * The list manager of the core: list-management tasks run on the core's task queue, each packs a
 * web service request (signed with a fresh transaction nonce) and posts it as a ManagerRequest to
 * the list manager URL through the app transaction processor. Replies come back through
 * responseListener and are reported to observer. Contact and group management follow the
 * account's feature keys.
 */
public final class ContactSyncQueue {
    public final CallContext taskQueue;
    public final NetworkProbe networkProbe;
    /** Source of the transaction nonces (session.core). */
    public final PlaybackContext session;
    public final RealJsonParser requestPacker;
    public final RealJsonParser parser;
    public final TransactionProcessor requestQueue;
    public final CmReference cmReference;
    public final TransactionListener responseListener;
    /** Used while no service-side observer is bound: results are only logged. */
    public final ListManagementListener defaultObserver;
    public ListManagementListener observer;

    public String listUrl;
    public boolean contactsEnabled;
    public boolean groupsEnabled;

    public ContactSyncQueue(CallContext taskQueue, NetworkProbe networkProbe, PlaybackContext session, RealJsonParser parser,
                            TransactionProcessor requestQueue, CmReference cmReference) {
        this.taskQueue = taskQueue;
        this.networkProbe = networkProbe;
        this.session = session;
        this.requestPacker = parser;
        this.parser = parser;
        this.requestQueue = requestQueue;
        this.cmReference = cmReference;
        this.responseListener = new CallbackAdapter(0, this);
        this.defaultObserver = new LogObserver();
        this.observer = this.defaultObserver;
    }

    /** A personal group needs at least one contact. */
    public final boolean isValidSelection(ContactList.Entry[] contacts) {
        return contacts != null && contacts.length > 0;
    }

    static final class LogObserver implements ListManagementListener {
        @Override
        public void onResult(int status, String description) {
            PlatformLog.debug3(2, "LMv2: result ", status, ": ", description);
        }

        @Override
        public void onListResult(int returnStatus) {
            PlatformLog.debug1(8, "LMv2: list result ", returnStatus);
        }

        @Override
        public void onSearchResults(int transactionId, int start, ListManagementResponse.LmEntry[] entries) {
            PlatformLog.debug2(8, "LMv2: search results ", start, entries != null ? entries.length : 0);
        }
    }
}
