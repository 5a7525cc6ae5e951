/*
 * Holds the state of adding contacts to a group: the chosen group, the member, contact, selected
 * and pending lists, a members LiveData and a search event. The constructor calls
 * observeGroupMemberList, which launches two coroutines in viewModelScope and keeps their jobs in
 * observerJobs. requestGroupMembers asks the group-member use case for the chosen group's members,
 * and onCleared cancels the jobs.
 */
package com.milalia.eptt.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import app.util.StringUtils;

import app.core.ListManagerUseCase;

import app.groups.GroupMemberUseCase;
import app.groups.GroupMemberUseCaseImpl;

import app.ui.snackbar.SingleLiveEvent;

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.HashSet;

public final class AddContactToGroupViewModel extends ViewModel {
    /**
     * Must be set before requestGroupMembers, which does nothing while it is null.
     */
    public GroupList.Entry selectedGroup;
    public final MutableLiveData<java.util.List<app.contacts.ContactItem>> membersLive;
    public final GroupMemberUseCase grpMembersUseCase;
    public final ListManagerUseCase listManagementUseCase;
    public final ContactListUseCase contactUseCase;
    /**
     * Guards observeGroupMemberList so the two collectors start only once until onCleared resets
     * it.
     */
    public boolean observing;
    public final HashSet observerJobs;
    public final ESChatEventListener eschatEventListener;
    public final ListManagerEventListener listManagerEventListener;
    public final ArrayList memberList;
    public final ArrayList contactList;
    public final ArrayList selectedContacts;
    public final ArrayList pendingContacts;
    public final SingleLiveEvent searchState;

    /**
     * The use case is cast to GroupMemberUseCaseImpl, so any other GroupMemberUseCase
     * implementation makes this throw ClassCastException.
     */
    public final void requestGroupMembers() {
        // Read once into a local so the null check and the request use the same group even if the
        // field changes meanwhile.
        GroupList.Entry group = this.selectedGroup;
        if (group != null) {
            StringUtils.infoConcat(" getting group member list for group ", group != null ? group.name : null, "ACGPVM");
            ((GroupMemberUseCaseImpl) this.grpMembersUseCase).getGroupMembers(group);
        }
    }

    public final void observeGroupMemberList() {
        if (!this.observing) {
            kotlinx.coroutines.Job job = kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddContactToGroupViewModel$observeGroupMemberList$1(this, null));
            HashSet jobs = this.observerJobs;
            // Both jobs are kept so onCleared can cancel them together.
            jobs.add(job);
            jobs.add(kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddContactToGroupViewModel$observeGroupMemberList$2(this, null)));
            this.observing = true;
        }
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Cancels each stored job, empties the set and clears observing, so a later
        // observeGroupMemberList call would launch fresh collectors.
        if (this.observing) {
            HashSet jobs = this.observerJobs;
            for (Job job : (HashSet<Job>) jobs) {
                job.cancel(null);
            }
            jobs.clear();
            this.observing = false;
        }
    }

    public AddContactToGroupViewModel(ListManagerUseCase listManagementUseCase, GroupMemberUseCase groupMemberUseCase, ContactListUseCase contactListUseCase, ESChatEventListener eSChatEventListener, ListManagerEventListener listManagerEventListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listManagementUseCase, "listMngUsc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupMemberUseCase, "grpMembersUsc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contactListUseCase, "contactUsc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eSChatEventListener, "eschatEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listManagerEventListener, "listManagerEventListener");
        this.listManagementUseCase = listManagementUseCase;
        this.grpMembersUseCase = groupMemberUseCase;
        this.contactUseCase = contactListUseCase;
        this.eschatEventListener = eSChatEventListener;
        this.listManagerEventListener = listManagerEventListener;
        this.memberList = new ArrayList();
        this.contactList = new ArrayList();
        this.selectedContacts = new ArrayList();
        this.pendingContacts = new ArrayList();
        this.membersLive = new MutableLiveData();
        this.searchState = new SingleLiveEvent();
        this.observerJobs = new HashSet();
        Debugger.i("ACGPVM", "init");
        // Observing starts at construction, so a caller that calls observeGroupMemberList again
        // gets no second pair of collectors.
        observeGroupMemberList();
    }
}
