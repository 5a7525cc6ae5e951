/*
 * Presents the contact list and contact search to the screen. The held ContactList in
 * contactListLiveData is mapped by switchMap into contactListResult rows. Search state lives on
 * ContactListUseCase (filterString, searchResults), and every change to it ends in
 * refreshContacts, which re-emits the held list through the emitList coroutine. setup runs only
 * while feature key 11 is on in the chat service's configuration; it registers this view model on
 * the use case and starts the observing jobs, and cleanup undoes both. Server changes (delete,
 * favourite) reach the list dispatcher only when ServiceBinder is bound and every link down to it
 * is non-null; otherwise nothing is sent.
 */
package com.milalia.eptt.android.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.milalia.eptt.android.domain.ContactListUiStateVM;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ListManagementDispatcher;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;
import app.injection.TextHelpers;

import app.di.actions.ClearableViewModel;
import app.contacts.ContactItem;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import listmanagement.ContactSyncQueue;
import listmanagement.DeleteContactsTask;
import logging.LogHelpers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import app.permission.ExpiringTimerTask;
import app.core.CommonUseCase;
import com.milalia.eptt.android.domain.ContactListUseCase;

import java.util.ArrayList;

/**
 * The viewmodel presenting the contact list to the user.
 */
public final class ContactListViewModel extends ClearableViewModel implements CoroutineScope {

    /**
     * Filled by onStart from the common configuration manager. queryFilter reads feature key 3
     * from it, so remote search stays off until a configuration has been posted.
     */
    public final MutableLiveData<Configuration> configurationLiveData;
    public final ESChatEventListener eschatEventListener;
    /**
     * Holds the current ContactList that refreshContacts re-emits. releaseResources puts an empty
     * list here rather than null.
     */
    public final MutableLiveData contactListLiveData;
    public final ArrayList filteredContacts;
    /**
     * Re-derived by the switchMap function whenever contactListLiveData changes; only the most
     * recently returned LiveData is followed.
     */
    public final LiveData<ArrayList<ContactItem>> contactListResult;
    public final MutableLiveData<String> filterStringLiveData;
    public final CommonUseCase common;
    public final ContactListUseCase contactListUseCase;
    public final ChannelListUseCase channelsUseCase;
    /**
     * Kept so cleanup can cancel it; null means no setup coroutine is running.
     */
    public kotlinx.coroutines.Job setupJob;
    /**
     * Non-null only while observeContactList(true) has a job running; observeContactList(false)
     * cancels it and clears it.
     */
    public kotlinx.coroutines.Job observeJob;
    public boolean searchActive;
    /** The contact search's UI state (whether the search text was submitted), as the search view's listener records it. */
    public final ContactListUiStateVM state = new ContactListUiStateVM();
    public final MutableLiveData filterLiveData;
    /**
     * Guards setup and cleanup so that each runs at most once per attach.
     */
    public boolean isSetUp;

    public ContactList.Entry selectedContact;
    public ContactItem lastSelectedItem;

