/*
 * Keeps the channel list: a map from group id to ChannelItem2, rebuilt by adaptGroups from the
 * group list, with key -3 for the adhoc call channel built by addAdhocCallToChannel and key -2 for
 * the unknown-call channel. TX ownership lives in txChannelManager.txGroupId and dwell in
 * dwellGroupId, dwellPair and the DwellTimer on a channel item. The select methods (selectTx,
 * selectTxGroup, selectTxChannel, selectTxCsm, selectDefaultGroupForTx) all feed transitionTxState
 * and then applyTxState, which switches on the channel's current TX state and calls enableTx,
 * disableTx, disableDwell or dwell, then notifies TX listeners and records the user's choice.
 * setConfig must run once the service is bound: when feature key 23 is set it registers the
 * coroutines and handlers once, otherwise it calls cleanup. Most service lookups go through
 * ServiceBinder and do nothing when the service is not bound.
 */
package com.milalia.eptt.android.domain.channels;

import app.dispatch.ActionInvoker;

import android.content.Context;

import callbacks.NamedListener;

import app.call.CallInstance;

import app.channel.core.CallNameResolver;
import app.channel.core.CalleeSetListener;
import app.channel.core.ChannelListListener;
import app.channel.core.ChannelUpdated;
import app.channel.core.ChannelCoordinator;
import app.channel.core.PendingAdhocCallSwap;
import com.milalia.eptt.android.domain.channels.RxUpdateTimer;
import app.channel.core.TxChannelController;
import app.channel.core.TxChannelManager;
import app.channel.core.TxListener;

import app.contacts.ChannelItem2;
import app.contacts.DwellTimer;

import com.milalia.eptt.android.common.ConversationKey;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.model.DwellTimer$State;
import com.milalia.eptt.android.model.ESChatChannel$RxState;
import com.milalia.eptt.android.model.ESChatChannel$TxState;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.EmergencyCallManager;
import com.milalia.eptt.android.service.ListManagementDispatcher;
import com.milalia.eptt.android.service.MessageCache;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.core.common.CallState;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import app.config2.ConfigManager;

import app.dispatch.Dispatcher;

import app.ui.snackbar.GroupListEntryUtil;

import app.contactlist.CallbackDispatcher;


import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.dpad.ActionDispatcher;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;

import listeners.ListenerList;

import app.call.dispatch.CallEventDispatcher;

import state.StateNames;

import app.data.messages.MessageDatabase;
import app.data.messages.MessageCursorMapper;
import app.data.messages.TimerManager;

import app.util.StringUtils;

import app.injection.AppLifecycleObserver;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;

import app.permission.ExpiringTimerTask;

import timers.TimerWrapper;

import app.tunables.UiTunables;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.StateProbe;
import app.core.ListManagerUseCase;

import app.di.actions.ClearableViewModel;

import app.viewstate.CallDetailViewState;
import app.viewstate.ChannelListViewState;
import app.viewstate.ViewStateController;
import app.viewstate.ViewStateListener;

/**
 * Implements CoroutineScope, so every launch(this, ...) in this class runs in the context
 * getCoroutineContext builds. It is a ViewStateListener once setConfig adds it to
 * viewStateManager.listeners, and from then on it receives onViewStateChanged.
 */
public final class ChannelListUseCase implements kotlinx.coroutines.CoroutineScope, ViewStateListener {
    /**
     * The RX state adaptGroups gives a group that is not in SCI mode, is not groupType 0, and is
     * not a blockable group with capability 22.
     */
    public static final ESChatChannel$RxState defaultRxState = ESChatChannel$RxState.ENABLED_UNPRESSABLE;
    /**
     * The call the user last swiped to, set only by setSwipedCall. While it is non-null,
     * shouldDwell answers false, and enableTx skips the RX selection when the channel's call is a
     * different instance.
     */
    public ActiveCall swipedCall;
    /**
     * The coroutine launched by updateDwellState for a non-null pair; updateDwellState(null)
     * cancels it and sets it back to null.
     */
    public kotlinx.coroutines.Job dwellJob;
    /**
     * The gid and DwellTimer of the channel whose dwell timer is running. adaptGroups puts this
     * timer on the rebuilt item with the same gid, and startDwellTimer starts it; null means no
     * dwell timer is being tracked.
     */
    public Pair<Integer, DwellTimer> dwellPair;
    /**
     * The deferred TX change applyTxState sets up when the current TX call's floor state does not
     * allow release. A new one first cancels the previous one: it clears that job, removes its
     * call event handler and removes its scheduled timer task.
     */
    public CallEventDispatcher pendingTxJob;
    /**
     * Set by transitionTxState on a user-driven selection in SCI mode while media is active.
     * selectTxAfterCall reads it once and resets it, so the end of that call does not move TX back
     * to the default callee.
     */
    public boolean skipDefaultSelection;
    public ClearableViewModel callSelectionState;
    public boolean adhocPending;
    /**
     * Whether the last view state was the call detail state. onViewStateChanged acts only on the
     * change from true to false.
     */
    public boolean callDetailVisible;
    /**
     * Recorded by setOnChannelList when the contact being added matches the adhoc channel's name.
     * isCallInContactChannel then counts a one-to-one call with this uid as a contact-channel call
     * before adaptGroups has created that channel.
     */
    public PendingAdhocCallSwap pendingContactAdd;
    /**
     * Guards the one-time registration in setConfig, so later configuration changes only relaunch
     * onSdkConfigurationChanged.
     */
    public boolean initialized;
    /** The setup collector (jobs[0], ChannelListUseCaseSetup) is running; cleared when cleanup cancels the jobs. */
    public boolean isSetUp;
    public final Context context;
    public final TxChannelController currentTx;
    public final CommonUseCase common;
    public final ContactListUseCase contacts;
    public final GroupListUseCase groups;
    public final CallManagerUseCase callManager;
    public final StateProbe messages;
    public final ConfigManager configManager;
    public final UiTunables uiTunables;
    public final ListManagerUseCase listManagerUseCase;
    public final ESChatEventListener eschatEventListener;
    public final CallManagerEventListener callManagerEventListener;
    public final CallEventListener callEventListener;
    public final ViewStateController viewStateManager;
    public final DefaultCalleeUseCase defaultCalleeUseCase;
    public final AppLifecycleObserver backgroundUseCase;
    public final ChannelCoordinator focusedActiveChannel;
    public final RxUpdateTimer rxUpdateTimer;
    public final RefreshPresenceUseCase refreshPresenceUseCase;
    public final CallNameResolver channelDisplayName;
    public final Dispatcher dispatcher;
    public final kotlinx.coroutines.flow.MutableStateFlow channelFlow;
    public final ListenerList channelListeners;
    public final ListenerList secondaryListeners;
    public final ListenerList txListeners;
    /**
     * Fixed at construction from singleCallMode, SCI mode or the classic-mode setting; later
     * changes to those modes do not update it. notifyRxChange uses it to choose whether an RX
     * change is recorded as the TX pending flag or the RX pending flag.
     */
    public final boolean useSingleCall;
    public final kotlinx.coroutines.sync.Mutex txMutex;
    /**
     * The gid the user last chose for TX, or -1 when the user's choice was no TX. Written by
     * transitionTxState for user-driven, non-temporary selections and replayed by
     * restoreUserSetTx.
     */
    public int userSetTx;
    /**
     * Keyed by group id, plus -3 for the adhoc channel and -2 for the unknown-call channel.
     * ConcurrentHashMap lets the many scans over values() run while adaptGroups puts and removes
     * entries, without ConcurrentModificationException.
     */
    public final ConcurrentHashMap<Integer, ChannelItem2> channelMap;
    /**
     * Holds txGroupId and dwellGroupId. getTxChannel and getDwellTimerChannel look those ids up in
     * channelMap, so a channel counts as TX only while its id is in txGroupId and its item is in
     * the map.
     */
    public final TxChannelManager txChannelManager;
    public final RxPriorityManager rxChannelManager;
    /**
     * Set by transitionTxState to the requested gid whenever a TX channel already exists when the
     * request arrives.
     */
    public final AtomicInteger pendingTxGid;
    public final CalleeSetListener focusedCallListener;
    /**
     * Four job slots: slot 0 is the setup collector, and slots 1 to 3 are filled by the first
     * setConfig that finds feature key 23 set.
     */
    public final kotlinx.coroutines.Job[] jobs;
    /**
     * Starts true and is set true again when selectDefaultGroupForTx asks for a contact channel to
     * be created.
     */
    public boolean needsRefresh;

    public ChannelListUseCase(Context context, TxChannelController currentTx, CommonUseCase common,
            ContactListUseCase contacts, GroupListUseCase groups, CallManagerUseCase callManager, StateProbe messages,
            ConfigManager configManager, UiTunables uiTunables, ListManagerUseCase listManagerUseCase,
            ESChatEventListener eschatEventListener, CallManagerEventListener callManagerEventListener,
            CallEventListener callEventListener, ViewStateController viewStateManager,
            DefaultCalleeUseCase defaultCalleeUseCase, AppLifecycleObserver backgroundUseCase,
            ChannelCoordinator focusedActiveChannel, RxUpdateTimer rxUpdateTimer,
            RefreshPresenceUseCase refreshPresenceUseCase, CallNameResolver channelDisplayName, Dispatcher dispatcher) {
        // Each check throws a NullPointerException naming the parameter when the argument is null,
        // so a partly wired instance is never built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentTx, "currentTX");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(common, "common");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contacts, "contacts");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groups, "groups");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callManager, "callManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messages, "messages");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configManager, "configManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uiTunables, "uiTunables");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listManagerUseCase, "listManagerUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eschatEventListener, "eschatEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callManagerEventListener, "callManagerEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callEventListener, "callEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewStateManager, "viewStateManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(defaultCalleeUseCase, "defaultCalleeUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backgroundUseCase, "backgroundUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(focusedActiveChannel, "focusedActiveChannel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rxUpdateTimer, "rxUpdateTimer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(refreshPresenceUseCase, "refreshPresenceUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelDisplayName, "channelDisplayName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.context = context;
        this.currentTx = currentTx;
        this.common = common;
        this.contacts = contacts;
        this.groups = groups;
        this.callManager = callManager;
        this.messages = messages;
        this.configManager = configManager;
        this.uiTunables = uiTunables;
        this.listManagerUseCase = listManagerUseCase;
        this.eschatEventListener = eschatEventListener;
        this.callManagerEventListener = callManagerEventListener;
        this.callEventListener = callEventListener;
        this.viewStateManager = viewStateManager;
        this.defaultCalleeUseCase = defaultCalleeUseCase;
        this.backgroundUseCase = backgroundUseCase;
        this.focusedActiveChannel = focusedActiveChannel;
        this.rxUpdateTimer = rxUpdateTimer;
        this.refreshPresenceUseCase = refreshPresenceUseCase;
        this.channelDisplayName = channelDisplayName;
        this.dispatcher = dispatcher;
        channelFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
        channelListeners = new ListenerList();
        secondaryListeners = new ListenerList();
        txListeners = new ListenerList();
        // Evaluated once here. isClassicModeOnChannelScreen reads the bound service, so if the
        // service is not bound yet, only the tunables count.
        useSingleCall = uiTunables.singleCallMode || UiTunables.isSciMode() || isClassicModeOnChannelScreen();
        txMutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
        // -1 means the user has not chosen a TX channel. restoreUserSetTx then clears TX instead
        // of selecting one.
        userSetTx = -1;
        channelMap = new ConcurrentHashMap<>();
        // The TX and RX managers get this instance, and RxPriorityManager reaches back through its
        // useCase field, as shouldDwell does.
        txChannelManager = new TxChannelManager(this);
        rxChannelManager = new RxPriorityManager(this);
        pendingTxGid = new AtomicInteger(-1);
        focusedCallListener = new CalleeSetListener(this);
        // The slots start empty. setConfig fills slots 1 to 3, and cleanup's coroutine is what
        // ends the running jobs.
        jobs = new kotlinx.coroutines.Job[4];
        needsRefresh = true;
        // Logs at construction whether the call manager already has an adhoc call.
        TimerManager.logInfo("CHLUC", "init adhocCall=" + (CallManagerUseCase.findAdHocCall() != null));
    }

