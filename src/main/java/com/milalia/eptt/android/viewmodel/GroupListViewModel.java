package com.milalia.eptt.android.viewmodel;

import app.callwidget.ChannelSelected;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;

import app.di.actions.ClearableViewModel;
import app.call.originate.GroupCallOriginator;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import app.ui.snackbar.SingleLiveEvent;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.HashSet;

import app.core.CommonUseCase;
import app.core.GroupListItem;
import com.milalia.eptt.android.domain.GroupListUseCase;

/**
 * Exposes representation group list to the view.
 *
 * Fetches data to populate the view model on create.
 */
public final class GroupListViewModel extends ClearableViewModel implements CoroutineScope {

    public final GroupListItem groupFilterUseCase;
    public final ChannelSelectorEventListener channelSelectorEventListener;
    public final CommonUseCase common;

    public final DefaultCalleeUseCase defaultCallee;
    public final GroupCallOriginator originateCallGroups;
    public final ESChatEventListener eschatEventListener;
    public final MutableLiveData groupListLiveData;
    public final LiveData<Object> groupListResult;
    public final ArrayList groupItems;
    public final MutableLiveData<Object> groupIdsLiveData;
    public final MutableLiveData<Configuration> configurationLiveData;
    public final MutableLiveData groupStateLiveData;
    public final MutableLiveData<GroupList.Entry> selectedGroupLiveData;
    public final SingleLiveEvent channelSelectedEvent;

    /**
     * What the group filter left lit (GroupListViewModelEmitGroupList posts it with a filter text
     * set): the one group when exactly one matches, else null, and how many groups match.
     * GroupListFragment selects that one group.
     */
    public final MutableLiveData<kotlin.Pair<GroupList.Entry, Integer>> filterMatchEvent = new MutableLiveData<>();
    public final MutableLiveData groupEventsLiveData;
    public final HashSet setupJobs;
    public final GroupListUseCase groupListUseCase;
    public kotlinx.coroutines.Job loadJob;
    public boolean isSetUp;
    public GroupList.Entry selectedGroup;
    /** The search text typed last: the options menu puts it back into the search view. */
    public final MutableLiveData<String> pendingLiveData = new MutableLiveData<>();
    /** The group made default callee by the last channel selection (its row shows the indicator). */
    public GroupList.Entry cachedDefaultCallee;
    /**
     * The last long-press menu asked for a group row; the screen fills the menu from it (set again
     * on a new group list). Until one is asked it holds a request without a menu, which fills
     * nothing, so a new group list hands the screen no null.
     */
    public final MutableLiveData<app.contextmenu.GroupMenuRequest> callGroupLiveData =
            new MutableLiveData<>(new app.contextmenu.GroupMenuRequest(null, new GroupList.Entry(), false));

    /**
     * Loads the groups via {@link #loadGroups()} and launches the initial coroutine if none is running.
     */
    public GroupListViewModel(final GroupListUseCase grpListUscCase,
                              final CommonUseCase common,
                              DefaultCalleeUseCase defaultCallee,
                              GroupCallOriginator originateCallGroups,
                              GroupListItem groupFilterUseCase,
                              final ESChatEventListener eschatEventListener,
                              ChannelSelectorEventListener channelSelectorEventListener) {
        this.groupListUseCase = grpListUscCase;
        this.common = common;
        this.defaultCallee = defaultCallee;
        this.originateCallGroups = originateCallGroups;
        this.groupFilterUseCase = groupFilterUseCase;
        this.eschatEventListener = eschatEventListener;
        this.channelSelectorEventListener = channelSelectorEventListener;
        this.groupListLiveData = new MutableLiveData();
        this.groupListResult = Transformations.switchMap(groupListLiveData, (kotlin.jvm.functions.Function1) new LiveDataMapper(this, 2));
        this.groupItems = new ArrayList();
        this.groupIdsLiveData = new MutableLiveData();
        this.configurationLiveData = new MutableLiveData();
        this.groupStateLiveData = new MutableLiveData();
        this.selectedGroupLiveData = new MutableLiveData();
        this.channelSelectedEvent = new SingleLiveEvent();
        this.groupEventsLiveData = new MutableLiveData();
        this.setupJobs = new HashSet();
        this.loadGroups();

        // loadJob is always null here, because only cleanup touches it before this point and
        // cleanup sets it to null.
        if (loadJob == null) {
            loadJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GroupListViewModel$1(this, null));
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        return kotlinx.coroutines.Dispatchers.getMain().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }

    @Override
    public void releaseResources() {
        // Posts an empty GroupList rather than null, so refreshGroups later sees zero entries and
        // fetches again.
        groupListLiveData.postValue(new GroupList());
        groupItems.clear();
    }

