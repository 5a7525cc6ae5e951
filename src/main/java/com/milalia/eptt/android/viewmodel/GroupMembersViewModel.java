/*
 * Holds the state of a group's member screen. publishMembers sorts a member list and posts it with
 * a flag saying whether it is empty. requestGroupPresence asks the use case for the selected
 * group's presence, and removeMember queues a delete task on the service's list manager. The
 * constructor launches three listener coroutines in viewModelScope and keeps their jobs in
 * listenerJobs. setListening turns them on and off, and onCleared turns them off, so
 * listenersRegistered and the job set stay in step only if every change goes through setListening.
 * requestGroupPresence and removeMember return at once until selectedGroup is set.
 */
package com.milalia.eptt.android.viewmodel;

import app.callwidget.FlagState;
import app.callwidget.GroupDescriptor;
import app.contacts.CallDetailState;
import app.callwidget.ComparatorAdapter;
import app.callwidget.SortComparators;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.TextHelpers;

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.core.Marker;

import app.core.CallManagerUseCase;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import app.ui.snackbar.SingleLiveEvent;
import kotlin.collections.CollectionsKt;
import app.groups.GroupMemberUseCase;
import app.groups.GroupMemberUseCaseImpl;
import app.groups.GroupMemberUtil;

/**
 * GroupMembersViewModel
 *
 * ViewModel for handling Group Member state
 *
 */
public final class GroupMembersViewModel extends ViewModel {
    private static final String TAG = "GRPMVM";

    /**
     * requestGroupPresence casts this to GroupMemberUseCaseImpl, so presence requests need that
     * implementation to be injected; any other GroupMemberUseCase causes a ClassCastException
     * there.
     */
    public final GroupMemberUseCase groupMembersUseCase;
    public final CallManagerUseCase callManagerUseCase;
    public final GroupMemberUtil groupMemberUtil;

    public final ESChatEventListener eschatEventListener;
    public final ListManagerEventListener listManagerEventListener;
    public final CallManagerEventListener callManagerEventListener;

    /**
     * The group the screen shows. It stays null until a caller assigns it, and while it is null
     * requestGroupPresence and removeMember do nothing.
     */
    public GroupList.Entry selectedGroup;

    /**
     * Each publishMembers call posts a new ArrayList here, not the list passed in.
     */
    public final MutableLiveData<ArrayList<Object>> membersLiveData;
    /**
     * Receives one FlagState per publishMembers call, true when the sorted list is empty.
     */
    public final SingleLiveEvent emptyLiveData;

    public final MutableLiveData statusLiveData;
    public final MutableLiveData<String> nameLiveData;
    /**
     * Both names start as empty strings in the constructor, not null.
     */
    public String groupName;
    public String pendingName;
    /** Header of the members screen: the group's title with its member count, and its type line. */
    public final MutableLiveData<GroupDescriptor> headerLiveData = new MutableLiveData<>();
    /** The type line of the shown group's header, kept for rebuilding the header. */
    public String groupSubtitle = "";
    /** Members in the shown group's last member list. */
    public int memberCount;
    /** The call a call manager event brought up, in its InCall state. */
    public final MutableLiveData<CallDetailState> callLiveData = new MutableLiveData<>();

    public int updateCount;

    /**
     * Lets setListening ignore a call that matches the current state, so repeated calls neither
     * launch jobs twice nor cancel an empty set.
     */
    public boolean listenersRegistered = false;
    /**
     * Holds the kotlinx Job of each listener coroutine. It is emptied after every unregister.
     */
    public final HashSet listenerJobs;

    public final SingleLiveEvent<String> eventQueue;

    /** An alert call to a member was started from the member menu and its call has not shown yet. */
    public boolean alertCallPending;

    public GroupMembersViewModel(GroupMemberUseCase grpMembersUsc, CallManagerUseCase callMngUsc, GroupMemberUtil grpMemberUtil, Marker grpListUsc, ESChatEventListener eschatEventListener, ListManagerEventListener listManagerEventListener, CallManagerEventListener callManagerEventListener) {
        this.groupMembersUseCase = grpMembersUsc;
        this.callManagerUseCase = callMngUsc;
        this.groupMemberUtil = grpMemberUtil;

        this.eschatEventListener = eschatEventListener;
        this.listManagerEventListener = listManagerEventListener;
        this.callManagerEventListener = callManagerEventListener;

        this.membersLiveData = new MutableLiveData();
        MutableLiveData groupName = new MutableLiveData();

        this.emptyLiveData = new SingleLiveEvent();
        this.statusLiveData = new MutableLiveData();
        this.nameLiveData = new MutableLiveData();
        this.groupName = "";
        this.pendingName = "";

        this.listenerJobs = new HashSet();
        this.eventQueue = new SingleLiveEvent();
        Debugger.i(TAG, "init");

        // Registering here means the listener coroutines run from construction, before
        // selectedGroup has a value, until onCleared or an explicit setListening(false).
        setListening(true);

        GroupList.Entry groupEntry = new GroupList.Entry();
        groupEntry.name = "Group A";
        groupName.postValue("Group A");
    }

