/*
 * Holds the state and event handling behind the directional-pad channel list. It receives channel
 * list and channel selector callbacks, and nearly every callback ends in refresh, which launches
 * the list refresh as a coroutine on the main dispatcher. Collection from the ESChat and message
 * manager listeners and from the pad device is switched on and off through collectESChatEvents and
 * observeDpadEvents, which keep their running jobs in sets so a repeated enable starts no
 * duplicates. Three shared flows carry list changes, active channel changes and screen actions to
 * their collectors, and the view model is itself the coroutine scope for all of this work.
 */
package com.milalia.eptt.android.dpad.channels;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import callbacks.CompletionCallback;

import app.channel.core.ChannelListListener;
import app.channel.core.ChannelSelectorListener;
import app.channel.core.ChannelUpdated;

import app.contacts.ChannelItem2;

import app.core.CallManagerUseCase;

import app.dispatch.SoftKeyManager;

import app.util.StringUtils;

import app.di.actions.ClearableViewModel;

import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$Error;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$TxSelectionType;
import com.milalia.eptt.android.domain.channels.UiChannelSelectorObserver;
import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.messaging.ChannelListInCallMessaging;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import java.util.HashSet;

public final class DpadChannelListViewModel extends ClearableViewModel implements ChannelListListener, ChannelSelectorListener, CoroutineScope {

    public final ChannelListUseCase channelListUseCase;
    public final GroupListUseCase groupListUseCase;
    public final CallManagerUseCase callManagerUseCase;
    public final ESChatEventListener eschatEventListener;
    public final ESChatNavigation navigation;
    public final ESChatToolbarController toolbarController;
    public final DpadDevice dpadDevice;
    public final SoftKeyManager dpadSoftKeyMng;
    public final UiChannelSelectorObserver uiChannelSelectorObserver;
    public final MessageManagerEventListener messageManagerEventListener;
    public final ChannelListInCallMessaging inCallMessaging;
    public final RefreshPresenceUseCase refreshPresenceUseCase;
    /**
     * None of the three flows replays or buffers: an emit suspends until every current subscriber
     * has taken the value, and a value emitted while nobody collects is lost.
     */
    public final kotlinx.coroutines.flow.MutableSharedFlow channelListChanges;
    public final kotlinx.coroutines.flow.MutableSharedFlow activeChannelChanges;
    public final kotlinx.coroutines.flow.MutableSharedFlow screenActionEvents;
    /**
     * Jobs started by collectESChatEvents; an empty set means that collection is currently off.
     */
    public final HashSet eschatEventJobs;
    /**
     * Jobs started by observeDpadEvents, kept under the same rule.
     */
    public final HashSet dpadEventJobs;

    public DpadChannelListViewModel(
            ChannelListUseCase channelListUseCase,
            GroupListUseCase groupListUseCase,
            CallManagerUseCase callManagerUseCase,
            ESChatEventListener eschatEventListener,
            ESChatNavigation navigation,
            ESChatToolbarController toolbarController,
            DpadDevice dpadDevice,
            SoftKeyManager dpadSoftKeyMng,
            UiChannelSelectorObserver uiChannelSelectorObserver,
            MessageManagerEventListener messageManagerEventListener,
            ChannelListInCallMessaging inCallMessaging,
            RefreshPresenceUseCase refreshPresenceUseCase
    ) {
        super();
        // Every dependency is checked up front, so a missing one fails at construction with the
        // parameter's name.
        Intrinsics.checkNotNullParameter(channelListUseCase, "channelListUseCase");
        Intrinsics.checkNotNullParameter(groupListUseCase, "groupListUseCase");
        Intrinsics.checkNotNullParameter(callManagerUseCase, "callManagerUseCase");
        Intrinsics.checkNotNullParameter(eschatEventListener, "eschatEventListener");
        Intrinsics.checkNotNullParameter(navigation, "navigation");
        Intrinsics.checkNotNullParameter(toolbarController, "toolbarController");
        Intrinsics.checkNotNullParameter(dpadDevice, "dpadDevice");
        Intrinsics.checkNotNullParameter(dpadSoftKeyMng, "dpadSoftKeyMng");
        Intrinsics.checkNotNullParameter(uiChannelSelectorObserver, "uiChannelSelectorObserver");
        Intrinsics.checkNotNullParameter(messageManagerEventListener, "messageManagerEventListener");
        Intrinsics.checkNotNullParameter(inCallMessaging, "inCallMessaging");
        Intrinsics.checkNotNullParameter(refreshPresenceUseCase, "refreshPresenceUseCase");
        this.channelListUseCase = channelListUseCase;
        this.groupListUseCase = groupListUseCase;
        this.callManagerUseCase = callManagerUseCase;
        this.eschatEventListener = eschatEventListener;
        this.navigation = navigation;
        this.toolbarController = toolbarController;
        this.dpadDevice = dpadDevice;
        this.dpadSoftKeyMng = dpadSoftKeyMng;
        this.uiChannelSelectorObserver = uiChannelSelectorObserver;
        this.messageManagerEventListener = messageManagerEventListener;
        this.inCallMessaging = inCallMessaging;
        this.refreshPresenceUseCase = refreshPresenceUseCase;
        this.channelListChanges = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.activeChannelChanges = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.screenActionEvents = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.eschatEventJobs = new HashSet<>();
        this.dpadEventJobs = new HashSet<>();
    }

