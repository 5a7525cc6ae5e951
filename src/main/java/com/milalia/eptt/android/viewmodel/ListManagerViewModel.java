package com.milalia.eptt.android.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ListManagementDispatcher;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.TextHelpers;
import app.injection.ServiceBinder;

import kotlinx.coroutines.Job;

import java.util.HashSet;
import java.util.Iterator;

import app.core.ListManagerUseCase;
import listmanagement.ContactSyncQueue;
import listmanagement.AddContactTask;
import app.ui.snackbar.SingleLiveEvent;
import app.dispatch.Dispatcher;
import app.di.actions.ClearableViewModel;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;

/**
 * ListManagerViewModel
 *
 * Handles list manager entries and searches of contacts and groups.
 */
public final class ListManagerViewModel extends ClearableViewModel implements CoroutineScope {

    private static final String TAG = "LMVM";

    public final ListManagerUseCase listManagerUseCase;
    public final Dispatcher dispatcher;
    public final ListManagerEventListener listManagerEventListener;

    public final MutableLiveData resultLiveData;
    public final SingleLiveEvent contactResults;
    public final SingleLiveEvent groupResults;
    /**
     * A search text for the channel list to apply at once (delay 0, skipped during user sort).
     * Not posted from searchGroups: the channel list's own filter ends in searchGroups.
     */
    public final MutableLiveData<String> pttEvent = new MutableLiveData<>();
    /** The text of each contact search sent to the server; the contact list filters to it at once. */
    public final MutableLiveData<String> searchEvent = new MutableLiveData<>();

    public ListManagerViewModelSearchType searchType;
    public boolean registered;

    public final HashSet listenerJobs;