    public ContactListViewModel(final ContactListUseCase contactListUseCase,
                                ChannelListUseCase channels,
                                CommonUseCase common,
                                final ESChatEventListener eschatEventListener) {
        this.contactListUseCase = contactListUseCase;
        this.channelsUseCase = channels;
        this.common = common;
        this.eschatEventListener = eschatEventListener;
        this.configurationLiveData = new MutableLiveData();
        this.contactListLiveData = new MutableLiveData();
        this.filteredContacts = new ArrayList();
        this.contactListResult = Transformations.switchMap(contactListLiveData, (kotlin.jvm.functions.Function1) new LiveDataMapper(this, 1));
        this.filterStringLiveData = new MutableLiveData();
        this.filterLiveData = new MutableLiveData();
        Debugger.i("COLVM", "init");
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ContactListViewModel$1(this, null));
        onStart();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // The supervisor job keeps one failing child coroutine from cancelling the others.
        // Coroutines are stopped through the Job references kept in setupJob and observeJob.
        return kotlinx.coroutines.Dispatchers.getMain().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }

    @Override
    public void releaseResources() {
        // Posting an empty list instead of null makes a later refreshContacts see an entry count
        // of zero and fall back to the use case's list.
        this.contactListLiveData.postValue(new ContactList());
        this.filteredContacts.clear();
    }

    /**
     * Drops every search result whose entry id equals the given one (ints compared with ==),
     * stores a new list in place of searchResults and re-emits. For example, results with ids 4, 7
     * and 9 and an entry with id 7 leave 4 and 9.
     */
    public void removeContact(ContactList.Entry entry) {
        ContactListUseCase useCase = this.contactListUseCase;
        Iterable items = useCase.searchResults;
        ArrayList remaining = new ArrayList<>();
        for (Object item : items) {
            if (((ContactItem) item).entry.id == entry.id) {
                continue;
            }
            remaining.add(item);
        }
        useCase.searchResults = new ArrayList<>(remaining);
        this.refreshContacts();
    }

    /**
     * The contact list screen's delete (ActionInvoker kind 4, after the "Remove contact"
     * confirmation): the contacts are deleted at the server, which is what this view model's
     * {@link #updateContacts(ContactList.Entry[])} sends (the list manager's "deleteContacts", and
     * the contacts leave the channel list); the server's list then comes without them.
     */
    public void removeContacts(ContactList.Entry[] entries) {
        updateContacts(entries);
    }

    /**
     * Does nothing unless setup ran. The use case is detached first so that it no longer reaches
     * this view model, then both jobs are cancelled and the ServiceBinder callbacks keyed by this
     * object's hashCode are removed.
     */
    public final void cleanup() {
        if (!isSetUp) return;
        Debugger.i("COLVM", "cleanup");
        contactListUseCase.viewModel = null;
        observeContactList(false);
        kotlinx.coroutines.Job job = setupJob;
        if (job != null) {
            job.cancel(null);
        }
        setupJob = null;
        ServiceBinder.removeCallbacks(this.hashCode());
        isSetUp = false;
    }

    /**
     * The list and its entries array must be non-null, because the size is logged before the
     * coroutine is launched.
     */
    public final void emitList(ContactList list) {
        Debugger.i("COLVM", "emitList size=" + list.entries.length);
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ContactListViewModel$emitList$1(this, list, null));
    }

    /**
     * Idempotent: true starts a job only when none is held, and false cancels and clears it so
     * that a later true starts a fresh one.
     */
    public final void observeContactList(boolean setActive) {
        TextHelpers.debugInfoBoolean("observeContactList ", "TAG", setActive);

        if (setActive) {
            if (observeJob == null) {
                observeJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ContactListViewModel$observeContactList$1(this, null));
            }
        } else {
            kotlinx.coroutines.Job job = this.observeJob;
            if (job != null) {
                job.cancel(null);
            }
            this.observeJob = null;
        }
    }

    /**
     * Rebuilds searchResults from list-management entries, whose elements must be LmEntry. Each
     * entry's first, last, name and id are copied into a new ContactList.Entry.
     */
    public final void observeContactSearchResults(ArrayList searchResults) {
        ContactListUseCase useCase = this.contactListUseCase;
        LogHelpers.logDebugInt(searchResults.size(), "observeContactSearchResults searchResults.size=", "CLUC");
        String filterString = useCase.filterString;
        String trimmed;
        if (filterString != null && filterString.length() != 0) {
            trimmed = kotlin.text.StringsKt.trim((CharSequence) filterString).toString();
        } else {
            trimmed = null;
        }
        TextHelpers.logDebugString("setting filterString=", useCase.filterString, "CLUC");
        // Trimming normalises the filter: "  ann " becomes "ann", while null, empty or
        // whitespace-only text becomes "".
        useCase.filterString = trimmed == null ? "" : trimmed;
        // Earlier results are discarded, so only this response's entries are listed.
        useCase.searchResults.clear();
        for (ListManagementResponse.LmEntry lmEntry : (ArrayList<ListManagementResponse.LmEntry>) searchResults) {
            ContactList.Entry entry = new ContactList.Entry();
            entry.firstName = lmEntry.first;
            entry.lastName = lmEntry.last;
            entry.username = lmEntry.name;
            entry.id = lmEntry.id;
            useCase.searchResults.add(new ContactItem(entry, true, false, 22));
        }
        this.refreshContacts();
    }

    @Override
    public void onCleared() {
        Debugger.i("COLVM", "onCleared this=" + this + " cluc=" + contactListUseCase);
        // Cleanup runs first so that the jobs are cancelled and the use case is detached before
        // the empty list is posted.
        this.cleanup();
        this.releaseResources();
    }

    /**
     * setup is reached only when the whole chain from the bound service down to non-null feature
     * keys exists; otherwise isSetUp stays false. The use case's list and the common configuration
     * are posted either way, each only if non-null.
     */
    public void onStart() {
        Debugger.i("COLVM", "onStart this=" + this);
        boolean[] fks;
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager core = binder.service.chatManager;
                if (core != null) {
                    Configuration config = core.getConfiguration();
                    if (config != null) {
                        fks = config.featureKeys;
                        if (fks != null) {
                            this.setup(fks);
                        }
                    }
                }
            }
        }

        ContactList list = contactListUseCase.getContactList();
        if (list != null) {
            this.emitList(list);
        }
        Configuration config = this.common.configurationManager.getConfiguration();
        if (config != null) {
            configurationLiveData.postValue(config);
        }
    }

    /**
     * Stores the trimmed filter on the use case, then picks between a delayed remote search and a
     * local filter. With allowLmContacts on and searchDelay 500: " jo " becomes "jo", which has
     * length 2 and a non-zero delay, so "jo" is posted to filterLiveData; "joh" schedules the
     * search task after 500 ms; with searchDelay 0 even "j" is searched remotely.
     */
    public final void queryFilter(String filter, long searchDelay, boolean filterState) {
        boolean allowLmContacts = false;
        Configuration config = (Configuration) configurationLiveData.getValue();
        if (config != null) {
            // When a configuration has been posted, its featureKeys must be non-null with at least
            // four entries.
            allowLmContacts = config.featureKeys[3];
        }

        Debugger.s("COLVM", "queryFilter filter=" + filter + " searchDelay=" + searchDelay + " allowLmContacts=" + allowLmContacts + " filterState=" + filterState);
        ContactListUseCase useCase = contactListUseCase;
        Debugger.i("CLUC", "setFilterState filterState=" + filterState);
        Debugger.i("CLUC", "filterActiveState changing from " + useCase.filterActive + " to " + filterState + " ");
        useCase.filterActive = filterState;
        Debugger.s("CLUC", "queryFilter filter=" + filter + " allowLM=" + allowLmContacts);
        String trimmed;
        if (filter != null && filter.length() != 0) {
            trimmed = kotlin.text.StringsKt.trim((CharSequence) filter).toString();
        } else {
            trimmed = null;
        }
        TextHelpers.logDebugString("setting filterString=", useCase.filterString, "CLUC");
        useCase.filterString = trimmed == null ? "" : trimmed;
        useCase.searchResults.clear();
        // Called whenever an earlier search task is stored on the use case, before the new filter
        // is applied.
        if (useCase.sorter != null) {
            useCase.notifyDefaultCalleeChanged();
        }
        Debugger.s("CLUC", "search searchString=" + useCase.filterString + " allowLM=" + allowLmContacts);
        String searchString = useCase.filterString;
        if (searchString != null) {
            // remote search only for longer strings, or for any string when it runs immediately
            if (searchString.length() > 0 && (searchString.length() > 2 || searchDelay == 0L) && allowLmContacts) {
                // The new task is stored as the use case's sorter, so the next queryFilter sees
                // it.
                ExpiringTimerTask searchTask = useCase.sorter = new ExpiringTimerTask(1, searchString, useCase);
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder = ServiceBinder.service;
                    if (binder != null) {
                        ESChatManager core = binder.service.chatManager;
                        if (core != null) {
                            core.timerManager.scheduleTimer(searchTask, searchDelay);
                        }
                    }
                }
            } else {
                // The use case's viewModel is set only between setup and cleanup, so before setup
                // the local filter text is not posted.
                ContactListViewModel viewModel = useCase.viewModel;
                if (viewModel != null) {
                    viewModel.filterLiveData.postValue(searchString);
                }
            }
        }
        // Set from the feature key whichever branch ran, including for an empty filter.
        useCase.dirty = allowLmContacts;
        filterStringLiveData.postValue(useCase.filterString);
        refreshContacts();
    }

    /**
     * The held list is re-emitted when it has entries. When it is empty, the use case's list is
     * emitted instead; if that is null, the tail asks the use case once more. With no held list
     * the use case is asked directly. Nothing is emitted when the use case returns null.
     */
    public final void refreshContacts() {
        ContactList list = (ContactList) contactListLiveData.getValue();
        ContactListUseCase useCase = contactListUseCase;
        if (list != null) {
            int entryCount = list.getEntryCount();
            boolean emitted = true;
            if (entryCount > 0) {
                this.emitList(list);
            } else {
                Debugger.w("COLVM", "refreshContacts empty so getContactList");
                ContactList fetched = useCase.getContactList();
                if (fetched != null) {
                    this.emitList(fetched);
                } else {
                    emitted = false;
                }
            }
            if (emitted) {
                return;
            }
        }
        Debugger.w("COLVM", "refreshContacts getContactList");
        ContactList fetched = useCase.getContactList();
        if (fetched != null) {
            this.emitList(fetched);
        }
    }

    /** The create-group screen's refresh when it opens: the current contact rows are emitted again (= refreshContacts). */
    public final void updateContacts() {
        refreshContacts();
    }

    /**
     * entries must be non-null. The delete goes out as a DeleteContactsTask on the list manager's
     * queue; with no list manager, the dispatcher's handler receives result 17 with null. The
     * channel-list step below runs even when the service is not bound.
     */
    public final void updateContacts(ContactList.Entry[] entries) {
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager core = binder.service.chatManager;
                if (core != null) {
                    ListManagementDispatcher listManagement = core.listDispatcher;
                    if (listManagement != null) {
                        ContactSyncQueue requests = listManagement.service.core.listManager;
                        if (requests != null) {
                            DeleteContactsTask request = new DeleteContactsTask(requests, entries);
                            requests.taskQueue.enqueue(request);
                        } else {
                            listManagement.handler.onResult(17, null);
                        }
                    }
                }
            }
        }
        if (this.common.isFeatureEnabled(23)) {
            ChannelListUseCase channelsToRemove = this.channelsUseCase;
            ContactList.Entry[] contactEntries = entries;
            if (channelsToRemove.isChannelListEnabled()) {
                // Each contact is passed to removeFromChannelList with false, one at a time in
                // array order.
                for (int index = 0; index < contactEntries.length; index++) {
                    channelsToRemove.removeFromChannelList(contactEntries[index], false);
                }
            }
        }
    }

    /**
     * Re-applies the last posted filter text without clearing the search results or starting a
     * remote search; null or empty text becomes "".
     */
    public final void reapplyFilter() {
        String value = (String) this.filterStringLiveData.getValue();
        ContactListUseCase useCase = this.contactListUseCase;
        String trimmed;
        if (value != null && value.length() != 0) {
            trimmed = kotlin.text.StringsKt.trim((CharSequence) value).toString();
        } else {
            trimmed = "";
        }
        TextHelpers.logDebugString("setting filterString=", useCase.filterString, "CLUC");
        useCase.filterString = trimmed;
        this.refreshContacts();
    }

    /** The contact rows' favorite star: = setFavoriteContact. */
    public final void setContactFavorite(ContactList.Entry contact, boolean isFavorite) {
        setFavoriteContact(contact, isFavorite);
    }

    /**
     * A contact found by the directory search was added to the contacts: it is no longer a search
     * result (removeContact drops it from the results and emits the list again).
     */
    public final void onContactAdded(ContactList.Entry entry) {
        removeContact(entry);
    }

    /**
     * The update is posted only when the bound service chain and its list dispatcher exist;
     * otherwise the change is dropped without a report.
     */
    public final void setFavoriteContact(ContactList.Entry contact, boolean isFavorite) {
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager core = binder.service.chatManager;
                if (core != null) {
                    Debugger.s("CLUC", "setFavoriteContact name=" + contact.username + ", state=" + isFavorite);
                    ListManagementDispatcher listManagement = core.listDispatcher;
                    if (listManagement != null) {
                        listManagement.postContactUpdate(contact, isFavorite);
                    }
                }
            }
        }
    }

    /**
     * fks must have at least twelve entries. When the view model is already set up it returns at
     * once, so a changed key takes effect only after cleanup. With key 11 off it runs cleanup,
     * which does nothing when setup never ran.
     */
    public final void setup(boolean[] fks) {
        if (isSetUp) return;
        Debugger.i("COLVM", "setup");
        if (fks[11]) {
            this.observeContactList(true);
            setupJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ContactListViewModel$setup$1(this, null));
            contactListUseCase.viewModel = this;
            isSetUp = true;
        } else {
            this.cleanup();
        }
    }
}