    /**
     * Reads the channel selector only while the service is bound. Only a non-null selected group
     * reaches onChannelSelected.
     */
    public final void applyCurrentChannelSelection() {
        GroupList.Entry csmSelectedGroup = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager core = binder.service.chatManager;
                if (core != null) {
                    int channelNumber = core.channelSelectionManager.getCurrentChannelNumber();
                    List.Entry selectedEntry = core.channelSelectionManager.getCurrentChannelIfAvailable();
                    Integer id = selectedEntry != null ? Integer.valueOf(selectedEntry.id) : null;
                    GroupList.Entry selectedGroupEntry = core.channelSelectionManager.getCurrentChannelIfAvailable();
                    String name = selectedGroupEntry != null ? selectedGroupEntry.name : null;
                    Debugger.s("GLUC", "applyCurrentCsmSelectedChannel chanNum=" + channelNumber + " id=" + id + " name=" + name);
                    csmSelectedGroup = core.channelSelectionManager.getCurrentChannelIfAvailable();
                }
            }
        }
        if (csmSelectedGroup != null) {
            onChannelSelected(csmSelectedGroup);
        }
    }

    /** The group search list (groupFilterUseCase: its items are the listed groups; refreshGroups shows them). */
    public final GroupListItem getGroupCache() {
        return groupFilterUseCase;
    }

    /**
     * group must be non-null. The default callee and originator selection are set before the
     * posts, so observers of the posted values see the updated state.
     */
    public final void onChannelSelected(final GroupList.Entry group) {
        Debugger.i("GLVM", "channelSelected group=" + group.name + " channel=" + group.channelNumber);
        defaultCallee.setDefaultCallee(group);
        cachedDefaultCallee = group;
        originateCallGroups.selectedGroup = group;
        selectedGroupLiveData.postValue(group);
        ChannelSelected channelSelected = new ChannelSelected(group);
        channelSelectedEvent.postValue(channelSelected);
    }

    /**
     * Setup jobs are cancelled only when setup has run, but loadJob is cancelled on every call,
     * even when not set up.
     */
    public final void cleanup() {
        if (isSetUp) {
            Debugger.i("GLVM", "cleanup");
            groupFilterUseCase.viewModel = null;
            HashSet jobs = this.setupJobs;
            for (kotlinx.coroutines.Job job : (HashSet<kotlinx.coroutines.Job>) jobs) {
                job.cancel(null);
            }

            // Cleared after cancelling, so the next setup starts with an empty set.
            jobs.clear();
            this.isSetUp = false;
        }

        kotlinx.coroutines.Job currentLoadJob = loadJob;
        if (currentLoadJob != null) {
            currentLoadJob.cancel(null);
        }
        loadJob = null;
    }

    /**
     * A null list posts an empty GroupList and an empty id list. Null entries are skipped for ids
     * but stay in the posted list, so [A(id 5), null, B(id 9)] gives ids [5, 9].
     */
    public final void postGroups(GroupList groupList) {
        GroupList retList = new GroupList();
        ArrayList grpNumList = new ArrayList();
        if (groupList != null) {
            List.Entry[] entries = groupList.entries;
            if (entries == null) {
                entries = new List.Entry[0];
            }
            for (List.Entry group : entries) {
                if (group != null) {
                    grpNumList.add(Integer.valueOf(group.id));
                }
            }
        } else {
            groupList = retList;
        }
        groupListLiveData.postValue(groupList);
        groupIdsLiveData.postValue(grpNumList);
    }

    /**
     * Posts the cached groups and configuration, then runs setup or cleanup according to fks[12].
     * Neither runs without a bound service or feature keys, and fks must hold at least thirteen
     * entries.
     */
    public final void loadGroups() {
        GroupList grpList = this.groupListUseCase.getGroupList();
        if (grpList != null) {
            groupListLiveData.postValue(grpList);
        }
        Configuration configuration = common.configurationManager.getConfiguration();
        if (configuration != null) {
            configurationLiveData.postValue(configuration);
        }
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager core = binder.service.chatManager;
                if (core != null) {
                    Configuration coreConfiguration = core.getConfiguration();
                    if (coreConfiguration != null) {
                        boolean[] fks = coreConfiguration.featureKeys;
                        if (fks != null) {
                            if (fks[12]) {
                                this.setup();
                            } else {
                                this.cleanup();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCleared() {
        this.cleanup();
        this.releaseResources();
    }

    /**
     * Always posts something: a non-empty current list is posted again, and otherwise the use
     * case's list is posted, which becomes an empty list when it is null.
     */
    public final void refreshGroups() {
        Debugger.i("GLVM", "refreshGroups");
        GroupList value = (GroupList) groupListLiveData.getValue();
        GroupListUseCase useCase = groupListUseCase;
        if (value != null) {
            if (value.getEntryCount() > 0) {
                this.postGroups(value);
            } else {
                Debugger.w("COLVM", "refreshGroups empty so getList");
                this.postGroups(useCase.getGroupList());
            }
        } else {
            Debugger.w("GLVM", "refreshGroups getList");
            this.postGroups(useCase.getGroupList());
        }

    }

    /**
     * Runs once until cleanup. Both jobs are kept in setupJobs so cleanup can cancel them, and the
     * filter use case link is set before either job is created.
     */
    public final void setup() {
        if (!isSetUp) {
            Debugger.i("GLVM", "setup");
            groupFilterUseCase.viewModel = this;
            kotlinx.coroutines.Job setupJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GroupListViewModel$setup$1(this, null));
            HashSet jobs = this.setupJobs;
            jobs.add(setupJob);
            jobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GroupListViewModel$setup$2(this, null)));
            isSetUp = true;
        }
    }

    /**
     * Attaches the view model to the screen's new view again (GroupListFragment, after cleanup):
     * as the constructor does, the cached groups and configuration are posted and setup runs
     * (the SDK's list events and the channel selector's) while the group list's feature key (12)
     * is on; false detaches it (cleanup). The rows' channel selector state stays the selector's
     * own (ChannelEventCollector's attach changes, the list's channelSelectorAvailable): a state
     * posted here hid every row's star and, with the view model cleaned up, the list no longer
     * followed the server (a block, a favourite).
     */
    public final void setCsmAttached(boolean attached) {
        Debugger.i("GLVM", "setCsmAttached isAttached=" + attached);
        if (attached) {
            loadGroups();
        } else {
            cleanup();
        }
    }

    /**
     * Maps the current group list again (groupListResult re-filters it with the filter text now set
     * on groupFilterUseCase); the group ids are not posted again.
     */
    public final void refreshList() {
        groupListLiveData.postValue(groupListLiveData.getValue());
    }
}