    /**
     * Presence values 8 and 0 hide the indicator, and every other value shows it. Only the entry
     * passed in is read.
     */
    public static final boolean isPresenceVisible(GroupMemberList.Entry entry) {
        int presence = entry.presence;
        return presence != 8 && presence != 0;
    }

    public final void requestGroupPresence() {
        GroupList.Entry group = this.selectedGroup;
        // The cast on the use case below is reached only when a group is selected.
        if (group != null) {
            TextHelpers.logWarnString("getGroupPresence group=", group != null ? group.name : null, TAG);
            ((GroupMemberUseCaseImpl) this.groupMembersUseCase).getGroupPresence(group);
        }
    }

    /**
     * With true and nothing registered, it launches three coroutines in viewModelScope, one for
     * each registerListeners block, and stores their jobs. With false and listeners registered, it
     * cancels each stored job and empties the set. For example, setListening(true) called twice
     * still leaves three jobs, not six.
     */
    public final void setListening(boolean listen) {
        TextHelpers.debugInfoBoolean("registerListener ", TAG, listen);
        if (listen && !this.listenersRegistered) {
            this.listenerJobs.add(kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GroupMembersViewModel$registerListeners$1(this, null)));

            this.listenerJobs.add(kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GroupMembersViewModel$registerListeners$2(this, null)));

            this.listenerJobs.add(kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GroupMembersViewModel$registerListeners$3(this, null)));
            this.listenersRegistered = true;
        } else if (!listen && this.listenersRegistered) {
            Debugger.i(TAG, "unregister ");

            Iterator it = this.listenerJobs.iterator();
            while (it.hasNext()) {
                Job job = (Job) it.next();
                // cancel(null) cancels the job with the default CancellationException.
                job.cancel(null);
            }
            // Clearing after cancelling stops a later unregister from cancelling the same finished
            // jobs again.
            this.listenerJobs.clear();
            this.listenersRegistered = false;
        }
    }

    /**
     * The comparator is SortComparators(0) wrapped in ComparatorAdapter(…, 0). The emptiness flag
     * is posted before the list. For example, an empty input posts FlagState(true) and then an
     * empty ArrayList.
     */
    public final void publishMembers(ArrayList memberList) {
        SortComparators comparators = new SortComparators(0);
        // sortedWith returns a new sorted list and leaves memberList as it was.
        List sorted = CollectionsKt.sortedWith(memberList, new ComparatorAdapter(comparators, 0));
        boolean empty = sorted.isEmpty();

        FlagState emptyState = new FlagState(empty);
        this.emptyLiveData.postValue(emptyState);
        MutableLiveData members = this.membersLiveData;
        ArrayList res = new ArrayList();

        // The copy is needed because membersLiveData holds an ArrayList, while sortedWith returns
        // a List.
        CollectionsKt.toCollection(sorted, res);
        members.postValue(res);
    }

    /**
     * Removes one member from the selected group, as the members screen's delete does: a
     * DeleteGroupMembersTask on the group list manager's queue, or result 17 to the list
     * management observer when there is no manager. Nothing happens without a selected group or a
     * bound service.
     */
    public final void removeMember(GroupMemberList.Entry entry) {
        GroupList.Entry group = this.selectedGroup;
        // bound is checked before ServiceBinder.service is read, and each later link (binder, chat
        // manager, dispatcher) is null-checked in turn.
        if (group == null || !app.injection.ServiceBinder.bound) {
            return;
        }
        com.milalia.eptt.android.service.ChatServiceBinder binder = app.injection.ServiceBinder.service;
        com.milalia.eptt.android.service.ESChatManager chatManager = binder != null ? binder.service.chatManager : null;
        com.milalia.eptt.android.service.ListManagementDispatcher dispatcher = chatManager != null ? chatManager.listDispatcher : null;
        if (dispatcher == null) {
            return;
        }
        listmanagement.ContactSyncQueue queue = dispatcher.service.core.listManager;
        if (queue != null) {
            // The task takes an array of entries. Here it holds just the one member.
            queue.taskQueue.enqueue(new listmanagement.DeleteGroupMembersTask(queue, group, new GroupMemberList.Entry[]{entry}));
        } else {
            dispatcher.handler.onResult(17, null);
        }
    }

    @Override
    public final void onCleared() {
        Debugger.i(TAG, "onCleared");
        // The listener jobs are cancelled before the base class clears the view model.
        this.setListening(false);
        super.onCleared();
    }
}