    @Override
    public final void onListChanged() {
        // The log records whether call media is active at the moment the list changes; the refresh
        // happens either way.
        this.callManagerUseCase.getClass();
        Debugger.v("DCHLVM", "active call change inCall=" + CallManagerUseCase.isMediaActive());
        refresh();
    }

    @Override
    public final void onAdhocStateChanged(boolean changed) {
        Debugger.v("DCHLVM", "structure change");
        refresh();
        // The structure change handler runs only when the flag is true; the refresh above runs in
        // both cases and is launched first.
        if (changed) {
            kotlinx.coroutines.BuildersKt.launch(this, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.StructureChangeKt.onStructureChange(this, continuation));
        }
    }

    @Override
    public final void onError(ChannelListUseCase$Error error) {
        Intrinsics.checkNotNullParameter(error, "error");
        StringUtils.verboseWithInt(error.getCode(), "error code=", "DCHLVM");
        switch (error) {
            // Only ToggleRxWhileOffline gets its own handling; every error, this one included,
            // then ends in a refresh.
            case ToggleRxWhileOffline:
                kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.OnErrorKt.onError(this, continuation));
                break;
            default:
                break;
        }
        refresh();
    }

    @Override
    public final void onChannelInvalid(int selection) {
        // An invalid selector index is only logged, and the list is refreshed.
        Debugger.w("DCHLVM", "invalid csm selection " + selection);
        refresh();
    }

    @Override
    public final void onChannelChanged(ChannelItem2 channelItem2) {
        Debugger.v("DCHLVM", "unknown channel active chan=" + channelItem2);
        refresh();
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Work launched with an empty context runs on the main dispatcher, and the supervisor job
        // keeps one failing child from cancelling the others.
        return kotlinx.coroutines.Dispatchers.getMain().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }

    public final void adaptGroupList() {
        // With no group list yet nothing is launched and the call does nothing.
        GroupList groupList = this.groupListUseCase.getGroupList();
        if (groupList != null) {
            // Adapting the list runs on the default dispatcher; the completion callback fires when
            // the job ends for any reason.
            kotlinx.coroutines.BuildersKt.launch(this, Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.AdaptGroupListKt.adaptGroupList(this, groupList, continuation)).invokeOnCompletion(new CompletionCallback(this, 0));
        }
    }

    public final void handleSoftKey() {
        // The current soft-key state decides the action, so the same key press does different
        // things as the state changes.
        SoftKeyStates softKeyStates = (SoftKeyStates) this.dpadSoftKeyMng.softKeyState.getValue();
        switch (softKeyStates) {
            case SHOW_ALL_CHANNELS: {
                kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                kotlinx.coroutines.BuildersKt.launch(this, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.AllChannelsSoftKeyKt.allChannelsSoftKey(this, continuation));
                break;
            }
            case SHOW_ACTIVE_CHANNELS: {
                kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                kotlinx.coroutines.BuildersKt.launch(this, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.ActiveChannelsSoftKeyKt.activeChannelsSoftKey(this, continuation));
                break;
            }
            // Any other state makes the key do nothing.
            default:
                return;
        }
    }

    public final void collectESChatEvents(boolean enable) {
        Debugger.v("DCHLVM", "collect eschat events enable=" + enable);
        HashSet hashSet = this.eschatEventJobs;
        if (enable) {
            // Enabling only starts jobs when the set is empty, so enabling twice still leaves two
            // collectors, not four.
            if (hashSet.isEmpty()) {
                hashSet.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.CollectESChatEventsKt.collectESChatEvents1(this, continuation)));
                hashSet.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.CollectESChatEventsKt.collectESChatEvents2(this, continuation)));
            }
        } else {
            // Disabling cancels every running collector and empties the set, so the next enable
            // starts a fresh pair.
            for (Job job : (HashSet<Job>) hashSet) {
                job.cancel(null);
            }
            hashSet.clear();
        }
    }

    public final void observeDpadEvents(boolean enable) {
        HashSet hashSet = this.dpadEventJobs;
        if (enable) {
            // Same guard as collectESChatEvents: a second enable while the two jobs exist adds
            // nothing.
            if (hashSet.isEmpty()) {
                hashSet.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.ObserveDpadEventsKt.observeDpadEvents1(this, continuation)));
                hashSet.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.ObserveDpadEventsKt.observeDpadEvents2(this, continuation)));
            }
        } else {
            for (Job job : (HashSet<Job>) hashSet) {
                job.cancel(null);
            }
            hashSet.clear();
        }
    }

    /**
     * Each call launches its own coroutine on the main dispatcher, so several quick callbacks
     * produce several refresh runs rather than one.
     */
    public final void refresh() {
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        kotlinx.coroutines.BuildersKt.launch(this, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.RefreshKt.refresh(this, continuation));
    }

    /** The user picked a TX channel (already selected on the use case): the list is rebuilt, as the phone list re-emits after its TX button. */
    public final void onTxChannelSelected() {
        Debugger.v("DCHLVM", "tx channel selected");
        refresh();
    }

    public final void setChannelRx(ChannelItem2 channelItem2, boolean rx) {
        Intrinsics.checkNotNullParameter(channelItem2, "channel");
        // Id, active and blocked state are read for the log line; the call below uses only the id.
        GroupList.Entry entry = channelItem2.entry;
        int id = entry.id;
        boolean isActive = channelItem2.isActive();
        boolean blocked = entry.blocked;
        StringBuilder message = StringUtils.buildIntBoolMessage("setRx id=", id, ",rx=", rx, ",active=");
        StringUtils.logBooleanPair(message, isActive, ",blocked=", blocked, "DCHLVM");
        // Receiving is the inverse of blocking: rx true calls blockChannel(id, false) to unblock
        // the channel, and rx false blocks it.
        this.channelListUseCase.blockChannel(channelItem2.entry.id, !rx);
    }

    public final void showActiveList(boolean show) {
        Debugger.v("DCHLVM", "show active list show=" + show);
        // Showing the active list launches its own handler, while hiding it falls back to a plain
        // refresh.
        if (show) {
            kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.ShowActiveListKt.showActiveList(this, continuation));
        } else {
            refresh();
        }
        // The use case's pending flag is set to the requested mode on every call, whichever branch
        // ran above.
        this.channelListUseCase.adhocPending = show;
        StringUtils.infoBooleanMessage("showActiveList ", show, " uc=", show, "DCHLVM");
        // The options menu is updated for the current screen after the mode change; with no
        // current screen it is left alone.
        ESChatScreen screen = this.navigation.getCurrentScreen();
        if (screen != null) {
            this.toolbarController.updateOptionsMenuForScreen(screen);
        }
    }

    @Override
    public final void onChannelSelected(ChannelItem2 channelItem2) {
        Debugger.i("DCHLVM", "on csm selection " + channelItem2);
        refresh();
    }

    @Override
    public final void onChannelUpdated(ChannelUpdated channelUpdated) {
        // Unlike the other callbacks, a channel update does not call refresh; its handler is
        // launched on the main dispatcher with the changed channel.
        Debugger.v("DCHLVM", "channel update gid=" + channelUpdated.id);
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        kotlinx.coroutines.BuildersKt.launch(this, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> com.milalia.eptt.android.sdklisteners.event.ChannelUpdateKt.onChannelUpdate(this, channelUpdated, continuation));
    }

    @Override
    public final void onAttachStateChanged(boolean isAttached) {
        // isAttached is only logged; the same steps run on attach and on detach.
        Debugger.w("DCHLVM", "csm state change isAttached=" + isAttached);
        ChannelListUseCase channelListUseCase = this.channelListUseCase;
        channelListUseCase.getClass();
        // The current group comes from a static lookup on the use case; when there is none no TX
        // selection is made, but the list is still refreshed.
        GroupList.Entry entry = ChannelListUseCase.getCurrentGroup();
        if (entry != null) {
            // Reselects that group as TX with the USER_CSM selection type and a reason string
            // naming this callback.
            channelListUseCase.selectTxGroup(entry, ChannelListUseCase$TxSelectionType.USER_CSM, "onChannelSelectorAttachStateChange");
        }
        refresh();
    }
}