    /**
     * ListManagerViewModel constructor
     *
     * @param listManagerUseCase  UseCase for list manager calls
     * @param dispatcher  Dispatcher class used with the coroutine scope
     */
    public ListManagerViewModel(ListManagerUseCase listManagerUseCase, Dispatcher dispatcher,
                                ListManagerEventListener listManagerEventListener) {
        this.listManagerUseCase = listManagerUseCase;
        this.dispatcher = dispatcher;
        this.listManagerEventListener = listManagerEventListener;

        this.resultLiveData = new MutableLiveData();
        this.contactResults = new SingleLiveEvent();
        this.groupResults = new SingleLiveEvent();

        // Stays UNKNOWN until the first search sets it.
        this.searchType = ListManagerViewModelSearchType.UNKNOWN;
        this.listenerJobs = new HashSet();

        // Listening begins at construction, and onCleared stops it.
        this.setListening(true);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Coroutines launched through this scope, including the listener job, run on the IO
        // dispatcher.
        return Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null));
    }

    @Override
    public final void onCleared() {
        // Cancels the listener jobs and resets the registered flag.
        this.setListening(false);
    }

    /** updateEntry
     *
     * Passes the entry to the list manager of the running service, if any
     */
    public final void updateEntry(ListManagementResponse.LmEntry item) {
        // If the service, manager or list manager is missing, the entry is dropped without any
        // result being reported.
        if (ServiceBinder.bound) {
            ChatServiceBinder svc = ServiceBinder.service;
            if (svc != null) {
                ESChatManager manager = svc.service.chatManager;
                if (manager != null) {
                    ListManagementDispatcher listManager = manager.listDispatcher;
                    if (listManager != null) {
                        listManager.postLmEntry(item);
                    }
                }
            }
        }
    }

    /**
     * Deletes the group the entry names (its id and name): the group list's delete action
     * (GroupListUseCase.notifyGroupAdded queues a DeleteGroupTask for a group the manager knows).
     */
    public final void deleteGroup(ListManagementResponse.LmEntry item) {
        com.milalia.eptt.core.common.GroupList.Entry group = new com.milalia.eptt.core.common.GroupList.Entry();
        group.id = item.id;
        group.name = item.name;
        com.milalia.eptt.android.domain.GroupListUseCase.notifyGroupAdded(group);
    }

    /**
     * submitEntry
     *
     * Queues the entry on the list connection, or reports error 17 when there is no connection
     */
    public final void submitEntry(ListManagementResponse.LmEntry item) {
        // When the service, manager or list manager is missing, nothing is queued or reported.
        if (ServiceBinder.bound) {
            ChatServiceBinder svc = ServiceBinder.service;
            if (svc != null) {
                ESChatManager manager = svc.service.chatManager;
                if (manager != null) {
                    ListManagementDispatcher listManager = manager.listDispatcher;
                    if (listManager != null) {
                        // The list manager can exist without a list connection. In that case the
                        // listener immediately gets result 17 with a null payload.
                        ContactSyncQueue connection = listManager.service.core.listManager;
                        if (connection != null) {
                            AddContactTask task = new AddContactTask(connection, item);
                            connection.taskQueue.enqueue(task);
                        } else {
                            listManager.handler.onResult(17, null);
                        }
                    }
                }
            }
        }
    }

    /** Adds the entry (a found contact, a group) to the user's lists: = submitEntry. */
    public final void addEntry(ListManagementResponse.LmEntry item) {
        submitEntry(item);
    }

    /**
     * Safe to call repeatedly: registered ensures only one listener job is running. Calling with
     * false cancels it, and a later call with true launches a new one.
     */
    public final void setListening(boolean listen) {
        TextHelpers.debugInfoBoolean("registerListener ", TAG, listen);
        if (listen && !this.registered) {
            this.listenerJobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ListManagerViewModel$registerListeners$1(this, null)));
            this.registered = true;
        } else if (!listen && this.registered) {
            Debugger.i(TAG, "unregister ");

            Iterator it = this.listenerJobs.iterator();
            while (it.hasNext()) {
                Job job = (Job) it.next();
                job.cancel(null);
            }
            // Clearing the set stops cancelled jobs from piling up across register and unregister
            // cycles.
            this.listenerJobs.clear();
            this.registered = false;
        }
    }

    /**
     * searchContacts
     *
     * Searches contacts for the trimmed constraints; blank constraints are ignored.
     */
    public final void searchContacts(String constraints) {
        Debugger.v(TAG, "searchContacts " + constraints);

        // searchType is updated even when the search is skipped for blank input or a missing
        // manager.
        this.searchType = ListManagerViewModelSearchType.CONTACT;
        if (ServiceBinder.bound) {
            ChatServiceBinder svc = ServiceBinder.service;
            if (svc != null) {
                ESChatManager manager = svc.service.chatManager;
                // Input that is blank after trimming (for example, "   ") is ignored. Only the
                // trimmed text is sent.
                if (manager != null && kotlin.text.StringsKt.trim((CharSequence) constraints).toString().length() > 0) {
                    ListManagementDispatcher listManager = manager.listDispatcher;
                    if (listManager != null) {
                        // The false flag marks a contact search. searchGroups passes true.
                        listManager.postStatusUpdate(kotlin.text.StringsKt.trim((CharSequence) constraints).toString(), false);
                        this.searchEvent.postValue(kotlin.text.StringsKt.trim((CharSequence) constraints).toString());
                    }
                }
            }
        }
    }

    /**
     * searchGroups
     *
     * Searches groups for the trimmed constraints; blank constraints are ignored.
     */
    public final void searchGroups(String constraints) {
        // searchType is updated even when the search is skipped for blank input or a missing
        // manager.
        this.searchType = ListManagerViewModelSearchType.GROUP;
        if (ServiceBinder.bound) {
            ChatServiceBinder svc = ServiceBinder.service;
            if (svc != null) {
                ESChatManager manager = svc.service.chatManager;
                if (manager != null && kotlin.text.StringsKt.trim((CharSequence) constraints).toString().length() > 0) {
                    ListManagementDispatcher listManager = manager.listDispatcher;
                    if (listManager != null) {
                        // The true flag marks a group search. searchContacts passes false.
                        listManager.postStatusUpdate(kotlin.text.StringsKt.trim((CharSequence) constraints).toString(), true);
                    }
                }
            }
        }
    }
}
