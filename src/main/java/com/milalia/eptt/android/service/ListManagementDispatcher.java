/*
 * Routes contact and group list commands to the core list manager's task queue. The constructor
 * builds a ListManagementObserver and installs it as the queue's observer. Each post method looks
 * up service.core.listManager afresh and enqueues one task built from its arguments. When no list
 * manager exists, it reports result 17 with null to that observer instead.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.ListManagementResponse;
import listmanagement.AddContactTask;
import listmanagement.ContactSyncQueue;
import listmanagement.CreatePersonalGroupTask;
import listmanagement.SearchTask;
import listmanagement.SetFavoriteContactTask;
import listmanagement.SetFavoriteGroupTask;

/**
 * Dispatches list management commands (contacts and groups) to the list management task queue.
 * If the queue is missing, the observer is notified with result code 17 instead.
 */
public final class ListManagementDispatcher {
    public final ESChatManager service;
    public final ListManagementObserver handler;
    /** The list sync client; its session (null while none) has the cursor a listener removal rewinds. */
    public final listsync.ListSyncClient syncClient = new listsync.ListSyncClient();

    public ListManagementDispatcher(ESChatManager manager) {
        service = manager;
        handler = new ListManagementObserver(manager);
        bindListManagementHandler();
    }

    /**
     * Only acts if the list manager exists when called; a list manager created later gets this
     * observer only if the method is called again.
     */
    public final void bindListManagementHandler() {
        ContactSyncQueue queue = service.core.listManager;
        if (queue != null) {
            if (handler != null) {
                queue.observer = handler;
            } else {
                queue.observer = queue.defaultObserver;
            }
        }
    }

    public final void postLmEntry(ListManagementResponse.LmEntry entry) {
        ContactSyncQueue queue = service.core.listManager;
        if (queue != null) {
            queue.taskQueue.enqueue(new AddContactTask(queue, entry));
        } else {
            handler.onResult(17, null);
        }
    }

    /** Adds the entry to the user's contacts (= postLmEntry: an AddContactTask; the recents menu's "add contact"). */
    public final void addEntry(ListManagementResponse.LmEntry entry) {
        postLmEntry(entry);
    }

    public final void postContacts(String s, ContactList.Entry[] contacts) {
        ContactSyncQueue queue = service.core.listManager;
        if (queue != null) {
            queue.taskQueue.enqueue(new CreatePersonalGroupTask(queue, contacts, s));
        } else {
            handler.onResult(17, null);
        }
    }

    /**
     * Despite the method name, the task enqueued is a SearchTask carrying the search text and the
     * lm flag.
     */
    public final void postStatusUpdate(String search, boolean lm) {
        ContactSyncQueue queue = service.core.listManager;
        if (queue != null) {
            queue.taskQueue.enqueue(new SearchTask(queue, lm, search));
        } else {
            handler.onResult(17, null);
        }
    }

    /**
     * Only contact.id is passed on. A null contact throws only when the queue exists, since the
     * fallback path never touches it.
     */
    public final void postContactUpdate(ContactList.Entry contact, boolean isFavorite) {
        ContactSyncQueue queue = service.core.listManager;
        if (queue != null) {
            queue.taskQueue.enqueue(new SetFavoriteContactTask(queue, contact.id, isFavorite));
        } else {
            handler.onResult(17, null);
        }
    }

    /**
     * The same pattern for groups: group.id and the favorite flag go into a SetFavoriteGroupTask.
     */
    public final void postGroupUpdate(GroupList.Entry group, boolean isFavorite) {
        ContactSyncQueue queue = service.core.listManager;
        if (queue != null) {
            queue.taskQueue.enqueue(new SetFavoriteGroupTask(queue, group.id, isFavorite));
        } else {
            handler.onResult(17, null);
        }
    }
}