    /**
     * Walks from the bound service to the chat manager's UI settings.
     */
    public static boolean isClassicModeOnChannelScreen() {
        boolean bound = ServiceBinder.bound;
        Boolean classicMode = null;
        if (bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    classicMode = chatManager.getUiSettings().classicModeOnChannelScreen;
                }
            }
        }
        // Returns false when the service is not bound, the binder or chat manager is null, or the
        // setting itself is null.
        return classicMode != null ? classicMode.booleanValue() : false;
    }

    /**
     * TX is not the user's to pick but follows the calls: SCI mode or classic mode on the channel
     * screen (the single-channel modes that also set useSingleCall). A new call then takes TX.
     */
    public static boolean isTxLocked() {
        return UiTunables.isSciMode() || isClassicModeOnChannelScreen();
    }

    // Bit 2 of defaults keeps the current tx pending flag, bit 4 keeps the current rx pending flag.
    public static void setPending(ChannelListUseCase useCase, ChannelItem2 channel, boolean tx, boolean rx,
            int defaults) {
        if ((defaults & 2) != 0) {
            tx = channel.txPending;
        }
        if ((defaults & 4) != 0) {
            rx = channel.rxPending;
        }
        // Only checks that useCase is non-null; the instance is not used further.
        useCase.getClass();
        Debugger.v("CHLUC",
                StringUtils.buildIntBoolMessage("set pending gid=", channel.entry.id, " tx=", tx, ",rx=").append(rx)
                .toString());
        // Each flag is written only when it differs from its current value.
        if (channel.txPending != tx) {
            channel.txPending = tx;
        }
        if (channel.rxPending != rx) {
            channel.rxPending = rx;
        }
    }

    /**
     * The chat manager's current channel number, or null whenever the service, binder or chat
     * manager is missing. selectTxCsm and adaptGroups compare it with entry.channelNumber.
     */
    public static Integer getActiveChannelNumber() {
        boolean bound = ServiceBinder.bound;
        Integer channelNumber = null;
        if (bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    channelNumber = chatManager.channelSelectionManager.getCurrentChannelNumber();
                }
            }
        }
        return channelNumber;
    }

    /**
     * The chat manager's current channel entry, or null when the service path is unavailable.
     */
    public static GroupList.Entry getCurrentGroup() {
        boolean bound = ServiceBinder.bound;
        GroupList.Entry entry = null;
        if (bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    entry = chatManager.channelSelectionManager.currentChannel;
                }
            }
        }
        return entry;
    }

    /**
     * Scans the channels for one whose entry has groupType 6 and a uid equal to the contact id.
     * candidate is non-null only when the loop ended on a match. Example: channels with (uid 7,
     * type 6) and (uid 9, type 1); contact 9 gives false because the type does not match.
     */
    public final boolean isContactInChannelList(ContactList.Entry contact) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contact, "contact");
        Iterator iterator = channelMap.values().iterator();
        boolean found;
        Object candidate;
        GroupList.Entry groupEntry;
        do {
            boolean hasNext = iterator.hasNext();
            found = false;
            if (!hasNext) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
            groupEntry = ((ChannelItem2) candidate).entry;
        } while ((groupEntry.uid == contact.id && groupEntry.groupType == 6 ? 1 : 0) == 0);
        if (candidate != null) {
            found = true;
        }
        Debugger.i("CHLUC", "isContactInChannelList " + found + " " + contact.id);
        return found;
    }

    /**
     * SCI selection applies only while the default callee is enabled and CSM is off.
     * selectTxAfterCall and selectDefaultGroupForTx both depend on it.
     */
    public final boolean isSciEnabled() {
        defaultCalleeUseCase.getClass();
        return DefaultCalleeUseCase.isDefaultCalleeEnabled() && !uiTunables.isCsmEnabled();
    }

    /**
     * Both capability 23 and capability 4 must be present. Otherwise removeFromChannelList and
     * setOnChannelList do nothing.
     */
    public final boolean isChannelListEnabled() {
        CommonUseCase commonUseCase = common;
        return commonUseCase.hasCapability(23) && commonUseCase.hasCapability(4);
    }

    /** The channels of the list (the channel map's items; the channel screen counts them). */
    public final java.util.Collection<ChannelItem2> getChannelItems() {
        // A live view of channelMap's values: later puts and removes show through it, and it
        // includes the -3 and -2 entries when they are present.
        return channelMap.values();
    }

    /** Picks a channel for TX by hand (the channel screen's swipe): selectTxChannel under its callers' name. */
    public final void setTxChannel(ChannelItem2 channel, ChannelListUseCase$TxSelectionType selectionType, String reason) {
        selectTxChannel(channel, selectionType, reason);
    }

    /** The startup TX pick of the channel screen: the default callee's group when no media is active. */
    public final void autoSelectTxChannel() {
        selectDefaultGroupForTx("auto select at startup");
    }

    public final boolean hasTxChannel() {
        return getTxChannel() != null;
    }

    /**
     * Every channel listener gets its own ChannelUpdated for the gid. The reason only goes to the
     * log.
     */
    public final void notifyChannelUpdate(int gid, String reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        StringUtils.appendStringAndLog(new StringBuilder("notifyChannelUpdate gid=").append(gid).append(" r="), reason,
                "CHLUC");
        ListenerList listeners = this.channelListeners;
        // The callbacks run while the list's monitor is held, so listeners are not added or
        // removed by other threads during the loop.
        synchronized (listeners) {
            for (ChannelListListener listener : (ArrayList<ChannelListListener>) listeners.listeners) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$this$notify");
                listener.onChannelUpdated(new ChannelUpdated(gid));
            }
        }
    }

    /**
     * Does nothing when the call maps to no channel; getChannelForCall decides between the group,
     * contact, unknown and adhoc keys.
     */
    public final void notifyCallChange(String reason, ActiveCall call) {
        ChannelItem2 channel = getChannelForCall(call);
        if (channel != null) {
            notifyChannelUpdate(channel.entry.id, reason);
        }
    }

    /**
     * Single-call mode records the change as the TX pending flag and keeps RX pending. Otherwise
     * the change goes to the RX pending flag and TX pending is kept (defaults 4 and 2 in
     * setPending).
     */
    public final void notifyRxChange(ChannelItem2 channel, boolean pending) {
        StringBuilder builder = StringUtils.buildIntMessage(channel.entry.id, "notifyRxChange gid=", " single=");
        boolean single = useSingleCall;
        Debugger.v("CHLUC", builder.append(single).toString());
        if (single) {
            setPending(this, channel, pending, false, 4);
        } else {
            setPending(this, channel, false, pending, 2);
        }
    }

    /**
     * Listeners get only the adhoc flag. The reason is used for the log alone.
     */
    public final void notifyStructureChange(String reason, boolean adhoc) {
        Debugger.i("CHLUC", "notifyStructureChange adhoc=" + adhoc + ", r=" + reason);
        ListenerList listeners = this.channelListeners;
        synchronized (listeners) {
            for (ChannelListListener listener : (ArrayList<ChannelListListener>) listeners.listeners) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$this$notify");
                listener.onAdhocStateChanged(adhoc);
            }
        }
    }

    /**
     * Chooses TX after a call ends. The select block is skipped when media is still active and the
     * call was interrupted, and also when the feature flags are attached and unlocked. Inside the
     * block the order is: SCI default callee, then the best channel if any channel with a call has
     * an active emergency, then the user's own choice. CSM re-selection follows when the call was
     * not interrupted.
     */
    public final void selectTxAfterCall(ActiveCall call, boolean interrupted) {
        Debugger.i("CHLUC", "postCallSelectTx");
        callManager.getClass();
        boolean mediaActive = CallManagerUseCase.isMediaActive();
        UiTunables tunables = uiTunables;
        select: {
            // Example: mediaActive=true and interrupted=false still enters the block, because only
            // the combination of active media and interruption skips it.
            if ((!mediaActive || !interrupted) && (!tunables.featureFlags.isAttached() || tunables.isLocked())) {
                // The values from here to the first log feed that log only. The decision below
                // reads them again.
                boolean defaultCalleeEnabled = isSciEnabled();
                boolean sciMode = UiTunables.isSciMode();
                List.Entry callEntry;
                Integer callGid;
                if (call != null && (callEntry = call.getGroupEntry()) != null) {
                    callGid = callEntry.id;
                } else {
                    callGid = null;
                }
                defaultCalleeUseCase.getClass();
                List.Entry defaultGroup = DefaultCalleeUseCase.getDefaultGroup();
                Integer defaultGid = defaultGroup != null ? Integer.valueOf(defaultGroup.id) : null;
                Debugger.i("CHLUC",
                        StringUtils.buildBoolMessage("postCallSelectTx: ended: determine tx dc=", defaultCalleeEnabled,
                        ",sci=", sciMode, ",callGid=")
                        .append(callGid).append(",defaultGid=").append(defaultGid).toString());
                if (isSciEnabled()) {
                    List.Entry callEntry2;
                    Integer callGid2;
                    if (call != null && (callEntry2 = call.getGroupEntry()) != null) {
                        callGid2 = callEntry2.id;
                    } else {
                        callGid2 = null;
                    }
                    List.Entry defaultGroup2 = DefaultCalleeUseCase.getDefaultGroup();
                    // areEqual treats two nulls as equal. A call without a group when no default
                    // group exists therefore skips the default-callee branch and goes on to the
                    // emergency and user checks.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(callGid2, defaultGroup2 != null ? Integer.valueOf(defaultGroup2.id) : null)) {
                        // Consumes the flag that transitionTxState set for a user TX choice during
                        // a call, so this call's end does not override that choice.
                        if (skipDefaultSelection) {
                            Debugger.i("CHLUC", "ended: skip dc selection because call ended due to user TX selection ");
                            skipDefaultSelection = false;
                            break select;
                        }
                        List.Entry defaultCallee = DefaultCalleeUseCase.getDefaultCallee();
                        Integer defaultCalleeId = defaultCallee != null ? Integer.valueOf(defaultCallee.id) : null;
                        int defaultCalleeType = DefaultCalleeUseCase.getDefaultCalleeType();
                        Debugger.i("CHLUC", "ended: tx -> DC id=" + defaultCalleeId + ",type=" + defaultCalleeType);
                        selectDefaultGroupForTx("call ended");
                        break select;
                    }
                }
                // Collects the channels that currently have a call, keeping channelMap's iteration
                // order, for the emergency check below.
                LinkedHashMap callChannels = new LinkedHashMap<>();
                for (Map.Entry mapEntry : channelMap.entrySet()) {
                    if (((ChannelItem2) mapEntry.getValue()).call != null) {
                        callChannels.put(mapEntry.getKey(), mapEntry.getValue());
                    }
                }
                Collection channels = callChannels.values();
                emergency: {
                    // channels is never null here. An empty collection jumps straight to
                    // restoreUserSetTx, and a non-empty one is scanned for an active emergency.
                    if (channels == null || !channels.isEmpty()) {
                        Iterator iterator = channels.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break emergency;
                            }
                        } while (!((ChannelItem2) iterator.next()).isEmergencyActive());
                        // With an emergency on any channel that has a call, TX goes to the RX
                        // manager's best channel instead of the user's choice. Nothing is selected
                        // when there is no best channel.
                        ChannelItem2 best = rxChannelManager.getBestChannel();
                        if (best != null) {
                            selectTxChannel(best, ChannelListUseCase$TxSelectionType.APP,
                                    "ended: (emergency active) tx -> " + best.entry.id);
                        }
                        break select;
                    }
                }
                Debugger.i("CHLUC", "ended: tx -> userSet=" + userSetTx);
                // The fallback: back to userSetTx, or clear TX when userSetTx is -1.
                restoreUserSetTx();
            }
        }
        // Runs whether or not the select block ran, so in CSM mode TX follows the active channel
        // number after any call that was not interrupted.
        if (tunables.isCsmEnabled() && !interrupted) {
            Debugger.i("CHLUC", "postCallSelectTx: fixed csm");
            selectTxCsm();
        }
    }

    /** Removes the contact's channel from the list (= removeFromChannelList; the channel menu's name). */
    public final void removeContact(ContactList.Entry contact, boolean notify) {
        removeFromChannelList(contact, notify);
    }

    /**
     * Needs the channel list to be enabled and the contact to have a group entry found by uid in
     * the service's group list. The channel stays in channelMap marked removed, and adaptGroups
     * leaves removed channels out of its refresh.
     */
    public final void removeFromChannelList(ContactList.Entry contact, boolean notify) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contact, "contact");
        if (isChannelListEnabled()) {
            Debugger.i("CHLUC",
                    "removeFromChannelList " + TextHelpers.concatIntString(contact.id, "id=",
                    PlatformLog.beSensitive(",username=" + contact.username)) + " notify=" + notify);
            boolean bound = ServiceBinder.bound;
            GroupList.Entry groupEntry = null;
            if (bound) {
                ChatServiceBinder binder = ServiceBinder.service;
                if (binder != null) {
                    ESChatManager chatManager = binder.service.chatManager;
                    if (chatManager != null) {
                        GroupList groupList = chatManager.groups;
                        if (groupList != null) {
                            groupEntry = groupList.getEntryByUid(contact.id);
                        }
                    }
                }
            }
            // When the group entry exists but no channel matches the uid, notifyGroupAdded and the
            // structure change still happen.
            if (groupEntry != null) {
                ChannelItem2 channel = getChannelByUid(contact.id);
                boolean removed;
                if (channel != null) {
                    // If this channel holds TX, the TX transition runs first, before its call ends
                    // and it is marked removed.
                    selectTxIfActive(channel, ChannelListUseCase$TxSelectionType.APP, "remove from channel list");
                    removed = channel.removed;
                } else {
                    removed = false;
                }
                // A channel already marked removed is left alone, so a repeat request does not end
                // the call twice or notify twice.
                if (!removed) {
                    if (channel != null) {
                        ActiveCall call = channel.call;
                        if (call != null) {
                            // Ends the channel's call with end reason 2 before marking it removed.
                            call.end(2);
                        }
                    }
                    if (channel != null) {
                        channel.removed = true;
                        // INITIATE_ONLY and rxMessages=false stop the removed channel from
                        // receiving until adaptGroups rebuilds its item.
                        ESChatChannel$RxState state = ESChatChannel$RxState.INITIATE_ONLY;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(state, "<set-?>");
                        channel.rxState = state;
                        channel.rxMessages = false;
                    }
                    groups.getClass();
                    GroupListUseCase.notifyGroupAdded(groupEntry);
                    notifyStructureChange("removeFromChannelList", false);
                }
            } else if (notify) {
                Debugger.e("CHLUC", "removeFromChannelList: error: cannot remove " + contact.id);
                ListenerList listeners = this.channelListeners;
                synchronized (listeners) {
                    for (ChannelListListener listener : (ArrayList<ChannelListListener>) listeners.listeners) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$this$notify");
                        listener.onError(ChannelListUseCase$Error.CannotRemoveChannel);
                    }
                }
            }
        }
    }

    /**
     * Replays the user's last TX choice after an automatic change, such as a call ending or the
     * adhoc channel going away.
     */
    public final void restoreUserSetTx() {
        StringUtils.infoWithInt(userSetTx, "restoreUserSetTx userSetTx=", "CHLUC");
        int gid = userSetTx;
        if (gid == -1) {
            // -1 means the user chose no TX, so the current TX channel is transitioned away.
            // clearTxChannel does nothing when there is no TX channel.
            clearTxChannel(ChannelListUseCase$TxSelectionType.APP,
                    "clear TX since user had it set to nothing userSetTx=" + gid);
        } else {
            // selectTx ignores a gid that is no longer in channelMap, so a removed group leaves TX
            // as it is.
            selectTx(gid, ChannelListUseCase$TxSelectionType.APP, "restore user set TX");
        }
    }

    /**
     * Makes the SDK call manager select the call for TX and returns whether that selection
     * succeeded; false when the service path is unavailable. selectCall(null) asks the SDK to
     * clear its TX call.
     */
    public final boolean selectCall(ActiveCall call, boolean interrupt) {
        Integer index = call != null ? Integer.valueOf(call.callSession.instanceId) : null;
        String title = PlatformLog.beSensitive("t=" + (call != null ? call.getTitle() : null));
        StringUtils.appendStringAndLog(
                new StringBuilder("selectCall: isInterrupt=").append(interrupt).append(" i=").append(index).append(","),
                title, "CHLUC");
        boolean bound = ServiceBinder.bound;
        boolean result = false;
        if (bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    EmergencyCallManager sdkCallManager = chatManager.callManager;
                    boolean txSelected = sdkCallManager.setSelectedTxCall(call);
                    if (call != null) {
                        ActiveCall[] calls;
                        boolean forRx;
                        // RX is selected as well only when the TX selection succeeded and exactly
                        // one call is active.
                        if (txSelected && (calls = sdkCallManager.getActiveCalls()) != null && calls.length == 1) {
                            forRx = true;
                        } else {
                            forRx = false;
                        }
                        ActiveCall[] calls2 = sdkCallManager.getActiveCalls();
                        // result holds the single-call check for the log only. It is replaced by
                        // txSelected before the method returns.
                        if (calls2 != null && calls2.length == 1) {
                            result = true;
                        }
                        TextHelpers.appendAndDebugInfo(StringUtils.buildBoolMessage("selectForRX=", forRx,
                                " isTxSelected=", txSelected, " singleCallOnly="), result, "CHLUC");
                        if (forRx) {
                            selectForRx(call, interrupt, "setSelectedCall");
                        }
                    }
                    result = txSelected;
                }
            }
        }
        return result;
    }

    /**
     * Applies only while SCI is enabled and no media is active. A default callee that is a
     * listen-only group, or neither a group nor a contact, selects nothing.
     */
    public final void selectDefaultGroupForTx(String reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        boolean select;
        if (isSciEnabled()) {
            callManager.getClass();
            if (!CallManagerUseCase.isMediaActive()) {
                select = true;
            } else {
                select = false;
            }
        } else {
            select = false;
        }
        defaultCalleeUseCase.getClass();
        int calleeType = DefaultCalleeUseCase.getDefaultCalleeType();
        List.Entry callee = DefaultCalleeUseCase.getDefaultCallee();
        Object found = null;
        Debugger.i("CHLUC",
                "selectDefaultGroupForTx " + select + " " + reason + " dcType=" + calleeType + ",dc="
                + String.valueOf(callee != null ? Integer.valueOf(callee.id) : null));
        if (select) {
            List.Entry defaultCallee = DefaultCalleeUseCase.getDefaultCallee();
            if (defaultCallee != null) {
                // A group default callee goes through selectTxGroup as a USER selection, which
                // ignores a group missing from channelMap.
                if (defaultCallee instanceof GroupList.Entry) {
                    GroupList.Entry group = (GroupList.Entry) defaultCallee;
                    if (!group.listenOnly) {
                        Debugger.v("CHLUC", "selectDefaultGroupForTx select group");
                        selectTxGroup(group, ChannelListUseCase$TxSelectionType.USER, "Select default group");
                    } else {
                        Debugger.i("CHLUC", "ignore default selection to listen only group");
                    }
                } else if (defaultCallee instanceof ContactList.Entry) {
                    Debugger.v("CHLUC", "selectDefaultGroupForTx select contact");
                    ContactList.Entry contact = (ContactList.Entry) defaultCallee;
                    ChannelListUseCase$TxSelectionType type = ChannelListUseCase$TxSelectionType.USER;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "selectionType");
                    Debugger.i("CHLUC", "selectTxContact ".concat("Select default contact"));
                    // Looks for the contact's channel the way isContactInChannelList does:
                    // groupType 6 with the contact's id as uid.
                    Iterator iterator = channelMap.values().iterator();
                    while (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        GroupList.Entry groupEntry = ((ChannelItem2) candidate).entry;
                        if (groupEntry.uid == contact.id && groupEntry.groupType == 6) {
                            found = candidate;
                            break;
                        }
                    }
                    ChannelItem2 channel = (ChannelItem2) found;
                    if (channel != null) {
                        int id = channel.entry.id;
                        Debugger.i("CHLUC", "selectTxContact contact found to select");
                        // The selection happens only when the channel already exists. A newly
                        // requested channel does not get TX in this call.
                        selectTx(id, type, "Select default contact");
                    }
                    // Posts the list request for the contact's channel and marks needsRefresh. The
                    // selection then waits for a later call after adaptGroups has added the
                    // channel.
                    if (!isContactInChannelList(contact)) {
                        Debugger.v("CHLUC", "selectDefaultGroupForTx create channel for contact");
                        setOnChannelList(contact);
                        needsRefresh = true;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Does nothing when the call is already the selected RX call. Otherwise it selects the call
     * for RX with the given bloop flag, publishes its channel to channelFlow (null when the call
     * has no channel) and updates that channel.
     */
    public final void selectForRx(ActiveCall call, boolean bloop, String reason) {
        if (!call.isSelectedRx()) {
            Debugger.i("CHLUC", "selectForRx call " + reason + ", bloop=" + bloop);
            ChannelItem2 channel = getChannelForCall(call);
            callManager.getClass();
            CallManagerUseCase.setSelectedCallRx(call, bloop);
            channelFlow.setValue(channel);
            if (channel != null) {
                notifyChannelUpdate(channel.entry.id, "selectForRx");
            }
        }
    }

    /**
     * Looks the gid up in channelMap. A missing gid, for example one removed by adaptGroups, is
     * logged and ignored.
     */
    public final void selectTx(int gid, ChannelListUseCase$TxSelectionType selectionType, String reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionType, "selectionType");
        Integer key = gid;
        ChannelItem2 channel = (ChannelItem2) channelMap.get(key);
        if (channel != null) {
            selectTxChannel(channel, selectionType, reason);
        } else {
            Debugger.i("CHLUC", "selectTx: ignored");
        }
    }

    /**
     * Like selectTx but keyed by the group entry's id. The failure log includes the name and the
     * selection type.
     */
    public final void selectTxGroup(GroupList.Entry group, ChannelListUseCase$TxSelectionType selectionType,
            String reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(group, "group");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionType, "selectionType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        ChannelItem2 channel = (ChannelItem2) channelMap.get(group.id);
        if (channel != null) {
            selectTxChannel(channel, selectionType, reason);
        } else {
            Debugger.i("CHLUC",
                    TextHelpers.concatIntStringIntString(group.id, "selectTx failed: group not in channel map. gid=", ",",
                    TextHelpers.concatSensitive("name=", group.name, ","), "selectionType=").append(selectionType)
                    .append(",r=").append(reason).toString());
        }
    }

    /** Selects the channel for transmit (= selectTxChannel; the group members screen's name). */
    public final void selectChannelTx(ChannelItem2 channel, ChannelListUseCase$TxSelectionType selectionType, String reason) {
        selectTxChannel(channel, selectionType, reason);
    }

    /**
     * Gate for every TX selection. It proceeds only when the channel does not already hold TX and
     * either no dwell is in progress or the selection is user-driven. Example: while dwelling, an
     * APP selection is ignored and a USER selection goes ahead. Re-selecting the current TX
     * channel is always ignored here; that case reaches transitionTxState only through
     * selectTxIfActive.
     */
    public final void selectTxChannel(ChannelItem2 channel, ChannelListUseCase$TxSelectionType selectionType,
            String reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionType, "selectionType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        List.Entry entry = channel.entry;
        boolean select;
        if (entry.id != txChannelManager.txGroupId.get()
                && (getDwellTimerChannel() == null || getDwellingTxChannel() == null || selectionType.isUserDriven())) {
            select = true;
        } else {
            select = false;
        }
        int id = entry.id;
        ESChatChannel$TxState txState = channel.txState;
        StringUtils.appendStringAndLog(new StringBuilder("selectTx ").append(select).append(" id=").append(id)
                .append(",tx=").append(txState).append(",selectionType=").append(selectionType).append(",reason="),
                reason, "CHLUC");
        if (select) {
            transitionTxState(entry.id, selectionType, reason);
        }
    }

    /**
     * Only in CSM mode: finds the channel whose entry's channelNumber equals the chat manager's
     * active channel number and selects it with USER_CSM. With no active number, nothing matches.
     */
    public final void selectTxCsm() {
        if (uiTunables.isCsmEnabled()) {
            Debugger.i("CHLUC", "selectTxCsm " + getActiveChannelNumber());
            Iterator iterator = channelMap.values().iterator();
            Object candidate;
            int channelNumber;
            Integer activeNumber;
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
                channelNumber = ((ChannelItem2) candidate).entry.channelNumber;
                // The active number is read again for each candidate, so a change during the scan
                // is used from that point on.
                activeNumber = getActiveChannelNumber();
            } while (activeNumber == null || channelNumber != activeNumber.intValue());
            ChannelItem2 channel = (ChannelItem2) candidate;
            if (channel != null) {
                selectTxChannel(channel, ChannelListUseCase$TxSelectionType.USER_CSM, "select csm");
            }
            return;
        }
    }

    /** The service is bound (ChannelCallUseCase.registerListeners): the configuration is applied (setConfig). */
    public final void onServiceBound() {
        setConfig();
    }

    /**
     * Applies the service configuration. With feature key 23 set, it registers once and then
     * relaunches onSdkConfigurationChanged on every call. With the key clear, or no feature keys,
     * it runs cleanup. With no configuration at all, nothing happens.
     */
    public final void setConfig() {
        ChatServiceBinder binder;
        ESChatManager chatManager;
        Configuration configuration;
        boolean[] featureKeys;
        Boolean channelListKey;
        if (ServiceBinder.bound && (binder = ServiceBinder.service) != null
                && (chatManager = binder.service.chatManager) != null
                && (configuration = chatManager.getConfiguration()) != null
                && (featureKeys = configuration.featureKeys) != null) {
            // Read only for the log. The decision below reads the configuration again.
            channelListKey = featureKeys[23];
        } else {
            channelListKey = null;
        }
        Debugger.i("CHLUC", "setConfig " + channelListKey);
        ChatServiceBinder binder2;
        ESChatManager chatManager2;
        Configuration currentConfiguration;
        if (ServiceBinder.bound && (binder2 = ServiceBinder.service) != null
                && (chatManager2 = binder2.service.chatManager) != null) {
            currentConfiguration = chatManager2.getConfiguration();
        } else {
            currentConfiguration = null;
        }
        if (currentConfiguration != null) {
            boolean[] currentKeys = currentConfiguration.featureKeys;
            if (currentKeys != null && currentKeys[23]) {
                Debugger.v("CHLUC", "init " + initialized);
                // Runs once per instance. The registrations below are not repeated on later
                // configuration changes.
                if (!initialized) {
                    initialized = true;
                    TimerManager.logInfo("CHLUC", "init: register eventListener max=" + StateNames.getMax());
                    kotlinx.coroutines.Job initJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListUseCase$init$1(this, null));
                    kotlinx.coroutines.Job[] jobSlots = jobs;
                    jobSlots[1] = initJob;
                    TimerManager.logInfo("CHLUC", "register callManager");
                    jobSlots[2] = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListUseCase$init$2(this, null));
                    TimerManager.logInfo("CHLUC", "register callEvents");
                    // Registered under this instance's hashCode, the same key scheme the pending
                    // TX job uses for its own handler.
                    callEventListener.handlers.put(hashCode(),
                            new NamedListener("ChannelListUseCase", new CallEventHandler(this)));
                    jobSlots[3] = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListUseCase$init$4(this, null));
                    // From here on, onViewStateChanged receives view state changes, and
                    // focusedCallListener receives default callee changes.
                    viewStateManager.listeners.add(this);
                    defaultCalleeUseCase.calleeListeners.add(focusedCallListener);
                    ChannelCoordinator focused = this.focusedActiveChannel;
                    focused.getClass();
                    Debugger.i("FAC", "init");
                    FocusedActiveChannel$init$1 focusedInit = new FocusedActiveChannel$init$1(focused, null);
                    // The focused-channel coroutine runs in that coordinator's appScope, not in
                    // this scope, and its job is kept on the coordinator.
                    focused.stateFlow = kotlinx.coroutines.BuildersKt.launch(focused.appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, focusedInit);
                }
                Debugger.v("CHLUC", "onSdkConfigurationChanged");
                // Launched on every setConfig call with key 23 set, including the first, after the
                // one-time registration.
                kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListUseCase$onSdkConfigurationChanged$1(this, null));
            } else {
                cleanup();
            }
        }
    }

    /**
     * A null pair cancels and drops dwellJob. Each non-null pair launches a new dwellTimer
     * coroutine and stores it in dwellJob.
     */
    public final void updateDwellState(Pair pair) {
        Debugger.v("CHLUC", "notify dwell state " + dwellPair + " -> " + pair);
        dwellPair = pair;
        if (pair == null) {
            kotlinx.coroutines.Job job = dwellJob;
            if (job != null) {
                job.cancel(null);
            }
            dwellJob = null;
        } else {
            dwellJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListUseCase$dwellTimer$1(this, null));
        }
    }

    /** Adds the contact to the channel list: the list request setOnChannelList submits (the contact menu's and the default-callee handler's name). */
    public final void addToChannelList(ContactList.Entry contact) {
        setOnChannelList(contact);
    }

    /** Whether the contact already has a channel in the list (= isContactInChannelList; the contact menu's name). */
    public final boolean containsContact(ContactList.Entry contact) {
        return isContactInChannelList(contact);
    }

    /**
     * Needs the channel list enabled. A contact that already has a channel produces
     * ChannelNameExists for the listeners. Otherwise the contact is posted to the list dispatcher
     * under the key "COCL" plus the contact id, and the channel appears only when adaptGroups
     * later sees it in the group list.
     */
    public final void setOnChannelList(ContactList.Entry contact) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contact, "contact");
        if (isChannelListEnabled()) {
            if (!isContactInChannelList(contact)) {
                Debugger.i("CHLUC",
                        "setOnChannelList " + TextHelpers.concatIntString(contact.id, "id=",
                        PlatformLog.beSensitive(",username=" + contact.username)));
                listManagerUseCase.getClass();
                // With the service unbound, no request is posted, but the adhoc handling below
                // still runs.
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder = ServiceBinder.service;
                    if (binder != null) {
                        ESChatManager chatManager = binder.service.chatManager;
                        if (chatManager != null) {
                            ListManagementDispatcher listManagement = chatManager.listDispatcher;
                            if (listManagement != null) {
                                listManagement.postContacts("COCL" + contact.id, new ContactList.Entry[]{contact});
                            }
                        }
                    }
                }
                ChannelItem2 adhoc = getAdhocChannel();
                // The adhoc channel is compared with the contact's display name. A match means the
                // adhoc call is with this contact and moves into the contact's channel.
                if (kotlin.jvm.internal.Intrinsics.areEqual(adhoc != null ? adhoc.getName() : null, ParticipantDisplay.getDisplayName(contact, false))) {
                    ChannelItem2 adhoc2 = getAdhocChannel();
                    if (adhoc2 != null) {
                        ActiveCall call = adhoc2.call;
                        if (call != null) {
                            ChannelItem2 adhoc3;
                            ChannelItem2 adhoc4;
                            // Keeps the call, the adhoc TX state and its dwell timer, and the
                            // contact id. isCallInContactChannel matches calls against this uid.
                            pendingContactAdd = new PendingAdhocCallSwap(call, contact.id,
                                    (adhoc3 = getAdhocChannel()) != null ? adhoc3.txState : null,
                                    (adhoc4 = getAdhocChannel()) != null ? adhoc4.dwellTimer : null);
                        }
                    }
                    // keepCall=true removes the -3 entry without ending the call. If TX was on -3,
                    // the user's TX choice is restored.
                    deleteAdhocChannel(true);
                }
            } else {
                Debugger.e("CHLUC", "setOnChannelList: error channel for contact " + contact.id + " exists");
                ListenerList listeners = this.channelListeners;
                synchronized (listeners) {
                    for (ChannelListListener listener : (ArrayList<ChannelListListener>) listeners.listeners) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$this$notify");
                        listener.onError(ChannelListUseCase$Error.ChannelNameExists);
                    }
                }
            }
        }
    }

    @Override
    public final void onViewStateChanged(ViewState viewState, ViewState previousViewState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewState, "viewState");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(previousViewState, "previousViewState");
        Debugger.v("CHLUC",
                "onAppViewStateChange callDetailVisible=" + callDetailVisible + " viewState=" + viewState.getName());
        boolean callDetail = viewState.equals(CallDetailViewState.instance);
        // Runs only on the change from call detail to another view.
        if (!callDetail && callDetailVisible) {
            uiTunables.getClass();
            // Without dwell, the RX manager re-evaluates its current RX calls. With dwell, only
            // the dwelling TX channel's call is selected for RX.
            if (!UiTunables.isDwellEnabled()) {
                RxPriorityManager rxManager = rxChannelManager;
                rxManager.updateRxCalls(rxManager.rxCalls, false);
            } else {
                ChannelItem2 dwellingTx = getDwellingTxChannel();
                if (dwellingTx != null) {
                    Debugger.i("CHLUC", "dismiss call screen and timer is running");
                    String message = StringUtils.concatStrings("dismissing call screen and timer is running.",
                            PlatformLog.beSensitive(" name=".concat(dwellingTx.getName())));
                    ActiveCall call = dwellingTx.call;
                    // Selects RX only when the dwelling channel has a call that is not already the
                    // RX call. It does so with bloop off and publishes the channel.
                    if (call == null || !call.isSelectedRx()) {
                        Debugger.i("CHLUC", "selectForRx channel " + message + ",bloop=false");
                        ActiveCall call2 = dwellingTx.call;
                        if (call2 != null) {
                            callManager.getClass();
                            CallManagerUseCase.setSelectedCallRx(call2, false);
                            channelFlow.setValue(dwellingTx);
                        }
                    }
                } else {
                    Debugger.i("CHLUC", "dismiss call screen and timer not running");
                }
            }
        }
        // Stored after the check above, so the next change compares against this state.
        callDetailVisible = callDetail;
        if (!viewState.equals(ChannelListViewState.instance)) {
            selectDefaultGroupForTx("onAppViewStateChange");
        }
    }

    /**
     * Records the call the user swiped to. A non-null call ends any dwell and becomes the SDK's
     * selected call. A null call with dwell enabled moves to dwell on the best RX channel, or else
     * on the last best RX call, and only that last case starts the dwell timer.
     */
    public final void setSwipedCall(ActiveCall call) {
        ActiveCall previous = swipedCall;
        String newLabel = "null";
        String previousLabel;
        if (previous != null) {
            CallInstance session = previous.callSession;
            String title = TextHelpers.concatSensitive("(", previous.getTitle(), ")");
            previousLabel = "Call[" + session.instanceId + "](" + title;
            if (previousLabel == null) {
                previousLabel = "null";
            }
        } else {
            previousLabel = "null";
        }
        if (call != null) {
            CallInstance session = call.callSession;
            String title = PlatformLog.beSensitive("(".concat(call.getTitle()));
            String label = "Call[" + session.instanceId + "]" + title + ")";
            if (label != null) {
                newLabel = label;
            }
        }
        Debugger.i("CHLUC", "swipedCall: " + previousLabel + " -> " + newLabel);
        swipedCall = call;
        if (call != null) {
            ChannelItem2 channel = getChannelForCall(call);
            Debugger.i("CHLUC", "swipedCall: gid=" + (channel != null ? Integer.valueOf(channel.entry.id) : null));
            // The swipe overrides dwell: disableDwell(false) clears the timer without running its
            // expiry callback.
            if (getDwellingTxChannel() != null) {
                disableDwell(false);
            }
            callManager.getClass();
            CallManagerUseCase.setSelectedCall(call);
        } else {
            uiTunables.getClass();
            if (UiTunables.isDwellEnabled()) {
                RxPriorityManager rxManager = rxChannelManager;
                StringUtils.infoWithInt(rxManager.rxCalls.size(), "swipedCall: null rxCalls=", "CHLUC");
                // With RX calls present, dwell on the best RX channel's call. The implicit timer
                // on the TX channel is dropped first.
                if (rxManager.rxCalls.size() > 0) {
                    ChannelItem2 bestRx = rxManager.getBestRxChannel();
                    if (bestRx != null) {
                        ActiveCall bestCall = bestRx.call;
                        if (bestCall != null) {
                            CallInstance session = bestCall.callSession;
                            ChannelItem2 bestChannel = getChannelForCall(bestCall);
                            Integer bestGid = bestChannel != null ? Integer.valueOf(bestChannel.entry.id) : null;
                            Debugger.i("CHLUC", "swipedCall: dwell on Call[" + session.instanceId + "] gid=" + bestGid);
                            disableImplicitDwellTimer();
                            ChannelItem2 dwellChannel = getChannelForCall(bestCall);
                            if (dwellChannel != null) {
                                dwell(dwellChannel);
                            }
                        }
                    }
                } else {
                    // With no RX calls, the last best RX call is dwelt on, and its timer starts
                    // right away through startDwellTimer.
                    ActiveCall lastCall = rxManager.lastBestRxCall;
                    if (lastCall != null) {
                        CallInstance session = lastCall.callSession;
                        ChannelItem2 lastChannel = getChannelForCall(lastCall);
                        Integer lastGid = lastChannel != null ? Integer.valueOf(lastChannel.entry.id) : null;
                        Debugger.i("CHLUC",
                                "swipedCall: no rx channels, dwell on Call[" + session.instanceId + "] gid=" + lastGid);
                        disableImplicitDwellTimer();
                        ChannelItem2 dwellChannel = getChannelForCall(lastCall);
                        if (dwellChannel != null) {
                            dwell(dwellChannel);
                        }
                        startDwellTimer();
                    }
                }
            }
        }
    }

    /**
     * Decides whether a call should take TX temporarily (dwell). It requires dwell enabled, the
     * call not already on TX, the TX channel's timer not in DWELLING, and no swiped call. The call
     * must also have higher priority and no emergency, or else be the dwell timer channel's call.
     */
    public final boolean shouldDwell(ActiveCall call) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "<this>");
        ChannelItem2 tx = getTxChannel();
        boolean isSelectedTx = kotlin.jvm.internal.Intrinsics.areEqual(tx != null ? tx.call : null, call);
        RxPriorityManager rxManager = rxChannelManager;
        ChannelItem2 best = rxManager.getBestChannel();
        ChannelItem2 bestRx = rxManager.getBestRxChannel();
        callManager.getClass();
        ActiveCall[] calls = CallManagerUseCase.getCalls();
        ChannelListUseCase owner = rxManager.useCase;
        boolean dwell = false;
        boolean higherPriority;
        priority: {
            // higherPriority is true outright when exactly one call exists or the call is the best
            // channel's call. A null call array counts as not exactly one.
            if ((calls == null || calls.length != 1) && !kotlin.jvm.internal.Intrinsics.areEqual(best != null ? best.call : null, call)) {
                if (kotlin.jvm.internal.Intrinsics.areEqual(bestRx != null ? bestRx.call : null, call)) {
                    int callPriority = rxManager.getPriority(call);
                    ChannelItem2 dwellingTx = owner.getDwellingTxChannel();
                    ActiveCall dwellingCall;
                    int dwellingPriority;
                    if (dwellingTx != null && (dwellingCall = dwellingTx.call) != null) {
                        dwellingPriority = rxManager.getPriority(dwellingCall);
                    } else {
                        dwellingPriority = -1;
                    }
                    // The best RX call beats the dwelling call only on strictly higher priority.
                    // With no dwelling call the bar is -1. Example: priorities 3 against 2 give
                    // true; 2 against 2 fall through to the timer check.
                    if (callPriority > dwellingPriority) {
                        higherPriority = true;
                        break priority;
                    }
                }
                // Otherwise the call counts as higher priority only while no dwell timer channel
                // exists.
                if (getDwellTimerChannel() != null) {
                    higherPriority = false;
                } else {
                    higherPriority = true;
                }
            } else {
                higherPriority = true;
            }
        }
        rxManager.logState("CHLUC shouldDwell");
        uiTunables.getClass();
        decide: {
            if (UiTunables.isDwellEnabled() && !isSelectedTx) {
                ChannelItem2 ownerTx = owner.getTxChannel();
                DwellTimer timer;
                DwellTimer$State state;
                if (ownerTx != null && (timer = ownerTx.dwellTimer) != null) {
                    state = timer.state;
                } else {
                    state = null;
                }
                if (state != DwellTimer$State.DWELLING) {
                    // An emergency call, or one without higher priority, can still dwell if it is
                    // the dwell timer channel's call. Otherwise the result stays false.
                    if (!higherPriority || call.isEmergency()) {
                        ChannelItem2 timerChannel = getDwellTimerChannel();
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(timerChannel != null ? timerChannel.call : null, call)) {
                            break decide;
                        }
                    }
                    if (swipedCall == null) {
                        dwell = true;
                    }
                }
            }
        }
        // From here to the return, values only feed the log. The TX and timer channels are looked
        // up again.
        boolean dwellEnabled = UiTunables.isDwellEnabled();
        ChannelItem2 tx2 = getTxChannel();
        Integer txGid = tx2 != null ? Integer.valueOf(tx2.entry.id) : null;
        ChannelItem2 tx3 = getTxChannel();
        String txName = TextHelpers.concatSensitive("selectedTxName=", tx3 != null ? tx3.getName() : null, ",");
        Integer bestGid = best != null ? Integer.valueOf(best.entry.id) : null;
        String bestName = TextHelpers.concatSensitive("bestName=", best != null ? best.getName() : null, ",");
        Integer bestRxGid = bestRx != null ? Integer.valueOf(bestRx.entry.id) : null;
        String bestRxName = TextHelpers.concatSensitive("bestRxName=", bestRx != null ? bestRx.getName() : null, ",");
        ChannelItem2 timerChannel = getDwellTimerChannel();
        boolean timerCallMatch = kotlin.jvm.internal.Intrinsics.areEqual(timerChannel != null ? timerChannel.call : null, call);
        ChannelItem2 timerChannel2 = getDwellTimerChannel();
        Integer timerGid = timerChannel2 != null ? Integer.valueOf(timerChannel2.entry.id) : null;
        ChannelItem2 timerChannel3 = getDwellTimerChannel();
        String timerName = PlatformLog.beSensitive(
                "timerChannelName=" + (timerChannel3 != null ? timerChannel3.getName() : null));
        StringBuilder builder = StringUtils.buildBoolMessage("shouldDwell ", dwell, ",dwellEnabled=", dwellEnabled,
                ",selectedTx=");
        builder.append(txGid);
        builder.append(",");
        builder.append(txName);
        builder.append("isSelectedTx=");
        StringUtils.appendBooleanParts(builder, isSelectedTx, ",isHigherPriority=", higherPriority, ",best=");
        StringUtils.appendStringAndLog(builder.append(bestGid).append(",").append(bestName).append("bestRxName=")
                .append(bestRxGid).append(",").append(bestRxName).append("dwellTimerCallMatch=").append(timerCallMatch)
                .append(",timerChannel=").append(timerGid).append(","), timerName, "CHLUC");
        return dwell;
    }

    /**
     * Rebuilds channelMap from a group list. It decides about the unknown and adhoc channels,
     * refreshes or creates one item per group entry, removes keys not in the list, and puts -2 and
     * -3 back when still needed. It can re-run CSM selection, and it notifies a structure change.
     * Runtime state of an existing item, such as its call, TX/RX state, dwell timer and flags,
     * carries over into the rebuilt item.
     */
    public final void adaptGroups(GroupList list, String reason) {
        Debugger.i("CHLUC", "adapt r=".concat(reason));
        TxChannelManager txManager = txChannelManager;
        if (txManager.txGroupId.get() == -1) {
            ChannelItem2 txChannel = getTxChannel();
            if (txChannel != null) {
                notifyChannelUpdate(txChannel.entry.id, "adapt");
            }
        }
        ConcurrentHashMap map = channelMap;
        long startTime = System.currentTimeMillis();
        int length = list.entries.length;
        HashSet presentIds = new HashSet<>(length);
        CommonUseCase commonUseCase = common;
        boolean sessionReady = commonUseCase.isSessionReady();
        boolean canTransmit = commonUseCase.canTransmit();
        // The unknown channel at -2 is deleted when its call is no longer active, or when the
        // call's group is now in the list, where that group's own channel takes the call.
        ChannelItem2 unknownChannel = (ChannelItem2) map.get(-2);
        if (unknownChannel != null) {
            ChannelItem2 unknownChannel2 = (ChannelItem2) map.get(-2);
            ActiveCall unknownCall;
            int unknownState;
            if (unknownChannel2 != null && (unknownCall = unknownChannel2.call) != null) {
                unknownState = unknownCall.callSession.callState;
            } else {
                unknownState = -1;
            }
            StringUtils.infoConcat("unknown call state ", CallState.getName(unknownState), "CHLUC");
            ActiveCall call = unknownChannel.call;
            List.Entry callEntry;
            int callGid;
            if (call != null && (callEntry = call.getGroupEntry()) != null) {
                callGid = callEntry.id;
            } else {
                callGid = -1;
            }
            boolean known;
            if (list.getEntryByGid(callGid) != null) {
                known = true;
            } else {
                known = false;
            }
            // A kept unknown channel is still removed by the key pass below and is put back only
            // if its call is among the SDK's active calls.
            if (!unknownChannel.isActive() || known) {
                StringUtils.infoBooleanMessage("unknown channel no longer needed - active=", unknownChannel.isActive(),
                        ",known=", known, "CHLUC");
                deleteUnknownChannel();
                unknownChannel = null;
            }
        } else {
            unknownChannel = null;
        }
        // Reuses an existing adhoc channel. Otherwise it creates one for the call manager's adhoc
        // call, unless that call belongs to a contact channel.
        ChannelItem2 adhocChannel = getAdhocChannel();
        CallManagerUseCase callManagerUseCase = callManager;
        if (adhocChannel != null) {
            ChannelItem2 adhoc2 = getAdhocChannel();
            String adhocName;
            if (adhoc2 != null) {
                adhocName = adhoc2.getName();
            } else {
                adhocName = null;
            }
            String nameInfo = TextHelpers.concatSensitive("adhocName=", adhocName, ",");
            ChannelItem2 adhoc3 = getAdhocChannel();
            ActiveCall adhocCall3;
            String title;
            if (adhoc3 != null && (adhocCall3 = adhoc3.call) != null) {
                title = adhocCall3.getTitle();
            } else {
                title = null;
            }
            String titleInfo = TextHelpers.concatSensitive("title=", title, ",");
            ChannelItem2 adhoc4 = getAdhocChannel();
            ActiveCall adhocCall4;
            Integer index;
            if (adhoc4 != null && (adhocCall4 = adhoc4.call) != null) {
                index = adhocCall4.callSession.instanceId;
            } else {
                index = null;
            }
            Debugger.v("CHLUC", "reuse existing adhoc channel: " + nameInfo + titleInfo + "index=" + index);
        } else {
            callManagerUseCase.getClass();
            ActiveCall adhocCall = CallManagerUseCase.findAdHocCall();
            if (adhocCall != null) {
                boolean inContactChannel = isCallInContactChannel(adhocCall);
                Debugger.v("CHLUC", "check if adhoc call is not for a contact channel " + inContactChannel);
                if (inContactChannel) {
                    adhocCall = null;
                }
                if (adhocCall != null) {
                    Debugger.v("CHLUC", "show adhoc call index=" + adhocCall.callSession.instanceId);
                    // addAdhocCallToChannel also notifies listeners and may select the call and
                    // channel for TX before the groups are processed.
                    addAdhocCallToChannel(adhocCall);
                    adhocChannel = (ChannelItem2) map.get(-3);
                } else {
                    adhocChannel = null;
                }
            } else {
                adhocChannel = null;
            }
        }
        // A name starting with "UID:" is replaced by the call originator's display name. The entry
        // is changed in place.
        if (adhocChannel != null && kotlin.text.StringsKt.startsWith(adhocChannel.getName(), "UID:", false)) {
            ActiveCall call = adhocChannel.call;
            String name = ParticipantDisplay.getDisplayName(call != null ? call.getOriginator() : null);
            adhocChannel.entry.name = name;
        }
        ConversationKey[] unreadKeys;
        // Asks the service's message database for the conversation keys with unopened messages.
        // Any missing link on the way, or a result that is not a ConversationKey array, means no
        // unread markers.
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    MessageCache messageCache = chatManager.messageCache;
                    if (messageCache != null) {
                        MessageDatabase database = messageCache.database;
                        database.getClass();
                        long nanoTime = System.nanoTime();
                        Debugger.v("MDB",
                                "SELECT metadata.cid,context.context FROM metadata JOIN context ON metadata.cid==context._id WHERE status=0 GROUP BY metadata.cid");
                        MessageCursorMapper executor = new MessageCursorMapper(database, 2);
                        Object result = database.db.query("SELECT metadata.cid,context.context FROM metadata JOIN context ON metadata.cid==context._id WHERE status=0 GROUP BY metadata.cid",
                                executor);
                        StringBuilder builder = new StringBuilder("got ");
                        boolean isKeys = result instanceof ConversationKey[];
                        Debugger.v("MDB",
                                builder.append(isKeys ? ((ConversationKey[]) result).length : 0)
                                .append(" contextInfos with unopened messages, took(\u00b5s)=")
                                .append((System.nanoTime() - nanoTime) / 1000L).toString());
                        if (isKeys) {
                            unreadKeys = (ConversationKey[]) result;
                        } else {
                            unreadKeys = null;
                        }
                    } else {
                        unreadKeys = null;
                    }
                } else {
                    unreadKeys = null;
                }
            } else {
                unreadKeys = null;
            }
        } else {
            unreadKeys = null;
        }
        // The gids of the unread keys. Null keys and null gids are skipped, and no keys gives an
        // empty list, so hasUnreadMessages ends up false for every group.
        Object unreadContextIds;
        if (unreadKeys != null) {
            if (unreadKeys.length == 0) {
                unreadKeys = null;
            }
            if (unreadKeys != null) {
                ArrayList ids = new ArrayList<>();
                unreadContextIds = ids;
                int keyCount = unreadKeys.length;
                for (int index = 0; index < keyCount; index++) {
                    ConversationKey key = unreadKeys[index];
                    Integer contextId;
                    if (key != null) {
                        contextId = key.gid;
                    } else {
                        contextId = null;
                    }
                    if (contextId != null) {
                        ids.add(contextId);
                    }
                }
            } else {
                unreadContextIds = EmptyList.INSTANCE;
            }
        } else {
            unreadContextIds = EmptyList.INSTANCE;
        }
        List.Entry[] entries = list.entries;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(entries, "entries");
        // Only GroupList entries are processed and recorded in presentIds. Any other entry type is
        // skipped, so a channel under such an id is removed by the key pass.
        Iterator iterator = (entries.length == 0 ? EmptyList.INSTANCE : kotlin.collections.ArraysKt.asIterable(entries)).iterator();
        int skipped = 0;
        int created = 0;
        int updated = 0;
        UiTunables tunables;
        while (true) {
            boolean hasNext = iterator.hasNext();
            tunables = uiTunables;
            if (!hasNext) {
                break;
            }
            List.Entry entry = (List.Entry) iterator.next();
            if (entry instanceof GroupList.Entry) {
                GroupList.Entry group = (GroupList.Entry) entry;
                ChannelItem2 existing = (ChannelItem2) map.get(group.id);
                ChannelItem2 channel;
                // An entry isSameEntry judges unchanged keeps its item and counts as skipped. A
                // changed entry gets a new item that carries the old item's runtime state and
                // counts as updated; a new group gets a fresh item and counts as created.
                if (!GroupListEntryUtil.isSameEntry(group, existing != null ? existing.entry : null)) {
                    if (existing != null) {
                        ActiveCall call = existing.call;
                        ESChatChannel$RxState rx = existing.rxState;
                        ESChatChannel$TxState tx = existing.txState;
                        DwellTimer dwellTimer = existing.dwellTimer;
                        boolean rxMessages = existing.rxMessages;
                        boolean hasUnreadMessages = existing.hasUnreadMessages;
                        boolean rxPending = existing.rxPending;
                        boolean txPending = existing.txPending;
                        boolean txCsmPending = existing.txCsmPending;
                        boolean emergencyFlag = existing.emergencyFlag;
                        boolean ending = existing.ending;
                        boolean removed = existing.removed;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rx, "rx");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tx, "tx");
                        UiTunables itemTunables;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemTunables = existing.uiTunables, "uiTunables");
                        TxChannelController itemCurrentTx;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemCurrentTx = existing.currentTx, "currentTX");
                        boolean holdsEmergency = existing.holdsEmergency;
                        boolean pinned = existing.pinned;
                        boolean txOnly = existing.txOnly;
                        channel = new ChannelItem2(group, call, rx, tx, dwellTimer, rxMessages, hasUnreadMessages,
                                rxPending, txPending, txCsmPending, itemTunables, itemCurrentTx, emergencyFlag, txOnly,
                                holdsEmergency, ending, removed, pinned);
                    } else {
                        UiTunables defaultTunables = uiTunables;
                        TxChannelController defaultCurrentTx = currentTx;
                        channel = new ChannelItem2(group, null, null, null, false, false, defaultTunables,
                                defaultCurrentTx, false, false, 259070);
                    }
                    map.put(group.id, channel);
                    if (existing != null) {
                        updated++;
                    } else {
                        created++;
                    }
                } else {
                    skipped++;
                    channel = (ChannelItem2) map.get(group.id);
                }
                // Items marked removed are not refreshed, but their ids still go into presentIds,
                // so they stay in the map.
                if (channel != null && !channel.removed) {
                    // groupType 6 channels show the contact's display name when the contact is
                    // known. The entry's name is changed in place.
                    if (group.groupType == 6) {
                        ContactList.Entry contact = contacts.getContactEntry(group.uid);
                        if (contact != null) {
                            group.name = ParticipantDisplay.getDisplayName(contact, false);
                        }
                    }
                    // RX messaging needs a ready session. Location is cleared on the entry itself
                    // when the user cannot transmit.
                    channel.rxMessages = group.rxMessages && sessionReady;
                    group.hasLocation = group.hasLocation && canTransmit;
                    callManagerUseCase.getClass();
                    ActiveCall[] calls = CallManagerUseCase.getCalls();
                    ActiveCall channelCall;
                    // Takes the first call whose active group id equals the channel id. Failing
                    // that, a groupType 6 channel that is not active, whose uid matches the other
                    // participant, gets the one-to-one call; otherwise the channel has no call.
                    // isActive is read here before channel.call is replaced below.
                    findCall: {
                        if (calls != null) {
                            int callCount = calls.length;
                            int index = 0;
                            while (true) {
                                if (index < callCount) {
                                    channelCall = calls[index];
                                    if (channelCall.callSession.getActiveGroupId() != channel.entry.id) {
                                        index++;
                                        continue;
                                    }
                                } else {
                                    channelCall = null;
                                }
                                if (channelCall != null) {
                                    break findCall;
                                }
                                break;
                            }
                        }
                        Participant other;
                        if (group.groupType == 6 && !channel.isActive()
                                && (other = callManagerUseCase.getOtherParticipant()) != null
                                && group.uid == other.userId) {
                            channelCall = callManagerUseCase.findOneToOneCall();
                        } else {
                            channelCall = null;
                        }
                    }
                    channel.call = channelCall;
                    channel.callActive = channelCall != null && channelCall.isActive();
                    tunables.getClass();
                    ESChatChannel$RxState rxState;
                    // Order of the RX rules: SCI mode, then groupType 0, then blockable groups
                    // with capability 22 (receivers other than type 3 are DISABLED when blocked
                    // and ENABLED otherwise; the rest are INITIATE_ONLY), then defaultRxState.
                    // Example: a blocked, blockable receiver of type 1 with capability 22 becomes
                    // DISABLED.
                    if (UiTunables.isSciMode()) {
                        rxState = ESChatChannel$RxState.SINGLE_CHANNEL_MODE;
                    } else if (group.groupType == 0) {
                        rxState = ESChatChannel$RxState.INITIATE_ONLY;
                    } else if (group.blockable && commonUseCase.hasCapability(22)) {
                        if (group.isReceiver && group.groupType != 3) {
                            if (group.blocked) {
                                rxState = ESChatChannel$RxState.DISABLED;
                            } else {
                                rxState = ESChatChannel$RxState.ENABLED;
                            }
                        } else {
                            rxState = ESChatChannel$RxState.INITIATE_ONLY;
                        }
                    } else {
                        rxState = defaultRxState;
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rxState, "<set-?>");
                    channel.rxState = rxState;
                    int id = group.id;
                    ESChatChannel$TxState txState;
                    txSelection: {
                        // The TX group becomes SELECTED unless it is listen-only. A listen-only TX
                        // group falls through to the dwell and monitor checks.
                        if (id == txManager.txGroupId.get() && !group.listenOnly) {
                            Debugger.i("CHLUC", "set selected " + group.id + " getTxState");
                            txState = ESChatChannel$TxState.SELECTED;
                        } else {
                            if (group.id == txManager.dwellGroupId.get()) {
                                Configuration configuration = this.configManager.getConfiguration();
                                Configuration.IntParameter dwellTimerParameter;
                                Integer dwellUse;
                                if (configuration != null && (dwellTimerParameter = configuration.dwellTimer) != null) {
                                    dwellUse = dwellTimerParameter.use;
                                } else {
                                    dwellUse = null;
                                }
                                // The dwell group shows DWELL_TIMER_ACTIVE only while the
                                // configured dwell timer use is above 0. With use 0 or no
                                // configuration, the checks below apply.
                                if (((dwellUse != null ? dwellUse.intValue() : 0) > 0 ? 1 : 0) != 0) {
                                    txState = ESChatChannel$TxState.DWELL_TIMER_ACTIVE;
                                    break txSelection;
                                }
                            }
                            if (group.listenOnly) {
                                ChatServiceBinder binder;
                                ESChatManager chatManager;
                                Integer activeChannel;
                                if (ServiceBinder.bound && (binder = ServiceBinder.service) != null
                                        && (chatManager = binder.service.chatManager) != null) {
                                    activeChannel = chatManager.channelSelectionManager.getCurrentChannelNumber();
                                } else {
                                    activeChannel = null;
                                }
                                int channelNumber = group.channelNumber;
                                // A listen-only group is MONITOR_ONLY_SELECTED when its
                                // channelNumber equals the active channel number; otherwise, or
                                // with no active number, it is MONITOR_ONLY.
                                txState = activeChannel == null || activeChannel.intValue() != channelNumber
                                        ? ESChatChannel$TxState.MONITOR_ONLY
                                        : ESChatChannel$TxState.MONITOR_ONLY_SELECTED;
                            } else {
                                txState = ESChatChannel$TxState.NOT_SELECTED;
                            }
                        }
                    }
                    channel.setTxState(txState);
                    channel.hasUnreadMessages = ((java.util.List) unreadContextIds).contains(group.id);
                    Pair pair = dwellPair;
                    // The tracked dwell timer goes onto the rebuilt item with the same gid, so the
                    // new item does not lose the running timer.
                    if (pair != null && ((Number) pair.getFirst()).intValue() == group.id) {
                        Pair pair2 = dwellPair;
                        channel.dwellTimer = pair2 != null ? (DwellTimer) pair2.getSecond() : null;
                    }
                    // Pending flags are cleared on every pass, so a deferred TX or RX change shown
                    // as pending is reset by a rebuild.
                    channel.rxPending = false;
                    channel.txPending = false;
                }
                presentIds.add(group.id);
            }
        }
        // Starts at 1. It stays 1 only when the adhoc channel gets deleted below, which counts as
        // a structure change for the CSM check.
        int adhocRemoved = 1;
        Collection present = presentIds;
        Set removedIds;
        try {
            Set keys = ((AbstractMap) map).keySet();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keys, "<this>");
            // Removes every key not in presentIds, and every key when presentIds is empty. Keys -2
            // and -3 are not group ids in the list, so they go here too; the unknown and adhoc
            // channels are put back afterwards when still needed.
            if (!present.isEmpty()) {
                LinkedHashSet missing = new LinkedHashSet<>();
                for (Object key : keys) {
                    if (!present.contains(key)) {
                        missing.add(key);
                    }
                }
                removedIds = missing;
            } else {
                removedIds = kotlin.collections.CollectionsKt.toSet(keys);
            }
            Iterator removedIterator = removedIds.iterator();
            while (removedIterator.hasNext()) {
                map.remove(Integer.valueOf(((Number) removedIterator.next()).intValue()));
            }
            callManagerUseCase.getClass();
            if (ServiceBinder.bound) {
                ChatServiceBinder binder = ServiceBinder.service;
                if (binder != null) {
                    ESChatManager chatManager = binder.service.chatManager;
                    if (chatManager != null) {
                        ActiveCall[] activeCalls = chatManager.callManager.getActiveCalls();
                        if (activeCalls != null) {
                            for (ActiveCall activeCall : (ArrayList<ActiveCall>) kotlin.collections.ArraysKt.filterNotNull(activeCalls)) {
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activeCall, "call");
                                ActiveCall unknownCall;
                                if (unknownChannel != null) {
                                    unknownCall = unknownChannel.call;
                                } else {
                                    unknownCall = null;
                                }
                                // The unknown channel returns to -2 only when its call is still
                                // one of the SDK's active calls.
                                if (kotlin.jvm.internal.Intrinsics.areEqual(unknownCall, activeCall)) {
                                    map.put(-2, unknownChannel);
                                }
                            }
                        }
                    }
                }
            }
        } catch (NoSuchElementException e) {
            Debugger.e("CHLUC", "adaptGroups: removal failed.", e);
            // If removal fails, removedIds is treated as empty, so the CSM check and the log see
            // no deletions.
            removedIds = EmptySet.INSTANCE;
        }
        RxUpdateTimer timer = this.rxUpdateTimer;
        // The RX update timer is reset before and after listeners are notified.
        timer.reset();
        if (adhocChannel != null) {
            // The adhoc channel is kept when it holds TX or is active. Otherwise it is deleted,
            // ending no call because keepCall is false only matters for an active call, and user
            // TX is restored if TX was on -2.
            if (txManager.txGroupId.get() != -3 && !adhocChannel.isActive()) {
                deleteAdhocChannel(false);
            } else {
                map.put(-3, adhocChannel);
                adhocRemoved = 0;
            }
        } else {
            adhocRemoved = 0;
        }
        // After any created, updated or removed channel, or a deleted adhoc channel, CSM mode
        // re-selects TX by the active channel number, unless media is ready.
        if ((created > 0 || updated > 0 || !removedIds.isEmpty() || adhocRemoved != 0) && tunables.isCsmEnabled()) {
            callManagerUseCase.getClass();
            if (!CallManagerUseCase.isMediaReady()) {
                selectTxCsm();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        int size = map.entrySet().size();
        int removedCount = removedIds.size();
        String unknownInfo = "";
        String adhocInfo;
        if (adhocChannel == null
                || (adhocInfo = StringUtils.concatThreeStrings("adhoc=", adhocChannel.getName(), ",")) == null) {
            adhocInfo = "";
        }
        if (unknownChannel != null) {
            String unknownName = StringUtils.concatThreeStrings("unknown=", unknownChannel.getName(), ",");
            if (unknownName != null) {
                unknownInfo = unknownName;
            }
        }
        StringBuilder builder = StringUtils.buildTwoIntMessage("adaptGroups done entries=", size, ",created=", created,
                ",updated=");
        StringUtils.appendFourParts(builder, updated, ",skipped=", skipped, ",deleted=");
        Debugger.i("CHLUC",
                builder.append(removedCount).append(",").append(adhocInfo).append(unknownInfo).append("time=")
                .append(elapsed).append("ms").toString());
        // adhoc=false is passed even when an adhoc channel exists. addAdhocCallToChannel already
        // sent adhoc=true when it created one.
        notifyStructureChange("adapt r=".concat(reason), false);
        timer.reset();
    }

    /** The stored TX group selection (currentTx keeps the last selected TX group id and its preference). */
    public final TxChannelController getGroupPreferences() {
        return currentTx;
    }

    /**
     * Starts the timer held in dwellPair and updates that gid's channel. It does nothing without a
     * pair.
     */
    public final void startDwellTimer() {
        Pair pair = dwellPair;
        if (pair != null) {
            int gid = ((Number) pair.getFirst()).intValue();
            DwellTimer timer = (DwellTimer) pair.getSecond();
            Debugger.v("CHLUC", "startDwellTimer on " + gid);
            timer.start();
            notifyChannelUpdate(gid, "startDwellTimer");
        }
    }

    /**
     * Creates the adhoc channel at key -3 from a call. It builds a local group entry, puts the
     * item under -3 (replacing any previous one), notifies listeners, and may select the call and
     * channel for TX.
     */
    public final void addAdhocCallToChannel(ActiveCall call) {
        String title = TextHelpers.concatSensitive("title=", call.getTitle(), ",");
        CallInstance session = call.callSession;
        int floorState = call.getFloorState();
        int callType = session.getCallType();
        boolean groupCall = session.isGroupCall();
        boolean selectedRx = call.isSelectedRx();
        int state = session.callState;
        TxChannelManager txManager = txChannelManager;
        int txGid = txManager.txGroupId.get();
        boolean mo = session.isMo();
        int type = session.getCallType();
        StringBuilder builder = TextHelpers.buildMessage("addAdhocCallToChannel ", title, "index=");
        StringUtils.appendFourParts(builder, session.instanceId, ",floorState=", floorState, ",callType=");
        StringUtils.appendIntAndLog(builder.append(callType).append(",isGroupCall=").append(groupCall)
                .append(",isSelectedRx=").append(selectedRx).append(",state=").append(state).append(",TXCM.ID=")
                .append(txGid).append(",MO=").append(mo).append(",TYPE="), type, "CHLUC");
        ConcurrentHashMap map = channelMap;
        Integer adhocKey = -3;
        String title2 = TextHelpers.concatSensitive("title=", call.getTitle(), ",");
        Participant originator = call.getOriginator();
        Integer originatorId = originator != null ? Integer.valueOf(originator.userId) : null;
        Participant originator2 = call.getOriginator();
        String originatorName = TextHelpers.concatSensitive("originatorName=",
                originator2 != null ? originator2.name : null, ",");
        Debugger.i("CHLUC", "createAdhocChannel " + title2 + "originator=" + originatorId + "," + originatorName);
        boolean rxMessages;
        if (call.supportsMessaging() && common.isSessionReady()) {
            rxMessages = true;
        } else {
            rxMessages = false;
        }
        GroupList.Entry entry = new GroupList.Entry();
        Participant[] participants = call.getParticipants();
        int participantCount;
        if (participants != null) {
            participantCount = participants.length;
        } else {
            participantCount = 0;
        }
        String name;
        // More than two participants use the string resource with the participant count minus one.
        // Example: four participants pass 3. Two or fewer use the call's display name from
        // channelDisplayName.
        if (participantCount > 2) {
            Object[] args = {participantCount - 1};
            name = context.getString(2131886171, args);
        } else {
            name = channelDisplayName.callDisplayName(call);
            Debugger.v("CHLUC", "createAdhocChannel " + name);
        }
        entry.name = name;
        // The entry uses id -3 and channel number -2. It matches no real group, and
        // getAdhocChannel finds it by this id.
        entry.id = -3;
        entry.channelNumber = -2;
        entry.presence = 2;
        entry.blockable = false;
        entry.rxMessages = rxMessages;
        Participant[] participants2 = call.getParticipants();
        boolean hasLocation;
        // Location is shown when any participant's contact has hasLocationCall. Unknown contacts
        // count as false.
        location: {
            if (participants2 != null) {
                for (Participant participant : participants2) {
                    ContactList.Entry contact = contacts.getContactEntry(participant.userId);
                    if (contact != null ? contact.hasLocationCall : false) {
                        hasLocation = true;
                        break location;
                    }
                }
            }
            hasLocation = false;
        }
        entry.hasLocation = hasLocation;
        Participant[] participants3 = call.getParticipants();
        boolean hasUnreadMessages = messages.hasActiveAdhocChannelMessage(participants3);
        uiTunables.getClass();
        ESChatChannel$RxState rxState = UiTunables.isSciMode() ? ESChatChannel$RxState.SINGLE_CHANNEL_MODE
                : ESChatChannel$RxState.ENABLED;
        // If TX already points at -3, the new item starts SELECTED so the list matches
        // txChannelManager.
        ESChatChannel$TxState txState = txManager.txGroupId.get() == -3 ? ESChatChannel$TxState.SELECTED
                : ESChatChannel$TxState.NOT_SELECTED;
        ChannelItem2 channel = new ChannelItem2(entry, call, rxState, txState, rxMessages, hasUnreadMessages, uiTunables,
                currentTx, false, false, 258960);
        map.put(adhocKey, channel);
        notifyStructureChange("addAdhocCallToChannelList", true);
        notifyChannelUpdate(-3, "addAdhocCallToChannelList");
        // shouldAutoSelectAdhocForTx decides whether the adhoc call takes TX. If so, the SDK's TX
        // call is set first, then the channel. selectTxChannel ignores the request when TX is
        // already -3.
        if (shouldAutoSelectAdhocForTx(call)) {
            Debugger.i("CHLUC", "addAdhocCallToChannelList select for TX");
            selectCall(call, false);
            ChannelItem2 adhoc = getAdhocChannel();
            if (adhoc != null) {
                selectTxChannel(adhoc, ChannelListUseCase$TxSelectionType.APP,
                        "addAdhocCallToChannelList isAlert=" + (session.getCallType() == 1));
            } else {
                Debugger.w("CHLUC", "cannot select adhoc channel because it doesn't exist");
            }
        }
    }

    /**
     * Writes gid to the preference only when the channel at the stored preference id differs from
     * the current TX channel. Example: stored 5 and TX now 7 writes gid; stored 7 and TX 7 writes
     * nothing. A stored id with no channel counts as null, and differs from any existing TX
     * channel.
     */
    public final void storeTxChannelToPref(int gid) {
        ConcurrentHashMap map = channelMap;
        TxChannelController controller = currentTx;
        ChannelItem2 stored = (ChannelItem2) map.get(controller.txChannelId.get());
        Integer storedGid = stored != null ? Integer.valueOf(stored.entry.id) : null;
        ChannelItem2 tx = getTxChannel();
        if (!kotlin.jvm.internal.Intrinsics.areEqual(storedGid, tx != null ? Integer.valueOf(tx.entry.id) : null)) {
            controller.setTxChannelPref(gid);
            int key = controller.getTxChannelPref();
            ChannelItem2 tx2 = getTxChannel();
            Integer txGid = tx2 != null ? Integer.valueOf(tx2.entry.id) : null;
            ChannelItem2 tx3 = getTxChannel();
            String name = PlatformLog.beSensitive("name=" + (tx3 != null ? tx3.getName() : null));
            StringUtils.appendStringAndLog(
                    new StringBuilder("storeTxChannelToPref k={").append(key).append("}v=").append(txGid).append(" "),
                    name, "CHLUC");
        }
    }

    /**
     * Handles a block or unblock request. It proceeds when the channel is active or its blocked
     * flag differs from block. Example: blocked=false and block=true proceed; an inactive channel
     * already in the requested state does nothing. A channel with an active emergency is left
     * unchanged. The DND toggle needs isHighPriority, capability 22, blockable and receiver
     * together.
     */
    public final void blockChannel(int gid, boolean block) {
        ConcurrentHashMap map = channelMap;
        ChannelItem2 channel = (ChannelItem2) map.get(gid);
        boolean changed = false;
        if (channel != null) {
            boolean change;
            if (!channel.isActive() && !(channel.entry.blocked ^ block)) {
                change = false;
            } else {
                change = true;
            }
            TextHelpers.debugInfoBoolean("blockChannel ", "CHLUC", change);
            if (change) {
                ChannelItem2 target = (ChannelItem2) map.get(gid);
                if (target != null) {
                    boolean emergencyActive = target.isEmergencyActive();
                    Debugger.i("CHLUC",
                            "transitionRxState: id=" + gid + ", channel=" + target + ", emergencyActive=" + emergencyActive);
                    if (!target.isEmergencyActive()) {
                        boolean highPriority = target.isHighPriority();
                        GroupList.Entry entry = target.entry;
                        if (highPriority && common.hasCapability(22) && entry.blockable && entry.isReceiver) {
                            changed = true;
                        }
                        // Groups of type 3 skip the call and toggle handling but are still
                        // notified.
                        if (entry.groupType != 3) {
                            if (target.isActive()) {
                                if (!target.ending) {
                                    // The call ends once with reason 28 when the entry is not
                                    // blocked and the toggle applies, otherwise with reason 2.
                                    // ending stops a second end.
                                    int endReason = !entry.blocked && changed ? 28 : 2;
                                    ActiveCall call = target.call;
                                    if (call != null) {
                                        Debugger.i("CHLUC", "endCall " + PlatformLog.beSensitive("name=" + entry.name));
                                        call.end(endReason);
                                        target.ending = true;
                                    } else {
                                        Debugger.w("CHLUC", "endCall: Call not available");
                                    }
                                }
                                // If the channel held TX, the implicit dwell timer is dropped, and
                                // dwell moves to the best RX call when shouldDwell allows it.
                                if (target.equals(getTxChannel())) {
                                    disableImplicitDwellTimer();
                                    ChannelItem2 bestRx = rxChannelManager.getBestRxChannel();
                                    if (bestRx != null) {
                                        ActiveCall bestCall = bestRx.call;
                                        if (bestCall != null && shouldDwell(bestCall)) {
                                            ChannelItem2 dwellChannel = getChannelForCall(bestCall);
                                            if (dwellChannel != null) {
                                                dwell(dwellChannel);
                                            }
                                        }
                                    }
                                }
                                // An active, unblocked entry is toggled after its call ends. An
                                // active, blocked entry only has its call ended.
                                if (changed && !entry.blocked) {
                                    Debugger.i("CHLUC", "transitionRxState: change dnd state of active entry");
                                    toggleBlock(target);
                                }
                            } else if (changed) {
                                Debugger.i("CHLUC", "transitionRxState: change dnd state of entry");
                                toggleBlock(target);
                            }
                        }
                        notifyChannelUpdate(gid, "transitionRxState");
                    }
                } else {
                    Debugger.i("CHLUC", "transitionRxState: id=" + gid + " not in map");
                }
                // Logged as changed whenever the request proceeded, even when no toggle happened.
                changed = true;
            }
        }
        TextHelpers.appendAndDebugInfo(StringUtils.buildIntBoolMessage("blockChannel ", gid, " block: ", block, " -> "),
                changed, "CHLUC");
    }

    /**
     * Flips the entry's DND state. It marks the channel pending first, posts the RX update timer's
     * expiry task in 1000 ms, launches the RX update coroutine, and then sets DND to the opposite
     * of the current blocked flag.
     */
    public final void toggleBlock(ChannelItem2 channel) {
        GroupList.Entry entry = channel.entry;
        int gid = entry.id;
        boolean blocked = entry.blocked;
        ESChatChannel$RxState rxState = channel.rxState;
        String name = PlatformLog.beSensitive("name=".concat(channel.getName()));
        Debugger.i("CHLUC",
                StringUtils.buildIntBoolMessage("toggleBlock gid=", gid, " blocked=", blocked, " ").append(rxState)
                .append(" ").append(name).toString());
        // The pending mark goes into the TX or RX flag depending on useSingleCall, so the list can
        // show the change before the server confirms it.
        notifyRxChange(channel, true);
        Debugger.v("CHLUC", "startRxUpdateTimer");
        RxUpdateTimer timer = this.rxUpdateTimer;
        timer.getClass();
        Debugger.v("RXUT", "start");
        timer.reset();
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    chatManager.timers.postDelayed(timer.expireTask, 1000L);
                }
            }
        }
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListUseCase$startRxUpdateTimer$1(this, null));
        // Offline, the change is not sent. Instead an ActionInvoker for this channel is registered
        // through the RX update timer's expiry handling in the timer's own scope.
        if (common.isNotInUnavailableState()) {
            CommonUseCase.setDndState(entry, !entry.blocked);
        } else {
            Debugger.w("CHLUC", "toggleBlock: ignored because the network is offline.");
            ActionInvoker retryBlock = new ActionInvoker(this, 17, channel);
            Debugger.v("RXUT", "register block " + retryBlock.hashCode());
            RxUpdateTimer$onExpire$1 onExpire = new RxUpdateTimer$onExpire$1(retryBlock, timer, null);
            kotlinx.coroutines.BuildersKt.launch(timer.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, onExpire);
        }
    }

    /**
     * Turns the channel list on (setConfig: it registers when the configuration has channels) or
     * off (cleanup: the jobs and listeners go), e.g. off on sign-out.
     */
    public final void setEnabled(boolean enabled) {
        Debugger.i("CHLUC", "setEnabled " + enabled);
        if (enabled) {
            setConfig();
        } else {
            cleanup();
        }
    }

    /** Drops every channel and tells the list listeners the structure changed. */
    public final void clearChannels() {
        Debugger.i("CHLUC", "clearChannels");
        channelMap.clear();
        notifyStructureChange("clearChannels", false);
    }

    /** Reloads the channel list: the channels go and are built again from the current group list. */
    public final void reset() {
        Debugger.i("CHLUC", "reset");
        clearChannels();
        GroupList groupList = groups.getGroupList();
        if (groupList != null) {
            adaptGroups(groupList, "reset");
        }
    }

    /**
     * Only launches the cleanup coroutine and returns before it runs. State it clears may still be
     * in use right after this call.
     */
    public final void cleanup() {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListUseCase$cleanup$1(this, null));
    }

    /**
     * Prepares a TX change and hands it to applyTxState. A user-driven request drops the implicit
     * dwell timer and sets skipDefaultSelection for SCI mode with active media. A gid missing from
     * channelMap does nothing beyond that.
     */
    public final void transitionTxState(int gid, ChannelListUseCase$TxSelectionType selectionType, String reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionType, "selectionType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        ConcurrentHashMap map = channelMap;
        boolean containsKey = map.containsKey(gid);
        Debugger.i("CHLUC",
                "transitionTxState gid=" + gid + " selectionType=" + selectionType + ",contains=" + containsKey
                + ",reason=" + reason);
        boolean userDriven = selectionType.isUserDriven();
        CallManagerUseCase callManagerUseCase = callManager;
        UiTunables tunables = uiTunables;
        if (userDriven) {
            disableImplicitDwellTimer();
            tunables.getClass();
            boolean skip;
            if (UiTunables.isSciMode()) {
                callManagerUseCase.getClass();
                if (CallManagerUseCase.isMediaActive() && selectionType.isUserDriven()) {
                    skip = true;
                } else {
                    skip = false;
                }
            } else {
                skip = false;
            }
            skipDefaultSelection = skip;
            boolean sciMode = UiTunables.isSciMode();
            callManagerUseCase.getClass();
            boolean inCall = CallManagerUseCase.isMediaActive();
            Debugger.v("CHLUC",
                    StringUtils.buildBoolMessage("sciUserSelection ", skip, " sci=", sciMode, ",incall=").append(inCall)
                    .toString());
        }
        ChannelItem2 channel = (ChannelItem2) map.get(gid);
        if (channel != null) {
            ChannelItem2 tx = getTxChannel();
            if (tx != null) {
                // Recorded only when some channel already holds TX.
                pendingTxGid.set(gid);
                if (tx.isActive()) {
                    ChannelItem2 target = (ChannelItem2) map.get(gid);
                    // Moving TX away from an active call to a channel without an active call first
                    // clears the SDK's selected call.
                    if (target == null || !target.isActive()) {
                        ActiveCall call = tx.call;
                        Debugger.i("CHLUC",
                                "transitionTxState: clear TX from active call i="
                                + String.valueOf(call != null ? Integer.valueOf(call.callSession.instanceId) : null)
                                + " before selecting gid=" + gid);
                        callManagerUseCase.getClass();
                        CallManagerUseCase.setSelectedCall(null);
                    }
                }
            }
            applyTxState(channel, selectionType, reason);
            tunables.getClass();
            // In SCI mode, an adhoc channel left NOT_SELECTED after the change is deleted, and its
            // active call is ended.
            if (UiTunables.isSciMode()) {
                ChannelItem2 adhoc = getAdhocChannel();
                if ((adhoc != null ? adhoc.txState : null) == ESChatChannel$TxState.NOT_SELECTED) {
                    Debugger.i("CHLUC", "transitionTxState: deselecting adhoc channel in SCI mode");
                    deleteAdhocChannel(false);
                }
            }
        }
    }

    /**
     * Transitions the current TX channel, which applyTxState handles as the channel already
     * holding TX. It does nothing when no channel holds TX.
     */
    public final void clearTxChannel(ChannelListUseCase$TxSelectionType selectionType, String reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionType, "selectionType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        ChannelItem2 tx = getTxChannel();
        if (tx != null) {
            selectTxIfActive(tx, selectionType, reason);
        }
    }

    /**
     * Applies a TX change to channel based on its current TX state ordinal. While transmitting,
     * nothing changes except an optional CSM pending mark. Ordinals 0 to 4 each have a case and
     * any higher ordinal throws. Afterwards, user-driven changes update userSetTx and the
     * preference, and TX listeners hear the new TX channel.
     */
    public final void applyTxState(ChannelItem2 channel, ChannelListUseCase$TxSelectionType type, String reason) {
        ConcurrentHashMap map = channelMap;
        LinkedHashMap timerChannels = new LinkedHashMap<>();
        for (Map.Entry mapEntry : (Set<Map.Entry>) map.entrySet()) {
            if (((ChannelItem2) mapEntry.getValue()).dwellTimer != null) {
                timerChannels.put(mapEntry.getKey(), mapEntry.getValue());
            }
        }
        timerChannels.values();
        String typeName = type.name();
        int gid = channel.entry.id;
        String name = TextHelpers.concatSensitive("name=", channel.getName(), ",");
        ChannelItem2 tx = getTxChannel();
        Integer txGid = tx != null ? Integer.valueOf(tx.entry.id) : null;
        ChannelItem2 tx2 = getTxChannel();
        String txName = TextHelpers.concatSensitive("txChannelName=", tx2 != null ? tx2.getName() : null, ",");
        ChannelItem2 dwellingTx = getDwellingTxChannel();
        ChannelItem2 timerChannel = getDwellTimerChannel();
        Integer timerGid = timerChannel != null ? Integer.valueOf(timerChannel.entry.id) : null;
        ChannelItem2 timerChannel2 = getDwellTimerChannel();
        String timerName = TextHelpers.concatSensitive("dwellTimerChannelName=",
                timerChannel2 != null ? timerChannel2.getName() : null, ",");
        ChannelItem2 dwellingTx2 = getDwellingTxChannel();
        Integer dwellingGid = dwellingTx2 != null ? Integer.valueOf(dwellingTx2.entry.id) : null;
        ChannelItem2 dwellingTx3 = getDwellingTxChannel();
        String dwellingName = TextHelpers.concatSensitive("dwellingTxChannelName=",
                dwellingTx3 != null ? dwellingTx3.getName() : null, ",");
        Debugger.i("CHLUC",
                StringUtils.buildStringMessage("transitionTxState r=", reason, ",type=", typeName, ",gid=").append(gid)
                .append(",").append(name).append("txChannel=").append(txGid).append(",").append(txName)
                .append(dwellingTx).append("=").append(timerGid).append(",").append(timerName)
                .append("dwellingTxChannel=").append(dwellingGid).append(",").append(dwellingName).toString());
        callManager.getClass();
        // TX is never moved while any call is transmitting. It returns early, so TX listeners are
        // not notified and userSetTx is not updated.
        boolean transmitting = CallManagerUseCase.isTransmitting();
        UiTunables tunables = uiTunables;
        if (transmitting) {
            ActiveCall[] calls = CallManagerUseCase.getCalls();
            ArrayList transmittingCalls;
            if (calls != null) {
                transmittingCalls = new ArrayList<>();
                for (ActiveCall call : calls) {
                    if (call.getFloorState() == 2) {
                        transmittingCalls.add(call);
                    }
                }
            } else {
                transmittingCalls = null;
            }
            ActiveCall transmittingCall;
            if (transmittingCalls != null) {
                transmittingCall = (ActiveCall) kotlin.collections.CollectionsKt.firstOrNull(transmittingCalls);
            } else {
                transmittingCall = null;
            }
            Debugger.w("CHLUC",
                    "transitionTxState: Cannot change TX while transmitting to i="
                    + String.valueOf(transmittingCall != null ? Integer.valueOf(transmittingCall.callSession.instanceId)
                    : null));
            // Only a NOT_SELECTED channel, with feature flags attached and not locked, records
            // whether the blocked request came from CSM.
            if (channel.txState == ESChatChannel$TxState.NOT_SELECTED && tunables.featureFlags.isAttached()
                    && !tunables.isLocked()) {
                channel.txCsmPending = type == ChannelListUseCase$TxSelectionType.USER_CSM;
            }
            return;
        }
        ESChatChannel$TxState previousTx = channel.txState;
        int ordinal = previousTx.ordinal();
        GroupList.Entry entry = channel.entry;
        switch (ordinal) {
            case 0:
                // Ordinal 0 (logged as already selected): with a dwell timer channel only the
                // dwell is cancelled; otherwise TX is taken off this channel, and txChannelManager
                // is cleared too.
                if (getDwellTimerChannel() != null) {
                    disableDwell(false);
                    break;
                }
                disableTx(channel, true, "already selected");
                break;
            // Ordinal 2: moves TX from the current TX channel to this one, or defers the move
            // while the current call's floor state does not allow release.
            case 2:
                {
                    ChannelItem2 current = getTxChannel();
                    if (current != null) {
                        boolean active = current.isActive();
                        HashSet releasableStates = current.txReleasableFloorStates;
                        ActiveCall currentCall = current.call;
                        Integer floorState = currentCall != null ? Integer.valueOf(currentCall.getFloorState()) : null;
                        Debugger.i("CHL",
                                "isTxReleaseReady isActive=" + active + " txReleasableFloorStates=" + releasableStates
                                + " callFloorState=" + floorState);
                        boolean active2 = current.isActive();
                        GroupList.Entry currentEntry = current.entry;
                        release: {
                            // An inactive current channel is released at once. An active one is
                            // released only when its call's floor state is in
                            // txReleasableFloorStates. Any other state defers the change.
                            if (active2) {
                                if (current.isActive()) {
                                    ActiveCall currentCall2 = current.call;
                                    if (kotlin.collections.CollectionsKt.contains(releasableStates,
                                            currentCall2 != null ? Integer.valueOf(currentCall2.getFloorState()) : null)) {
                                        break release;
                                    }
                                }
                                int blockedGid = entry.id;
                                String blockedName = PlatformLog.beSensitive("name=".concat(channel.getName()));
                                boolean channelActive = channel.isActive();
                                ActiveCall channelCall = channel.call;
                                Integer channelFloor = channelCall != null ? Integer.valueOf(channelCall.getFloorState())
                                        : null;
                                Debugger.i("CHLUC",
                                        TextHelpers.concatIntStringIntString(blockedGid,
                                        "transitionTxState: TX change blocked due to floor state. setup listener. gid=",
                                        " ", blockedName, " active=").append(channelActive).append(" floor=")
                                        .append(channelFloor).toString());
                                // Only one deferred change exists at a time. The older one's
                                // handler and scheduled task are removed before the new one is set
                                // up.
                                CallEventDispatcher previousJob = pendingTxJob;
                                if (previousJob != null) {
                                    Debugger.i("CHLUC", "pendingTxJob: cancel");
                                    previousJob.clearPendingTxChange();
                                    ChannelListUseCase owner = (ChannelListUseCase) previousJob.peer;
                                    owner.callEventListener.handlers.remove(Integer.valueOf(previousJob.hashCode()));
                                    if (ServiceBinder.bound) {
                                        ChatServiceBinder binder = ServiceBinder.service;
                                        if (binder != null) {
                                            ESChatManager chatManager = binder.service.chatManager;
                                            if (chatManager != null) {
                                                TimerWrapper timerWrapper = chatManager.timers;
                                                ExpiringTimerTask task = (ExpiringTimerTask) previousJob.listeners;
                                                if (((TimerManager) timerWrapper.timerManager).isScheduled(task)) {
                                                    chatManager.timers.remove(task);
                                                }
                                            }
                                        }
                                    }
                                    owner.pendingTxJob = null;
                                }
                                // host is the channel giving up TX and ref is the one asking for
                                // it. The job's task is posted for 1000 ms and its handler listens
                                // for call events.
                                CallEventDispatcher job = new CallEventDispatcher();
                                job.peer = this;
                                job.host = current;
                                job.ref = channel;
                                job.listeners = new ExpiringTimerTask(job, 4, this);
                                pendingTxJob = job;
                                if (ServiceBinder.bound) {
                                    ChatServiceBinder binder = ServiceBinder.service;
                                    if (binder != null) {
                                        ESChatManager chatManager = binder.service.chatManager;
                                        if (chatManager != null) {
                                            chatManager.timers.postDelayed((ExpiringTimerTask) job.listeners, 1000L);
                                        }
                                    }
                                }
                                TimerManager.logInfo("CHLUC", "start");
                                // Keyed by the job's hashCode, the key the cancel path above uses
                                // to remove it.
                                callEventListener.handlers.put(job.hashCode(),
                                        new NamedListener("PendingTxJob", new ActionDispatcher(25, job)));
                                channel.txCsmPending = type == ChannelListUseCase$TxSelectionType.USER_CSM;
                                ChannelItem2[] pendingChannels = {current, channel};
                                // Both channels are marked TX pending (RX kept) and updated, so
                                // the list shows the change as waiting.
                                for (int index = 0; index < 2; index++) {
                                    ChannelItem2 pendingChannel = pendingChannels[index];
                                    setPending(this, pendingChannel, true, false, 4);
                                    int currentGid = currentEntry.id;
                                    int newGid = entry.id;
                                    String currentName = TextHelpers.concatSensitive("txChannelName=", current.getName(),
                                            ",");
                                    String newName = PlatformLog.beSensitive("newTxName=".concat(channel.getName()));
                                    StringUtils.appendStringAndLog(StringUtils.buildTwoIntMessage(
                                            "set TX pending true: txChannel=", currentGid, " newTx=", newGid,
                                            currentName), newName, "CHLUC");
                                    notifyChannelUpdate(pendingChannel.entry.id, "transitionTxState 2");
                                }
                                // Returns without enableTx, the listener notification or a
                                // userSetTx update. The deferred job takes over the change.
                                return;
                            }
                        }
                        Debugger.i("CHLUC",
                                "tx ready disable gid=" + currentEntry.id + " txChannelName="
                                + PlatformLog.beSensitive(current.getName()));
                        // notifyManager=false keeps txGroupId until enableTx replaces it. A
                        // listen-only channel goes back to MONITOR_ONLY.
                        disableTx(current, false, "moving tx to a new channel");
                        if (currentEntry.listenOnly) {
                            current.setTxState(ESChatChannel$TxState.MONITOR_ONLY);
                            notifyChannelUpdate(currentEntry.id, "transitionTxState 1");
                        }
                    }
                    if (getDwellTimerChannel() != null) {
                        disableDwell(false);
                    }
                    // Reason code 10 is passed to txChannelManager.setTx, and the outcome is
                    // logged.
                    boolean selected = enableTx(channel, type, 10);
                    int selectedGid = entry.id;
                    String selectedName = TextHelpers.concatSensitive("name=", channel.getName(), ",");
                    ESChatChannel$TxState selectedTx = channel.txState;
                    Debugger.i("CHLUC",
                            TextHelpers.concatIntStringIntString(selectedGid, "transitionTxState channel=", ",",
                            selectedName, "selected=").append(selected).append(",tx=").append(selectedTx).toString());
                    break;
                }
            // Ordinal 1: ends the dwell, removes TX from the current TX channel without clearing
            // the manager, and gives TX to this channel with reason code 11.
            case 1:
                {
                    disableDwell(false);
                    ChannelItem2 txBefore = getTxChannel();
                    if (txBefore != null) {
                        disableTx(txBefore, false, "dwell is active disable tx");
                    }
                    enableTx(channel, type, 11);
                    break;
                }
            default:
                {
                    TxChannelManager txManager = txChannelManager;
                    switch (ordinal) {
                        // Ordinal 4 acts only in SCI or classic mode: it clears TX with code 2,
                        // shows MONITOR_ONLY and deselects the chat manager's channel. In other
                        // modes nothing changes.
                        case 4:
                            {
                                tunables.getClass();
                                if (!UiTunables.isSciMode() && !isClassicModeOnChannelScreen()) {
                                    break;
                                }
                                txManager.clearTx(2);
                                channel.setTxState(ESChatChannel$TxState.MONITOR_ONLY);
                                if (ServiceBinder.bound) {
                                    ChatServiceBinder binder = ServiceBinder.service;
                                    if (binder != null) {
                                        ESChatManager chatManager = binder.service.chatManager;
                                        if (chatManager != null) {
                                            chatManager.channelSelectionManager.selectChannel(null, 2);
                                        }
                                    }
                                }
                                notifyChannelUpdate(entry.id, "transitionTxState 3");
                                break;
                            }
                        // Ordinal 3 in SCI or classic mode: this channel shows
                        // MONITOR_ONLY_SELECTED, the old TX is cleared with code 3, and the chat
                        // manager selects this entry. setTx then uses code 7.
                        case 3:
                            {
                                tunables.getClass();
                                if (UiTunables.isSciMode() || isClassicModeOnChannelScreen()) {
                                    channel.setTxState(ESChatChannel$TxState.MONITOR_ONLY_SELECTED);
                                    ChannelItem2 txChannel = getTxChannel();
                                    if (txChannel != null) {
                                        disableTx(txChannel, true, "selecting listen only channel in SCI mode");
                                        txManager.clearTx(3);
                                        notifyChannelUpdate(txChannel.entry.id, "transitionTxState 4");
                                    }
                                    if (ServiceBinder.bound) {
                                        ChatServiceBinder binder = ServiceBinder.service;
                                        if (binder != null) {
                                            ESChatManager chatManager = binder.service.chatManager;
                                            if (chatManager != null) {
                                                chatManager.channelSelectionManager.selectChannel(entry, 3);
                                            }
                                        }
                                    }
                                    txManager.setTx(channel, 7, type.isUserDriven());
                                }
                                // In every mode, a user-driven choice of this channel while it has
                                // no active call starts a group call on it.
                                if (type.isUserDriven() && !channel.isActive()) {
                                    CallManagerUseCase.originateGroupCall(entry, "join listen only channel");
                                }
                                notifyChannelUpdate(entry.id, "transitionTxState 5");
                                break;
                            }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    break;
                }
        }
        // Records the user's result: this gid if the channel now holds TX, otherwise -1. Example:
        // a user tap on the TX channel runs ordinal 0, the channel loses TX, userSetTx becomes -1,
        // and restoreUserSetTx will later clear TX.
        if (type.isUserDriven() && !channel.isTemporary()) {
            int userGid;
            if (channel.isSelectedTx()) {
                userGid = entry.id;
            } else {
                userGid = -1;
            }
            userSetTx = userGid;
            StringUtils.infoWithInt(userGid, "transitionTxState userSetTx -> ", "CHLUC");
            storeTxChannelToPref(userSetTx);
        }
        ListenerList listeners = this.txListeners;
        synchronized (listeners) {
            for (TxListener listener : (ArrayList<TxListener>) listeners.listeners) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$this$notify");
                // Listeners get the current TX channel, which is null when no channel holds TX.
                listener.onTxChannelChanged(getTxChannel());
            }
        }
        int resultGid = entry.id;
        String resultName = TextHelpers.concatSensitive("name=", entry.name, ",");
        ESChatChannel$TxState resultTx = channel.txState;
        Debugger.i("CHLUC",
                "transitionTxState: " + resultGid + resultName + "tx=<" + previousTx + " -> " + resultTx + ">");
    }

    /**
     * Pairs the channel's gid with the timer and sets the timer's duration from the configured
     * dwellTimer use, or 0 without one. Example: use 5000 gives dwellDuration 5000.
     */
    public final Pair createGidToDwellTimerPair(ChannelItem2 channel, DwellTimer timer) {
        Integer gid = channel.entry.id;
        Configuration configuration = configManager.getConfiguration();
        Configuration.IntParameter dwellTimerParameter;
        Integer dwellUse;
        if (configuration != null && (dwellTimerParameter = configuration.dwellTimer) != null) {
            dwellUse = dwellTimerParameter.use;
        } else {
            dwellUse = null;
        }
        long duration;
        if (dwellUse != null) {
            duration = dwellUse.intValue();
        } else {
            Debugger.v("CHLUC", "createGidToDwellTimerPair: unable to get dwell duration, assign 0 ms");
            duration = 0L;
        }
        timer.dwellDuration = duration;
        return new Pair<>(gid, timer);
    }

    /**
     * Transitions the channel only while it holds TX. removeFromChannelList and clearTxChannel use
     * it to move TX off a channel.
     */
    public final void selectTxIfActive(ChannelItem2 channel, ChannelListUseCase$TxSelectionType selectionType,
            String reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionType, "selectionType");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        if (channel.isSelectedTx()) {
            transitionTxState(channel.entry.id, selectionType, reason);
        }
    }

    /**
     * Removes the adhoc channel. keepCall=false ends its active call with reason 2 first. If TX
     * was on -3 or -2, the user's TX choice is restored, and listeners are told of the update and
     * the structure change.
     */
    public final void deleteAdhocChannel(boolean keepCall) {
        Debugger.i("CHLUC", "deleteAdhocChannel");
        ChannelItem2 adhoc = getAdhocChannel();
        if (adhoc != null && adhoc.isActive() && !keepCall) {
            Debugger.i("CHLUC", "deleting adhoc channel while active. Ending call(" + adhoc.call + ") with cer=2");
            ActiveCall call = adhoc.call;
            if (call != null) {
                call.end(2);
            }
        }
        channelMap.remove(Integer.valueOf(-3));
        TxChannelManager txManager = txChannelManager;
        if (txManager.txGroupId.get() == -3 || txManager.txGroupId.get() == -2) {
            restoreUserSetTx();
        }
        notifyChannelUpdate(-3, "deleteAdhocChannel");
        notifyStructureChange("deleteAdhocChannel", false);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        dispatcher.getClass();
        return kotlinx.coroutines.Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }

    /**
     * Drops the channel at -2, if any. Its call is not ended.
     */
    public final void deleteUnknownChannel() {
        Debugger.v("CHLUC", "deleteUnknownChannel");
        ConcurrentHashMap map = channelMap;
        ChannelItem2 unknown = (ChannelItem2) map.get(-2);
        if (unknown != null) {
            ActiveCall call = unknown.call;
            if (call != null) {
                call.getGroupEntry();
            }
            map.remove(Integer.valueOf(-2));
        }
    }

    /**
     * Ends the current dwell. expired=true first runs the timer's expiry callback. The timer is
     * then cancelled and removed, dwellPair cleared, the channel's TX state reset, and the
     * manager's dwell and the RX manager reset. The TX channel captured at the start is updated as
     * well.
     */
    public final void disableDwell(boolean expired) {
        ChannelItem2 timerChannel = getDwellTimerChannel();
        Integer timerGid = timerChannel != null ? Integer.valueOf(timerChannel.entry.id) : null;
        ChannelItem2 timerChannel2 = getDwellTimerChannel();
        String name = PlatformLog.beSensitive("name=" + (timerChannel2 != null ? timerChannel2.getName() : null));
        ConcurrentHashMap map = channelMap;
        AbstractMap timerChannels = new LinkedHashMap<>();
        for (Map.Entry mapEntry : (Set<Map.Entry>) map.entrySet()) {
            if (((ChannelItem2) mapEntry.getValue()).dwellTimer != null) {
                timerChannels.put(mapEntry.getKey(), mapEntry.getValue());
            }
        }
        Debugger.i("CHLUC", "disableDwell on " + timerGid + " " + name + ",timerChannels=" + timerChannels);
        ChannelItem2 tx = getTxChannel();
        ChannelItem2 dwellChannel = getDwellTimerChannel();
        // Does nothing beyond the TX update when no dwell timer channel exists.
        if (dwellChannel != null) {
            Debugger.w("CHLUC", "disableDwell doExpired=" + expired + ",timer=" + dwellChannel.dwellTimer);
            if (expired) {
                DwellTimer timer = dwellChannel.dwellTimer;
                if (timer != null) {
                    timer.scope.invoke(timer);
                }
            }
            List.Entry entry = dwellChannel.entry;
            ChannelItem2 mapped = (ChannelItem2) map.get(entry.id);
            TxChannelManager txManager = txChannelManager;
            if (mapped != null) {
                DwellTimer timer = mapped.dwellTimer;
                if (timer != null) {
                    timer.cancel();
                }
                mapped.dwellTimer = null;
                updateDwellState(null);
                // The former dwell channel becomes SELECTED if it is still the TX group, otherwise
                // NOT_SELECTED.
                mapped.setTxState(mapped.entry.id == txManager.txGroupId.get() ? ESChatChannel$TxState.SELECTED
                        : ESChatChannel$TxState.NOT_SELECTED);
            }
            txManager.setDwell(null);
            rxChannelManager.reset();
            notifyChannelUpdate(entry.id, "disableDwell 1");
        }
        if (tx != null) {
            notifyChannelUpdate(tx.entry.id, "disableDwell 2");
        }
    }

    /**
     * Cancels only a dwell timer sitting on the TX channel and clears dwellPair.
     * txChannelManager's dwell group and the RX manager stay as they are.
     */
    public final void disableImplicitDwellTimer() {
        ChannelItem2 tx = getTxChannel();
        if (tx != null && tx.dwellTimer != null) {
            Debugger.i("CHLUC", "disableImplicitDwellTimer");
            DwellTimer timer = tx.dwellTimer;
            if (timer != null) {
                timer.cancel();
            }
            tx.dwellTimer = null;
            updateDwellState(null);
        }
    }

    /**
     * Takes TX off the channel: listen-only entries show MONITOR_ONLY, others NOT_SELECTED.
     * notifyManager=false keeps txGroupId, for callers about to set a new TX with enableTx.
     */
    public final void disableTx(ChannelItem2 channel, boolean notifyManager, String reason) {
        ConcurrentHashMap map = channelMap;
        GroupList.Entry entry = channel.entry;
        ChannelItem2 mapped = (ChannelItem2) map.get(entry.id);
        if (mapped != null) {
            mapped.setTxState(entry.listenOnly ? ESChatChannel$TxState.MONITOR_ONLY : ESChatChannel$TxState.NOT_SELECTED);
        }
        notifyChannelUpdate(entry.id, "disableTx");
        TxChannelManager txManager = txChannelManager;
        if (notifyManager) {
            txManager.clearTx(1);
        }
        int gid = entry.id;
        String name = TextHelpers.concatSensitive("name=", channel.getName(), ",");
        ESChatChannel$TxState txState = channel.txState;
        int txGid = txManager.txGroupId.get();
        Debugger.i("CHLUC",
                TextHelpers.concatIntStringIntString(gid, "disableTx gid=", ",", name, "result=").append(txState)
                .append(",txChannelManager=").append(txGid).append(",notifyManager=").append(notifyManager)
                .append(",r=").append(reason).toString());
    }

    /**
     * Moves TX to channel temporarily. Any dwell already running ends first, and its channel takes
     * TX back if it lost it. Then channel gets TX, and the previous TX channel gets a DwellTimer
     * and becomes the dwell channel, if dwell use is configured above 0. dwell itself does not
     * start the timer.
     */
    public final void dwell(ChannelItem2 channel) {
        List.Entry entry = channel.entry;
        int gid = entry.id;
        ESChatChannel$TxState txState = channel.txState;
        String name = PlatformLog.beSensitive("name=".concat(channel.getName()));
        String description = "gid=" + gid + " tx=" + txState + " " + name;
        ChannelItem2 tx = getTxChannel();
        Integer dwellUse = null;
        Integer txGid = tx != null ? Integer.valueOf(tx.entry.id) : null;
        ChannelItem2 tx2 = getTxChannel();
        String txName = PlatformLog.beSensitive(",name=" + (tx2 != null ? tx2.getName() : null));
        StringUtils.appendStringAndLog(new StringBuilder("dwell ").append((Object) description).append("currentTx=")
                .append(txGid).append(" "), txName, "CHLUC");
        // Finds any channel holding a dwell timer. Its dwell is ended before a new one starts, so
        // at most one timer is tracked.
        Iterator iterator = channelMap.values().iterator();
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (((ChannelItem2) candidate).dwellTimer == null);
        ChannelItem2 timerChannel = (ChannelItem2) candidate;
        if (timerChannel != null) {
            disableDwell(false);
            if (!timerChannel.isSelectedTx()) {
                applyTxState(timerChannel, ChannelListUseCase$TxSelectionType.APP,
                        "if request to dwell on another channel while already dwelling on current one then select tx");
            }
        }
        Debugger.i("CHLUC", "dwell " + entry.id + " " + PlatformLog.beSensitive("name=".concat(channel.getName())));
        // Dwelling on the channel that already holds TX changes nothing more.
        if (kotlin.jvm.internal.Intrinsics.areEqual(getTxChannel(), channel)) {
            return;
        }
        ChannelItem2 previousTx = getTxChannel();
        if (!channel.isSelectedTx()) {
            int channelGid = entry.id;
            String channelName = TextHelpers.concatSensitive("name=", channel.getName(), " ");
            ESChatChannel$TxState channelTx = channel.txState;
            Debugger.i("CHLUC",
                    TextHelpers.concatIntStringIntString(channelGid, "dwell ", " ", channelName, "tx=").append(channelTx)
                    .toString());
            applyTxState(channel, ChannelListUseCase$TxSelectionType.APP, "dwell set tx to the non-selected channel");
        }
        // Only a previous TX channel without its own timer becomes the dwell channel. Example: TX
        // on 5, dwell on 7: 7 gets TX, 5 becomes DWELL_TIMER_ACTIVE, and dwellPair becomes (5,
        // timer).
        if (previousTx != null && previousTx.dwellTimer == null) {
            List.Entry previousEntry = previousTx.entry;
            int previousGid = previousEntry.id;
            String previousName = PlatformLog.beSensitive("name=".concat(previousTx.getName()));
            ConfigManager config = this.configManager;
            Configuration configuration = config.getConfiguration();
            Configuration.IntParameter dwellTimerParameter;
            Integer configuredUse;
            if (configuration != null && (dwellTimerParameter = configuration.dwellTimer) != null) {
                configuredUse = dwellTimerParameter.use;
            } else {
                configuredUse = null;
            }
            boolean dwellConfigured = (configuredUse != null ? configuredUse.intValue() : 0) > 0;
            Debugger.i("CHLUC",
                    TextHelpers.concatIntStringIntString(previousGid, "enableDwell tx=", " ", previousName,
                    " dwellConfigured=").append(dwellConfigured).toString());
            Configuration configuration2 = config.getConfiguration();
            if (configuration2 != null) {
                Configuration.IntParameter dwellTimerParameter2 = configuration2.dwellTimer;
                if (dwellTimerParameter2 != null) {
                    dwellUse = dwellTimerParameter2.use;
                }
            }
            if ((dwellUse != null ? dwellUse.intValue() : 0) > 0) {
                Debugger.v("CHLUC", "channels[" + previousEntry.id + "].tx = DWELL_TIMER");
                previousTx.setTxState(ESChatChannel$TxState.DWELL_TIMER_ACTIVE);
                notifyChannelUpdate(previousEntry.id, "enableDwell");
                txChannelManager.setDwell(previousTx);
                DwellTimer timer = new DwellTimer(new CallbackDispatcher(this, 15, previousTx));
                updateDwellState(createGidToDwellTimerPair(previousTx, timer));
                previousTx.dwellTimer = timer;
            }
        }
    }

    /**
     * Asks txChannelManager to make the channel TX. Returns true when accepted and false
     * otherwise. On success, the first channel reporting isSelectedTx is set NOT_SELECTED and the
     * target's mapped item SELECTED, so the target ends SELECTED even if it was that first match.
     */
    public final boolean enableTx(ChannelItem2 channel, ChannelListUseCase$TxSelectionType type, int reasonCode) {
        List.Entry entry = channel.entry;
        int gid = entry.id;
        String name = TextHelpers.concatSensitive("name=", channel.getName(), ",");
        boolean userDriven = type.isUserDriven();
        TextHelpers.appendAndDebugInfo(TextHelpers.concatIntStringIntString(gid, "enableTx ", " ", name,
                " isUserDriven="), userDriven, "CHLUC");
        boolean accepted = txChannelManager.setTx(channel, reasonCode, type.isUserDriven());
        boolean multipleActive = false;
        if (accepted) {
            ConcurrentHashMap map = channelMap;
            Iterator iterator = map.values().iterator();
            Object candidate;
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
            } while (!((ChannelItem2) candidate).isSelectedTx());
            ChannelItem2 previousSelected = (ChannelItem2) candidate;
            if (previousSelected != null) {
                previousSelected.setTxState(ESChatChannel$TxState.NOT_SELECTED);
                notifyChannelUpdate(previousSelected.entry.id, "enableTx 1");
            }
            Debugger.i("CHLUC", "set selected " + entry.id + " enableTx");
            ChannelItem2 mapped = (ChannelItem2) map.get(entry.id);
            if (mapped != null) {
                mapped.setTxState(ESChatChannel$TxState.SELECTED);
            }
            // User-driven choices store the new TX gid as the preference, or -1 when no TX channel
            // is found.
            if (type.isUserDriven()) {
                ChannelItem2 tx = getTxChannel();
                storeTxChannelToPref(tx != null ? tx.entry.id : -1);
            }
            ActiveCall call = channel.call;
            if (call != null) {
                ActiveCall swiped = swipedCall;
                // A swiped call from a different session keeps RX. The channel is updated without
                // selecting its call for RX.
                if (swiped != null) {
                    CallInstance swipedSession = swiped.callSession;
                    CallInstance session = call.callSession;
                    if (swipedSession.instanceId != session.instanceId) {
                        notifyChannelUpdate(entry.id, "enableTx 2");
                        return true;
                    }
                }
                selectForRx(call, false, "enableTx");
                int selectedGid = entry.id;
                String selectedName = PlatformLog.beSensitive("name=".concat(channel.getName()));
                RxPriorityManager rxManager = rxChannelManager;
                boolean highestPriority = kotlin.jvm.internal.Intrinsics.areEqual(rxManager.getBestRxChannel(), channel);
                // The multiple-active check feeds the log only. It does not change the result.
                if (rxManager.rxCalls.size() > 1) {
                    multipleActive = true;
                }
                TextHelpers.appendAndDebugInfo(TextHelpers.concatIntStringIntString(selectedGid, "Set selected $", " ",
                        selectedName, ",selectionType=").append(type).append(",isHighestPriorityRx=")
                        .append(highestPriority).append(",areMultipleChannelsActive="), multipleActive, "CHLUC");
            }
            notifyChannelUpdate(entry.id, "enableTx 2");
            return true;
        }
        return multipleActive;
    }

    public final ChannelItem2 getAdhocChannel() {
        Integer key = -3;
        return (ChannelItem2) channelMap.get(key);
    }

    /**
     * Searches only channels with uid > 0 and returns the first with a matching uid, or null.
     */
    public final ChannelItem2 getChannelByUid(int uid) {
        Iterator iterator = getNonAdhocChannels().iterator();
        while (true) {
            Object candidate;
            if (iterator.hasNext()) {
                candidate = iterator.next();
                if (((ChannelItem2) candidate).entry.uid != uid) {
                    continue;
                }
            } else {
                candidate = null;
            }
            return (ChannelItem2) candidate;
        }
    }

    /**
     * Maps a call to its channel key. A group call uses its group entry id, or -2 without one. A
     * contact-channel call uses the channel holding the same call instance, or -2 if none does.
     * Any other call uses -3. Example: an adhoc call with three people resolves to the adhoc item.
     */
    public final ChannelItem2 getChannelForCall(ActiveCall call) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        ConcurrentHashMap map = channelMap;
        CallInstance session = call.callSession;
        boolean groupCall = session.isGroupCall();
        int gid = -2;
        if (groupCall) {
            List.Entry entry = call.getGroupEntry();
            if (entry != null) {
                gid = entry.id;
            }
        } else if (isCallInContactChannel(call)) {
            Iterator iterator = getNonAdhocChannels().iterator();
            Object candidate;
            ActiveCall channelCall;
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
                channelCall = ((ChannelItem2) candidate).call;
            } while (channelCall == null || channelCall.callSession.instanceId != session.instanceId);
            ChannelItem2 channel = (ChannelItem2) candidate;
            if (channel != null) {
                gid = channel.entry.id;
            }
        } else {
            gid = -3;
        }
        return (ChannelItem2) map.get(gid);
    }

    /**
     * Returns the first channel with uid > 0 whose uid appears in uids. The scan follows channel
     * order, not the order of uids. An empty array gives null.
     */
    public final ChannelItem2 getChannelByUids(int[] uids) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uids, "uids");
        Iterator iterator = getNonAdhocChannels().iterator();
        channels: while (true) {
            Object candidate;
            if (iterator.hasNext()) {
                candidate = iterator.next();
                ChannelItem2 channel = (ChannelItem2) candidate;
                int length = uids.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        continue channels;
                    }
                    int uid = uids[index];
                    if (channel.entry.uid == uid) {
                        break;
                    }
                    index++;
                }
            } else {
                candidate = null;
            }
            return (ChannelItem2) candidate;
        }
    }

    /**
     * A new list of the channels whose entry uid is above 0. Later map changes do not affect it.
     */
    public final ArrayList getNonAdhocChannels() {
        Iterable values = channelMap.values();
        ArrayList list = new ArrayList<>();
        for (Object value : values) {
            if (((ChannelItem2) value).entry.uid > 0) {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * The channel under txChannelManager's dwell group id, or null when that id is not in
     * channelMap.
     */
    public final ChannelItem2 getDwellTimerChannel() {
        return (ChannelItem2) channelMap.get(txChannelManager.dwellGroupId.get());
    }

    public final ChannelItem2 getDwellingTxChannel() {
        // The TX channel, but only while a dwell timer channel exists. Otherwise null.
        return getDwellTimerChannel() != null ? getTxChannel() : null;
    }

    /** The primary channel: the TX channel (txGroupId). */
    public final ChannelItem2 getPrimaryChannel() {
        return getTxChannel();
    }

    /** The secondary channel: the dwell group's channel (dwellGroupId; secondaryListeners are the dwell listeners). */
    public final ChannelItem2 getSecondaryChannel() {
        return getDwellTimerChannel();
    }

    /**
     * Idle means no dwell group channel and no dwell timer on the TX channel.
     */
    public final boolean isIdle() {
        if (getDwellTimerChannel() == null) {
            ChannelItem2 tx = getTxChannel();
            if ((tx != null ? tx.dwellTimer : null) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decides whether a new adhoc call takes TX. It is refused when the TX channel has an active
     * emergency from an MO call and the new call is not MO. It is also refused for an incoming
     * call of type 1 outside SCI and classic mode when dwell is enabled or the TX channel is
     * active. Otherwise true.
     */
    public final boolean shouldAutoSelectAdhocForTx(ActiveCall call) {
        ChannelItem2 tx = getTxChannel();
        // The values up to the log feed that log only. The checks below read them again.
        Boolean moEmergency;
        if (tx != null) {
            ActiveCall txCall;
            boolean emergency;
            if (tx.isEmergencyActive() && (txCall = tx.call) != null && txCall.callSession.isMo()) {
                emergency = true;
            } else {
                emergency = false;
            }
            moEmergency = emergency;
        } else {
            moEmergency = null;
        }
        boolean mo = call.callSession.isMo();
        CallInstance session = call.callSession;
        int callType = session.getCallType();
        uiTunables.getClass();
        boolean sciMode = UiTunables.isSciMode();
        boolean classicOnChannel = isClassicModeOnChannelScreen();
        boolean dwellEnabled = UiTunables.isDwellEnabled();
        ChannelItem2 tx2 = getTxChannel();
        Boolean active = tx2 != null ? Boolean.valueOf(tx2.isActive()) : null;
        StringBuilder builder = new StringBuilder("shouldAutoSelectAdhocForTX isMoEmergency=");
        builder.append(moEmergency);
        builder.append(" isMo=");
        builder.append(mo);
        builder.append(" callType=");
        builder.append(callType);
        builder.append(" sci=");
        builder.append(sciMode);
        builder.append(" classicOnChannel=");
        StringUtils.appendBooleanParts(builder, classicOnChannel, " dwellFk=", dwellEnabled, " active=");
        Debugger.v("CHLUC", builder.append(active).toString());
        ChannelItem2 tx3 = getTxChannel();
        if (tx3 != null && tx3.isEmergencyActive()) {
            ActiveCall txCall = tx3.call;
            if (txCall != null && txCall.callSession.isMo() && !session.isMo()) {
                return false;
            }
        }
        if (session.getCallType() == 1 && !session.isMo() && !UiTunables.isSciMode() && !isClassicModeOnChannelScreen()) {
            if (UiTunables.isDwellEnabled()) {
                return false;
            }
            ChannelItem2 tx4 = getTxChannel();
            if (tx4 != null && tx4.isActive()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The channelMap item under txGroupId. Null when TX is unset or its gid has no channel.
     */
    public final ChannelItem2 getTxChannel() {
        Integer gid = txChannelManager.txGroupId.get();
        return (ChannelItem2) channelMap.get(gid);
    }

    /**
     * True only for a non-group call with exactly one participant other than the user, when a
     * channel with that uid exists or pendingContactAdd names that uid. Example: participants
     * [self, 42] with a channel for 42 gives true; [self, 42, 43] gives false. Group calls are
     * always false.
     */
    public final boolean isCallInContactChannel(ActiveCall call) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "adhoc");
        boolean groupCall = call.callSession.isGroupCall();
        boolean result = false;
        if (groupCall) {
            return false;
        }
        ArrayList others;
        try {
            Participant[] participants = call.getParticipants();
            if (participants != null) {
                others = new ArrayList<>();
                for (Participant participant : participants) {
                    if (participant.userId != common.getUserId()) {
                        others.add(participant);
                    }
                }
            } else {
                others = null;
            }
        } catch (NullPointerException e) {
            Debugger.e("CHLUC", "adhoc call null", e);
            others = null;
        }
        // From here to the log, values feed the log only. The decision below recomputes them.
        boolean hasParticipants = others != null;
        Integer size = others != null ? Integer.valueOf(others.size()) : null;
        PendingAdhocCallSwap pending = pendingContactAdd;
        boolean pendingMatch;
        if (pending != null) {
            Integer pendingContact = pending.uid;
            Participant first;
            Integer firstId;
            if (others != null && (first = (Participant) kotlin.collections.CollectionsKt.firstOrNull(others)) != null) {
                firstId = first.userId;
            } else {
                firstId = null;
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(pendingContact, firstId)) {
                pendingMatch = true;
            } else {
                pendingMatch = false;
            }
        } else {
            pendingMatch = false;
        }
        Participant firstOther;
        ChannelItem2 channel;
        if (others != null && (firstOther = (Participant) kotlin.collections.CollectionsKt.firstOrNull(others)) != null) {
            channel = getChannelByUid(firstOther.userId);
        } else {
            channel = null;
        }
        Debugger.i("CHLUC",
                "isCallInContactChannel participants=" + hasParticipants + ", size=" + size + ", pending="
                + pendingMatch + ",channel=" + channel);
        if (others != null && others.size() == 1) {
            Participant only = (Participant) kotlin.collections.CollectionsKt.firstOrNull(others);
            if (getChannelByUid(only != null ? only.userId : -1) == null) {
                PendingAdhocCallSwap pending2 = pendingContactAdd;
                if (pending2 == null) {
                    return result;
                }
                Integer pendingContact = pending2.uid;
                Participant only2 = (Participant) kotlin.collections.CollectionsKt.firstOrNull(others);
                if (!kotlin.jvm.internal.Intrinsics.areEqual(pendingContact, only2 != null ? Integer.valueOf(only2.userId) : null)) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /** The SDK events the channel list follows (initSdkEvents): the call manager's events. */
    public final CallManagerEventListener getSdkEventListener() {
        return callManagerEventListener;
    }

    /** One call manager event (call started, TX group changed, adhoc cancel): app.channel.core.CallEventHandler. */
    public final void handleSdkEvent(com.milalia.eptt.android.sdklisteners.event.CallManagerEvent event) {
        // Each event gets a new CallEventHandler bound to this instance.
        new app.channel.core.CallEventHandler(this).emit(event, null);
    }

    /** One ESChat event during setup: a new configuration is re-applied (app.channel.core.DefaultCalleeHandler). */
    public final void handleSetupEvent(com.milalia.eptt.android.sdklisteners.event.ESChatEvent event) {
        // Each event gets a new DefaultCalleeHandler bound to this instance.
        new app.channel.core.DefaultCalleeHandler(this).emit(event, null);
    }

    /** The end of one group list sync (init): cause is null when the sync finished. */
    public final void onGroupListSyncCompleted(Throwable cause) {
        if (cause != null) {
            Debugger.w("CHLUC", "group list sync ended: " + cause);
        } else {
            Debugger.v("CHLUC", "group list sync done");
        }
    }
}
