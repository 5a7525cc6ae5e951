package app.listcontrol;

import app.call.dispatch.CallEventDispatcher;
import app.data.messages.EcDsaKeyManager;
import app.support.BaseState;
import app.transaction.TransactionProcessor;
import app.wrapper2.ListRequester;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.RealJsonParser;
import com.milalia.eptt.jcommon.lists.ListParser;
import events.CallContext;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The core's list controller: holds the contact, group and group member lists, loads them from
 * their files, fetches newer versions from the list web service and stores fetched lists back.
 * One list operation runs at a time; the current state (0 idle, 1 loading, 2 storing, 3 fetching)
 * takes the results, then returns to idle and calls {@link #processNext()}.
 *
 * requestQueue holds the lists to look at next (load when not held, store when freshly fetched);
 * pendingFetches holds the fetches callers asked for, with the version they need, until the list
 * arrives or the fetch fails.
 */
public final class GroupStore {
    public final CallContext taskQueue;
    public final com.milalia.eptt.android.service.CallEventDispatcher appContext;
    public final NetworkProbe networkProbe;
    public final EcDsaKeyManager keyStore;
    public final TransactionProcessor processor;
    public final ListParser codec;
    /** Runs the list file reads and writes (host: the read task, listeners: the write task, ref: the DbObserver). */
    public final CallEventDispatcher dispatcher;
    /** The list web service client; the core sets its url. */
    public ListRequester listClient;

    public final Vector<ListObserver> observers = new Vector<>();
    /** The same registry as {@link #observers}. */
    public final Vector listeners = observers;

    public final Vector<PendingFetch> requestQueue = new Vector<>();
    /** The same queue as {@link #requestQueue}. */
    public final Vector<PendingFetch> pendingRequests = requestQueue;
    public final Vector<PendingFetch> pendingFetches = new Vector<>();
    /** Member list removals waiting for the member list they apply to. */
    public final Vector pendingRemovals = new Vector();
    /** Adhoc list rows waiting to be added to {@link #adhocList}. */
    public final Vector queue = new Vector();
    public final Vector<GroupMemberList> memberLists = new Vector<>();

    public final Hashtable contactCache = new Hashtable();
    public final Hashtable groupCache = new Hashtable();
    public final Hashtable presenceCache = new Hashtable();
    public final Hashtable contactIndex = new Hashtable();
    public final Hashtable groupIndex = new Hashtable();
    public final Hashtable entryCache = new Hashtable();
    public final Hashtable pendingUpdates = new Hashtable();

    public ContactList contactList;
    public GroupList groupList;
    public GroupMemberList adhocList;
    public List presenceList;
    public List messageList;

    public final BaseState idleState = new IdleState(this);
    public final BaseState loadingState = new LoadingState(this);
    public final BaseState storingState = new StoringState(this);
    public final BaseState fetchingState = new FetchingState(this);
    public BaseState currentState = idleState;

    public int currentType = -1;
    public int currentId = -1;
    /** The version of the stored list data; below 5 a list of version 0 is taken as version 1. */
    public int dataVersion = 5;
    public boolean configured;
    public boolean online;
    public boolean syncing;
    public final AtomicInteger syncState = new AtomicInteger(0);

    /** The list versions the server announced last: [0] contacts, [1] groups. */
    public int revision;
    public final int[] listRevisions = new int[2];
    public final int[] listSequences = new int[2];

    public GroupStore(CallContext eventQueue, com.milalia.eptt.android.service.CallEventDispatcher appContext, NetworkProbe networkProbe,
                      EcDsaKeyManager keyStore, RealJsonParser jsonParser, TransactionProcessor pushManager) {
        this.taskQueue = eventQueue;
        this.appContext = appContext;
        this.networkProbe = networkProbe;
        this.keyStore = keyStore;
        this.processor = pushManager;
        this.codec = new ListParser(new RealJsonParser.ErrorListener() {
            @Override
            public void setFailure(WebserviceFailureResponse.Failure failure) {
                PlatformLog.debug1(2, "LC: list parse failure: ", failure);
            }
        });
        this.dispatcher = new CallEventDispatcher();
        this.dispatcher.ref = new DbObserver(this);
        this.dispatcher.service = appContext != null ? appContext.chatService : null;
        this.listClient = new ListRequester(this, networkProbe, keyStore, jsonParser, pushManager);
    }

    public void setState(int state) {
        BaseState next;
        switch (state) {
            case 1: next = loadingState; break;
            case 2: next = storingState; break;
            case 3: next = fetchingState; break;
            default: next = idleState; break;
        }
        PlatformLog.debug3(8, "LC: setState ", Integer.valueOf(currentState.getStateId()), " -> ", Integer.valueOf(state));
        currentState = next;
        for (Object o : listeners.toArray()) {
            ((ListObserver) o).onStateChanged(state);
        }
    }

    public void setSyncState(int state) {
        syncState.set(state);
        syncing = state != 0;
    }

    /** The held list of this type and id, or null. */
    public List getList(int type, int id) {
        if (type == 0) {
            return contactList;
        }
        if (type == 1) {
            return groupList;
        }
        if (id == 2 && adhocList != null) {
            return adhocList;
        }
        return getMemberList(id);
    }

    public GroupMemberList getMemberList(int gid) {
        for (GroupMemberList list : memberLists) {
            if (list.id == gid) {
                return list;
            }
        }
        return null;
    }

    /** Holds this member list in place of the one with the same id. */
    public void applyGroupMembers(GroupMemberList list) {
        GroupMemberList old = getMemberList(list.id);
        if (old != null) {
            memberLists.remove(old);
        }
        memberLists.add(list);
        for (Object o : listeners.toArray()) {
            ((ListObserver) o).onListLoaded(list);
        }
    }

    /** Drops the held list of this type and id, so that it is loaded or fetched anew. */
    public void resetList(int type, int id) {
        if (type == 0) {
            contactList = null;
        } else if (type == 1) {
            groupList = null;
        } else {
            GroupMemberList old = getMemberList(id);
            if (old != null) {
                memberLists.remove(old);
            }
        }
    }

    /**
     * Drops the member lists of groups that are no longer in the group list. Returns true when no
     * group list is held, i.e. the groups still have to be fetched.
     */
    public boolean refreshGroups() {
        GroupList groups = groupList;
        if (groups == null) {
            return true;
        }
        Iterator<GroupMemberList> it = memberLists.iterator();
        while (it.hasNext()) {
            GroupMemberList list = it.next();
            if (groups.getEntryByGid(list.id) == null) {
                PlatformLog.debug1(8, "LC: drop member list of removed group, gid=", list.id);
                it.remove();
            }
        }
        return false;
    }

    private static boolean matches(PendingFetch fetch, int type, int id) {
        return fetch.type == type && (type != 3 || fetch.id == id);
    }

    public PendingFetch findPendingFetch(int type, int id) {
        for (PendingFetch fetch : pendingFetches) {
            if (matches(fetch, type, id)) {
                return fetch;
            }
        }
        return null;
    }

    /** Removes the first fetch asked for this list; true if there was one. */
    public boolean removeFetchRequest(int type, int id) {
        PendingFetch fetch = findPendingFetch(type, id);
        return fetch != null && pendingFetches.remove(fetch);
    }

    /** Removes the queued requests for this list. */
    public void clearPendingFetch(int type, int id) {
        Iterator<PendingFetch> it = requestQueue.iterator();
        while (it.hasNext()) {
            if (matches(it.next(), type, id)) {
                it.remove();
            }
        }
    }

    public void notifyListeners(int type, int id, int error) {
        for (Object o : listeners.toArray()) {
            ((ListObserver) o).onListError(error, type, id);
        }
    }

    /**
     * The lists are out of step with the server (a call ended on a list sync issue): the contact
     * and group lists are fetched again in whatever version the server holds.
     */
    public void syncNow() {
        PlatformLog.debug0(8, "LC: sync lists now");
        requestFetch(0, 0, 0);
        requestFetch(1, 0, 0);
    }

    /** Queues this list to be looked at again (loaded when not held, stored when fetched). */
    public void requestFetch(int type, int id) {
        boolean queued = false;
        for (PendingFetch request : requestQueue) {
            if (matches(request, type, id)) {
                queued = true;
                break;
            }
        }
        if (!queued) {
            PendingFetch request = new PendingFetch();
            request.type = type;
            request.id = id;
            requestQueue.addElement(request);
        }
        processNext();
    }

    /**
     * Asks for this list in the given version (0: whatever the server holds). A held list of that
     * version answers at once; otherwise the list is loaded from its file if it is not held, and
     * fetched when still older.
     */
    public void requestFetch(int type, int id, int version) {
        List held = getList(type, id);
        if (held != null && version != 0 && held.version == version) {
            for (Object o : listeners.toArray()) {
                ((ListObserver) o).onListLoaded(held);
            }
            return;
        }
        PendingFetch fetch = findPendingFetch(type, id);
        if (fetch == null) {
            fetch = new PendingFetch();
            fetch.type = type;
            fetch.id = id;
            pendingFetches.addElement(fetch);
        }
        if (version > fetch.version) {
            fetch.version = version;
        }
        requestFetch(type, id);
    }

    /** The server reports this list's version. */
    public void markFetched(int type, int id, int version) {
        requestFetch(type, id, version);
    }

    /** Asks for the member list of this group. */
    public void requestList(int gid) {
        requestFetch(3, gid, 0);
    }

    /** Marks the group's member list as in use: it is asked for when it is not held. */
    public void markGroupActive(int gid) {
        if (getMemberList(gid) == null) {
            requestFetch(3, gid, 0);
        }
    }

    /** Starts the next list operation when idle: queued loads and stores first, then fetches. */
    public void processNext() {
        while (currentState.getStateId() == 0 && !requestQueue.isEmpty()) {
            PendingFetch request = requestQueue.firstElement();
            requestQueue.removeElement(request);
            List held = getList(request.type, request.id);
            if (held == null) {
                if (request.type == 3 && request.id == 2) {
                    continue;
                }
                currentState.onLoadList(request.type, request.id);
            } else if (held.dirtyState == 1) {
                currentState.onStoreList(held);
            }
        }
        if (currentState.getStateId() != 0 || !online || !configured) {
            return;
        }
        // A paused processor (2 or 3) would only hold the request back.
        if (processor.state == 2 || processor.state == 3) {
            return;
        }
        Iterator<PendingFetch> it = pendingFetches.iterator();
        while (it.hasNext()) {
            PendingFetch fetch = it.next();
            // The adhoc list comes in rows from the server, never from a fetch.
            if (fetch.type == 3 && fetch.id == 2) {
                continue;
            }
            List held = getList(fetch.type, fetch.id);
            if (held != null && fetch.version != 0 && held.version >= fetch.version) {
                it.remove();
                for (Object o : listeners.toArray()) {
                    ((ListObserver) o).onListLoaded(held);
                }
                continue;
            }
            currentState.onFetchList(fetch.type, fetch.id);
            return;
        }
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public void setListRevision(int type, int revision) {
        listRevisions[type] = revision;
    }

    public void setListSequence(int type, int sequence) {
        listSequences[type] = sequence;
    }

    /** Stores the held contact and group lists that changed since they were stored. */
    public void persist() {
        if (contactList != null && contactList.dirtyState != 0) {
            contactList.dirtyState = 1;
            requestFetch(0, 0);
        }
        if (groupList != null && groupList.dirtyState != 0) {
            groupList.dirtyState = 1;
            requestFetch(1, 1);
        }
    }

    /** Forgets every list, request and fetch, and returns to idle. */
    public void clear() {
        contactList = null;
        groupList = null;
        adhocList = null;
        presenceList = null;
        messageList = null;
        memberLists.clear();
        requestQueue.removeAllElements();
        pendingFetches.removeAllElements();
        pendingRemovals.removeAllElements();
        queue.removeAllElements();
        currentType = -1;
        currentId = -1;
        if (currentState.getStateId() != 0) {
            setState(0);
        }
    }
}
