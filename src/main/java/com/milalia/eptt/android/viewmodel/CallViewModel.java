/*
 * Coordinates push-to-talk calling across the app's list screens. The view state that
 * ViewStateController reports picks one of the injected CallOriginator objects
 * (currentOriginateCall), and a PTT press goes to that originator or, when a non-default
 * orientation strategy shows a map on the right, to the map originator. The selection methods
 * write the selections held by the originators, then call updateMode and updatePttButtonIdleState,
 * and the listener callbacks for view state, TX channel and default callee feed the same two
 * methods. updateMode recomputes callStartMode, the ControlMode that decides whether a press may
 * start a call, and with capability 23 it tells the service which call transmits;
 * updatePttButtonIdleState derives the EntrySelectionType the PTT button shows. onStarted, run
 * from the constructor, registers the listeners and launches three coroutines once, onCleared
 * cancels them and unregisters, and the LiveData fields carry the results to the screens.
 */
package com.milalia.eptt.android.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.di.actions.ClearableViewModel;
import app.call.CallActionTask;
import app.call.CallInstance;
import app.callwidget.ControlMode;
import app.contacts.ChannelItem2;
import app.config2.ConfigManager;
import kotlin.coroutines.CoroutineContext;
import app.core.CachedCallUseCase;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.tunables.UiTunables;
import app.core.ListEntryListener;
import app.dialog.DialogHelper;
import app.dispatch.ServiceStateLambda;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import app.events2.PttButtonPressEvent;
import app.talnedor.helpers.CallHistoryUtil;
import app.talnedor.helpers.CallUtilsKt;
import app.injection.AppLifecycleObserver;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import app.ui.snackbar.SingleLiveEvent;
import app.data.messages.TimerManager;
import kotlinx.coroutines.Job;
import app.call.originate.CallOriginator;
import app.call.originate.ChannelCallOriginator;
import app.call.originate.CallManagerOriginator;
import app.call.originate.ContactCallOriginator;
import app.call.originate.GroupCallOriginator;
import app.call.originate.GroupMemberCallOriginator;
import app.call.originate.MapContactCallOriginator;
import app.call.originate.RecentCallOriginator;
import app.events.EventScope;
import kotlinx.coroutines.Job;
import v2.OrientationStrategy;
import app.util.StringUtils;
import statemachine.BaseTimer;
import app.channel.core.TxListener;
import util.Utils;
import app.viewstate.CallDetailViewState;
import app.viewstate.ChannelListViewState;
import app.viewstate.ContactListViewState;
import app.viewstate.GroupListViewState;
import app.viewstate.GroupMembersViewState;
import app.viewstate.MapViewState;
import app.viewstate.RecentsListViewState;
import app.viewstate.UnknownViewState;
import app.viewstate.ViewStateController;
import app.viewstate.ViewStateListener;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase$TxSelectionType;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.pttbutton.EntrySelectionType;
import com.milalia.eptt.android.pttbutton.PttButtonUseCase;
import com.milalia.eptt.android.reason.SetFocusedCallReason;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.EmergencyCallManager;
import com.milalia.eptt.android.util.datastructures.SelectedContactsMap;
import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.core.common.CallEndReason;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

/**
 * Acts as its own listener for view-state changes, PTT presses, default-callee changes, TX channel
 * changes and chat events. It is also the coroutine scope for its own jobs. The registrations made
 * in onStarted and removed in onCleared are what connect these callbacks, so both methods must
 * keep the same set of registries.
 */
public final class CallViewModel extends ClearableViewModel implements ListEntryListener, TxListener, CoroutineScope, EventScope, ViewStateListener {

    /**
     * Set once onStarted has launched the state jobs. It keeps the jobs from being launched twice,
     * and it makes onCleared a no-op when nothing was started.
     */
    public boolean started;
    public boolean pendingFlag;

    /**
     * The recents filter (BaseRecentListFragment): true shows the individual (non-group) calls,
     * false the group calls. It is the view model's otherwise unread flag, false by default.
     */
    public final boolean getDisplayIndividualHistory() {
        return pendingFlag;
    }

    /**
     * Read by onPttButtonPress and updateMode. While true, the map in the right pane cannot start
     * a call, and updateMode takes the branch for an expanded widget or an impossible call start.
     */
    public boolean callWidgetExpanded;
    /**
     * Mirrored into originateCallRecents.selectedRecent by setRecentSelection. It drives the
     * recents branches of updateMode and updatePttButtonIdleState, and the group lookup in
     * selectRecentGroupTx.
     */
    public BaseCallEntry recentSelection;
    /**
     * The originators, one per list view state. currentOriginateCall picks among them by the
     * current view state, so each originator's selection only matters while its screen is current.
     */
    public final ContactCallOriginator originateCallContacts;
    public final ChannelCallOriginator originateCallChannels;
    public final GroupCallOriginator originateCallGroups;
    public final GroupMemberCallOriginator originateCallGroupMembers;
    public final RecentCallOriginator originateCallRecents;
    public final CallManagerOriginator originateCallClassicMode;
    public final GroupListUseCase groupListUseCase;
    public final PttButtonUseCase pttButtonUseCase;
    public final OrientationManager orientationManager;
    public final ConfigManager configManager;
    public final MapContactCallOriginator originateCallMaps;
    public final CallManagerUseCase callManager;
    public final DefaultCalleeUseCase defaultCallee;
    public final ChannelListUseCase channels;
    public final CommonUseCase commonUseCase;
    public final DialogHelper dialogFactory;
    public final ViewStateController viewStateManager;
    public final ESChatEventListener eschatEventListener;
    public final CallManagerEventListener callManagerEventListener;
    public final CallEventListener callEventListener;
    public final CachedCallUseCase callEndedUseCase;
    public final RefreshPresenceUseCase refreshPresenceUseCase;
    public final AppLifecycleObserver backgroundUseCase;
    public final DialogUseCase dialogUseCase;
    public final ContactListUseCase contactListUseCase;
    /**
     * One-shot UI events, made in the constructor; no method in this class posts to it.
     */
    public final SingleLiveEvent viewEvents;
    public final MutableLiveData callWidgetState;
    public final MutableLiveData callWidgetVisible;
    public final SingleLiveEvent pendingEvents;
    public final MutableLiveData selectionLoading;
    /**
     * Jobs launched by onStarted. onClearedcancels them here because each launch gets a fresh
     * SupervisorJob from getCoroutineContext, so no parent job ties them together.
     */
    public final HashSet launchedJobs;
    /**
     * Fixed at construction from the configuration: true only when enableSurveillanceCall is
     * present and its use flag is set.
     */
    public final MutableLiveData<Boolean> surveillanceCallEnabled;
    /**
     * Fixed at construction from surveillanceCallBrightness.use, or 100 when the configuration or
     * that parameter is missing.
     */
    public final MutableLiveData<Integer> surveillanceBrightness;
    /**
     * The map context as last recorded by setMapContext. It only changes there when the call mode
     * changes as well, while originateCallMaps.mapContext takes every new value.
     */
    public MapContextEnum mapContext;
    /**
     * Receives the call request that onCallCanceled builds from the current originator; it is
     * written with postValue, so any thread may post it.
     */
    public final MutableLiveData callCancelResult;
    public final MutableLiveData viewStateLive;
    /**
     * Each view state passed to onViewStateChanged is appended in arrival order; nothing in this
     * class reads or trims it.
     */
    public final ArrayList viewStateHistory;
    /**
     * The current control mode: ControlMode.callStartMode, ControlMode.floorControlMode or
     * ControlMode.none. onPttButtonPress starts a call only while it equals callStartMode.
     * updateMode and setMapContext both overwrite it, and whichever runs last wins.
     */
    public BaseTimer callStartMode;
    /**
     * Starts at UnknownViewState, like viewStateLive. In a non-default orientation strategy the
     * selection methods post here so the tabs follow the screen a selection came from.
     */
    public final MutableLiveData selectionViewState;

    /** The view state on screen (viewStateLive); the tab fragment maps it to the visible tab. */
    @SuppressWarnings("unchecked")
    public final MutableLiveData<ViewState> getCurrentViewState() {
        return (MutableLiveData<ViewState>) this.viewStateLive;
    }

    /** Whether the call widget shows (callWidgetVisible, false from the start), typed for the screens' observers. */
    @SuppressWarnings("unchecked")
    public final MutableLiveData<Boolean> getCallWidgetVisibleState() {
        return (MutableLiveData<Boolean>) this.callWidgetVisible;
    }

    /** The group the group members screen shows; setSelectedGroupId posts it. */
    public final MutableLiveData<GroupList.Entry> selectionEvents = new MutableLiveData<>();

    /** The UI lock: channel selection held on the current channel (the session's UiTunables.isLocked). */
    public final UiTunables getUiLock() {
        return this.commonUseCase.uiTunables;
    }

    /** The selected-contact count after each removal or clear (the contact list marks its rows again). */
    public final MutableLiveData<Integer> selectionChanges = new MutableLiveData<>();
    /** Posted with true when a new outgoing call cleared the contact selection (the contact list clears its marks). */
    public final MutableLiveData<Boolean> clearSelectionEvent = new MutableLiveData<>();
    /** Posted with true when a new outgoing group call started from the group list. */
    public final MutableLiveData<Boolean> groupSelectionEvent = new MutableLiveData<>();
    /** The alert (priority 1) call dialog to show: ShowOriginatingAlertCallDialog or ShowTerminatingAlertCallDialog. */
    public final MutableLiveData alertCallEvent = new MutableLiveData();
    /** An outgoing alert call from the group members screen (GroupMembersFragment shows its dialog). */
    public final MutableLiveData groupAlertCallEvent = new MutableLiveData();
    /**
     * True while the group members screen is on show (GroupMembersFragment sets it in onResume and
     * clears it in onPause): an outgoing alert call then goes to that screen (groupAlertCallEvent).
     */
    public boolean isVisible;

    /** The view state a screen asks the tabs to show (selectionViewState, as addSelectedEntry posts it). */
    public final MutableLiveData<ViewState> getRequestedViewState() {
        return (MutableLiveData<ViewState>) this.selectionViewState;
    }

    /** The call state the call widget reads (isActive: a call is up): the call manager use case. */
    public final CallManagerUseCase getCallState() {
        return this.callManager;
    }

    /** A screen's view-state request (the call widget's PTT): the requested view state. */
    public final MutableLiveData<ViewState> getViewStateEvent() {
        return getRequestedViewState();
    }

    /** The name of that group; setSelectedGroupId posts it. */
    public final MutableLiveData<String> groupEntryLiveData = new MutableLiveData<>();

    /**
     * Selects the group with this id for the group members screen: a known group is posted to
     * selectionEvents and its name to groupEntryLiveData. -1 (no group) and unknown ids post nothing.
     */
    public final void setSelectedGroupId(int id) {
        if (id == -1) {
            return;
        }
        GroupList.Entry entry = groupListUseCase.getGroupEntryByGid(id);
        if (entry != null) {
            selectionEvents.postValue(entry);
            groupEntryLiveData.postValue(entry.name);
        }
    }

    /**
     * Built lazily by getConnectionState and then reused, so every observer shares one conversion
     * of the connected flow.
     */
    private androidx.lifecycle.LiveData<Boolean> connectionState;

    /**
     * Whether the service is connected (ESChatEventListener's connected flow) as LiveData, made on
     * first use; TabFragment refreshes the emergency label on each change.
     */
    public final androidx.lifecycle.LiveData<Boolean> getConnectionState() {
        if (connectionState == null) {
            connectionState = androidx.lifecycle.FlowLiveDataConversions.asLiveData(eschatEventListener.getConnectedFlow());
        }
        return connectionState;
    }

    /**
     * The same LiveData as getCurrentViewState, returned without the ViewState type.
     */
    public final MutableLiveData getVisibleViewState() {
        return this.viewStateLive;
    }

    /**
     * Stores the injected collaborators and creates every LiveData with its starting value. It
     * reads the two surveillance settings from the configuration and finally calls onStarted, so
     * listeners are registered and the state jobs run as soon as the view model exists.
     */
    public CallViewModel(ContactCallOriginator originateCallContacts,
                         ChannelCallOriginator originateCallChannels,
                         GroupCallOriginator originateCallGroups,
                         GroupMemberCallOriginator originateCallGroupMembers,
                         RecentCallOriginator originateCallRecents,
                         CallManagerOriginator originateCallClassicMode,
                         GroupListUseCase groupListUseCase,
                         PttButtonUseCase pttButtonUseCase,
                         OrientationManager orientationManager,
                         ConfigManager configManager,
                         MapContactCallOriginator originateCallMaps,
                         CallManagerUseCase callManager,
                         DefaultCalleeUseCase defaultCallee,
                         ChannelListUseCase channelListUseCase,
                         CommonUseCase commonUseCase,
                         DialogHelper dialogFactory,
                         ViewStateController viewStateManager,
                         ESChatEventListener eschatEventListener,
                         CallManagerEventListener callManagerEventListener,
                         CallEventListener callEventListener,
                         CachedCallUseCase callEndedUseCase,
                         RefreshPresenceUseCase refreshPresenceUseCase,
                         AppLifecycleObserver backgroundUseCase,
                         DialogUseCase dialogUseCase,
                         ContactListUseCase contactListUseCase) {
        super();
        this.originateCallContacts = originateCallContacts;
        this.originateCallChannels = originateCallChannels;
        this.originateCallGroups = originateCallGroups;
        this.originateCallGroupMembers = originateCallGroupMembers;
        this.originateCallRecents = originateCallRecents;
        this.originateCallClassicMode = originateCallClassicMode;
        this.groupListUseCase = groupListUseCase;
        this.pttButtonUseCase = pttButtonUseCase;
        this.orientationManager = orientationManager;
        this.configManager = configManager;
        this.originateCallMaps = originateCallMaps;
        this.callManager = callManager;
        this.defaultCallee = defaultCallee;
        this.channels = channelListUseCase;
        this.commonUseCase = commonUseCase;
        this.dialogFactory = dialogFactory;
        this.viewStateManager = viewStateManager;
        this.eschatEventListener = eschatEventListener;
        this.callManagerEventListener = callManagerEventListener;
        this.callEventListener = callEventListener;
        this.callEndedUseCase = callEndedUseCase;
        this.refreshPresenceUseCase = refreshPresenceUseCase;
        this.backgroundUseCase = backgroundUseCase;
        this.dialogUseCase = dialogUseCase;
        this.contactListUseCase = contactListUseCase;
        this.viewEvents = new SingleLiveEvent();
        this.callWidgetState = new MutableLiveData<>();
        // Shared FALSE starting value for callWidgetVisible and selectionLoading, so observers see
        // false before anything is posted.
        Boolean notSet = Boolean.FALSE;
        this.callWidgetVisible = new MutableLiveData<>(notSet);
        this.pendingEvents = new SingleLiveEvent();
        this.selectionLoading = new MutableLiveData<>(notSet);
        this.launchedJobs = new HashSet<>();
        // The configuration is read through commonUseCase.configurationManager, not through the
        // injected configManager. A null configuration leaves the feature off and the brightness
        // at 100.
        ConfigManager commonConfig = commonUseCase.configurationManager;
        Configuration conf = commonConfig.getConfiguration();
        boolean bFeatureEnabled = false;
        if (conf != null) {
            Configuration.BooleanParameter param = conf.enableSurveillanceCall;
            if (param != null && param.use) {
                bFeatureEnabled = true;
            }
        }
        Boolean featureEnabled = bFeatureEnabled;
        this.surveillanceCallEnabled = new MutableLiveData<>(featureEnabled);
        Configuration conf1 = commonConfig.getConfiguration();
        Configuration.IntParameter brightnessParam;
        int lBright;
        // The parameter is fetched inside the condition, so a configuration without
        // surveillanceCallBrightness falls through to the default of 100.
        if (conf1 != null && (brightnessParam = conf1.surveillanceCallBrightness) != null) {
            lBright = brightnessParam.use;
        } else {
            lBright = 100;
        }
        Integer brightness = lBright;
        this.surveillanceBrightness = new MutableLiveData<>(brightness);
        this.mapContext = MapContextEnum.NONE;
        this.callCancelResult = new MutableLiveData<>();
        MutableLiveData source = new MutableLiveData<>();
        UnknownViewState init = UnknownViewState.INSTANCE;
        // setValue, rather than postValue, makes UnknownViewState visible at once. LiveData allows
        // setValue only on the main thread.
        source.setValue(init);
        this.viewStateLive = source;
        this.viewStateHistory = new ArrayList<>();
        // Starts in call-start mode, so a press can start a call before updateMode has first run.
        this.callStartMode = ControlMode.callStartMode;
        this.selectionViewState = new MutableLiveData<>(init);
        Debugger.i("CVM", "init");
        onStarted();
    }

    /**
     * Static so it can be called with the view model passed in. It asks the originator for the
     * current view state to build the request and posts it to callCancelResult. For a group the
     * ids array is not passed on, and its first element becomes the group id, or -1 when ids is
     * null or empty. For an individual call the ids are passed and the group id is -1. A null ear
     * counts as false. Example: forGroup true, ids {42} gives createCallRequest(true, reason, ear,
     * null, 42).
     */
    public static final void onCallCanceled(CallViewModel viewModel, boolean forGroup, int reason, Boolean ear, int[] ids) {
        String reasonName = CallEndReason.getName(reason);
        Integer idsSize = ids != null ? Integer.valueOf(ids.length) : null;
        Debugger.s("CVM", "handleCallCanceled forGroup=" + forGroup + ",reason=" + reasonName + ",ear=" + ear + ",idsSize=" + idsSize);
        viewModel.callCancelResult.postValue(viewModel.currentOriginateCall()
                .createCallRequest(forGroup, reason, ear != null ? ear.booleanValue() : false, !forGroup ? ids : null,
                forGroup && ids != null && ids.length != 0 ? ids[0] : -1));
    }

    /**
     * Builds log text for a recent entry, using its timestamp as the id. The name is the group
     * name, else the originator's username, else null. recent must be non-null; setRecentSelection
     * checks before calling.
     */
    public static String describeRecentSelection(BaseCallEntry recent) {
        long id = recent.timestamp;
        String bestName = recent.groupName;
        if (bestName == null) {
            CallHistEntry.Participant originator = recent.originator;
            if (originator != null) {
                bestName = originator.username;
            } else {
                bestName = null;
            }
        }
        return "id=" + id + ",name=" + bestName + ",type=" + recent.callType;
    }

    /**
     * The idle state is computed for newState itself before viewStateLive is updated. Entering
     * recents first tries to move TX to the recent group's active channel, so updateMode then sees
     * the new TX channel. setValue ties this callback to the main thread.
     */
    @Override
    public final void onViewStateChanged(ViewState newState, ViewState prevState) {
        updatePttButtonIdleState(newState);
        if (newState.equals(RecentsListViewState.INSTANCE)) {
            selectRecentGroupTx();
        }
        updateMode("view state change");
        this.viewStateLive.setValue(newState);
        this.viewStateHistory.add(newState);
    }

    /**
     * Returns whether a call was started. Without capability 23, while the being-alerted dialog
     * shows, the press only accepts the alert call and returns true. Otherwise a call starts only
     * in call-start mode, in the foreground, and when either the current originator can start or
     * the right-pane map can. The map wins when it applies, even if the current originator could
     * also start. Example: mode is callStartMode, contact list cannot start, map on the right has
     * contacts, widget collapsed: the map originator's startCall decides the result.
     */
    @Override
    public final boolean onPttButtonPress(PttButtonPressEvent event) {
        boolean hasChannels = this.commonUseCase.hasCapability(23);
        boolean result = true;
        if (!hasChannels && this.dialogFactory.isShowing("TAG_ALERT_CALL_BEING_ALERTED")) {
            acceptIncomingAlertCall(null);
        } else {
            // (can be a press or release)
            boolean pressed = event.floorRequested;
            // The mode is refreshed first, so the checks below see a callStartMode that matches
            // the current selections.
            updateMode("pttButtonPress floorRequested=" + pressed);
            OrientationManager orientationManager = this.orientationManager;
            boolean usingDefaultStrategy = orientationManager.isUsingDefaultStrategy();
            MapContactCallOriginator mapCallOriginator = this.originateCallMaps;
            // a call can be started from the map shown in the right pane
            boolean callerStartCt;
            // The map path needs a non-default strategy whose right view state is the map,
            // contacts for the map's current context, and a collapsed call widget.
            if (!usingDefaultStrategy && Objects.equals(orientationManager.currentStrategy.getRightViewState(), MapViewState.INSTANCE)
                    && mapCallOriginator.hasContacts(mapCallOriginator.mapContext) && !this.callWidgetExpanded) {
                callerStartCt = true;
            } else {
                callerStartCt = false;
            }
            // The && binds tighter than ||. The press is refused when the mode is not
            // callStartMode, or when neither the current originator nor the map can start.
            if (!Objects.equals(this.callStartMode, ControlMode.callStartMode) || !this.currentOriginateCall().canStartCall() && !callerStartCt) {
                result = false;
            }
            // The values gathered from here to the log call only feed the log line.
            CallOriginator originateCall = this.currentOriginateCall();
            BaseTimer mode = this.callStartMode;
            boolean canStartCall = this.currentOriginateCall().canStartCall();
            AppLifecycleObserver backgroundUseCase = this.backgroundUseCase;
            boolean inBackground = backgroundUseCase.isInBackground();
            CallOriginator originateCall1 = this.currentOriginateCall();
            String viewStateName = this.viewStateManager.currentState.getName();
            String rightViewStateName = orientationManager.currentStrategy.getRightViewState().getName();
            StringBuilder builder = new StringBuilder("pttButtonPress floorRequested=");
            builder.append(pressed);
            builder.append(",originateCall=");
            builder.append(originateCall);
            builder.append(",mode=");
            builder.append(mode);
            builder.append(",canStartCall=");
            builder.append(canStartCall);
            builder.append(",canStartCallRight=");
            StringUtils.appendFlags(builder, callerStartCt, ",inBackground=", inBackground, ",originateCall=");
            StringUtils.appendAndLog(builder.append(originateCall1).append(",viewState=").append(viewStateName).append(",rightViewState="), rightViewStateName, "CVM");
            // Push to talk if not in background
            if (result && !backgroundUseCase.isInBackground()) {
                if (callerStartCt) {
                    result = mapCallOriginator.startCall();
                } else {
                    result = this.currentOriginateCall().startCall();
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // A new SupervisorJob is made on every call, so each launch through this scope gets its
        // own root job on the main dispatcher. Cancellation therefore goes through launchedJobs.
        CompletableJob jobs = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        return kotlin.coroutines.CoroutineContext.DefaultImpls.plus(jobs, kotlinx.coroutines.Dispatchers.getMain());
    }

    @Override
    public final void onEntrySelected(List.Entry entry) {
        Integer log = entry != null ? Integer.valueOf(entry.id) : null;
        boolean selected = this.currentOriginateCall().isPttPressable();
        Debugger.i("CVM", "onDefaultCalleeChange: id=" + log + ",pttPressable=" + selected);
        this.updatePttButtonIdleState(this.viewStateManager.currentState);
        if (this.commonUseCase.hasCapability(23)) {
            this.channels.selectDefaultGroupForTx("on default set");
        }
    }

    /**
     * Accepts a ringing alert call. It stops the alert timer, and when a call is given it ends the
     * endless alert sound and posts a CallActionTask with action 0 to that call's session queue.
     * With a null call, as from onPttButtonPress, only the timer, orientation and ad hoc channel
     * steps run. With capability 23 an existing ad hoc channel is then selected for TX as an APP
     * selection.
     */
    public final void acceptIncomingAlertCall(ActiveCall call) {
        ChannelListUseCase channels = this.channels;
        // Read only for the log; the channel is fetched again below, after the call action has
        // been queued.
        boolean adhoc = channels.getAdhocChannel() != null;
        Debugger.i("CVM", "acceptIncomingAlertCall call=" + call + ",adhoc=" + adhoc);
        CallUtilsKt.stopAlertTimer();
        OrientationStrategy.update();
        if (call != null) {
            call.callManager.audioController.updateEndlessAlert(false, true);
            CallInstance session = call.callSession;
            CallActionTask task = new CallActionTask(session, 0);
            session.taskQueue.post(task);
        }
        if (this.commonUseCase.hasCapability(23)) {
            ChannelItem2 adhocChannel = channels.getAdhocChannel();
            if (adhocChannel != null) {
                channels.selectTxChannel(adhocChannel, ChannelListUseCase$TxSelectionType.APP, "select incoming (alert) adhoc channel for TX");
            }
        }
    }

    /**
     * Adds a selection by entry type and returns false only when the contact limit refuses it.
     * entry must be non-null, since its id is read after the type checks. A contact, group or
     * group member also switches the view state to its list screen, and in a non-default strategy
     * posts that screen to selectionViewState. Other entry types change no selection but still
     * return true and refresh the mode and idle state.
     */
    public final boolean addSelectedEntry(List.Entry entry, boolean triggerImmediateCall) {
        boolean isContact = entry instanceof ContactList.Entry;
        MutableLiveData selectionViewState = this.selectionViewState;
        GroupMemberCallOriginator groupMembers = this.originateCallGroupMembers;
        GroupCallOriginator groups = this.originateCallGroups;
        OrientationManager orientationManager = this.orientationManager;
        ViewStateController viewStateManager = this.viewStateManager;
        boolean success;
        if (isContact) {
            ContactCallOriginator contacts = this.originateCallContacts;
            // Clearing first makes a contact replace the selection, instead of growing it into an
            // ad hoc group, when a call is meant to start at once or when exactly one contact is
            // already selected.
            if (triggerImmediateCall || contacts.isSingleContactSelected()) {
                Debugger.i("OCC", "clearSelections");
                contacts.selectedContacts.clear();
            }
            ContactList.Entry contactEntry = (ContactList.Entry) entry;
            StringUtils.logValue(contactEntry.id, "addSelection ", "OCC");
            SelectedContactsMap selectedContacts = contacts.selectedContacts;
            // at most 127 contacts can be selected at once
            if (selectedContacts.size() < 127) {
                selectedContacts.put(contactEntry.id, contactEntry);
                String username = contactEntry.username;
                ContactList.Entry stored = (ContactList.Entry) selectedContacts.get(contactEntry.id);
                // Only logged: confirms the map now holds an entry equal by hash to the one just
                // added.
                boolean hashMatch = stored != null && stored.hashCode() == contactEntry.hashCode();
                int size = selectedContacts.size();
                Debugger.s("OCC",
                        TextHelpers.concat("addSelection ", username, " hashMatch=", hashMatch, " size=").append(size).append("}")
                        .toString());
                success = true;
            } else {
                Debugger.w("OCC", "Skip addSelection too many contacts " + selectedContacts.size());
                // The limit dialog is shown through the contact originator's own dialog use case
                // and context. Its tag is "TAG_MAX_CONTACTS_SELECTED".
                DialogUseCase contactsDialogUseCase = contacts.adhocCallUseCase;
                Context context = contactsDialogUseCase.context;
                String title = context.getString(2131886174);
                String message = context.getString(2131886916);
                String button = context.getString(2131887092);
                ServiceStateLambda callback = new ServiceStateLambda(3);
                contactsDialogUseCase.dialogFactory.showOkDialog(title, message, button, callback, "TAG_MAX_CONTACTS_SELECTED");
                success = false;
            }
            ContactListViewState state = ContactListViewState.INSTANCE;
            // The view state changes even when the add was refused, so the contact list shows what
            // is still selected.
            viewStateManager.changeViewState(state);
            if (!orientationManager.isUsingDefaultStrategy()) {
                selectionViewState.postValue(state);
            }
        } else {
            if (entry instanceof GroupList.Entry) {
                // Only one group is held, so a new group entry replaces the previous one.
                groups.selectedGroup = (GroupList.Entry) entry;
                GroupListViewState state = GroupListViewState.INSTANCE;
                viewStateManager.changeViewState(state);
                if (!orientationManager.isUsingDefaultStrategy()) {
                    selectionViewState.postValue(state);
                }
            } else if (entry instanceof GroupMemberList.Entry) {
                // The member is stored both as the selection and as recentMember;
                // removeSelectedEntry clears only the selection.
                groupMembers.recentMember = groupMembers.selectedMember = (GroupMemberList.Entry) entry;
                GroupMembersViewState state = GroupMembersViewState.INSTANCE;
                viewStateManager.changeViewState(state);
                if (!orientationManager.isUsingDefaultStrategy()) {
                    selectionViewState.postValue(state);
                }
            }
            success = true;
        }
        // The mode and the idle state are refreshed after the selection has changed, so the PTT
        // button reflects the new selection.
        updateMode("add entry");
        updatePttButtonIdleState(viewStateManager.currentState);
        int entryId = entry.id;
        String userName = entry.getFullyQualifiedName();
        boolean pttSelected = this.currentOriginateCall().isPttPressable();
        String currentViewName = viewStateManager.currentState.getName();
        int entryId1 = entry.id;
        boolean group = entry instanceof GroupList.Entry;
        GroupMemberList.Entry selectedMember = groupMembers.selectedMember;
        String groupMember = selectedMember != null ? selectedMember.username : null;
        GroupList.Entry selectedGroup = groups.selectedGroup;
        String groupName = selectedGroup != null ? selectedGroup.name : null;
        StringBuilder builder = TextHelpers.concatIntStringIntString(entryId, "addSelectedEntry id=", " userName=", userName, ",pttPressable=");
        builder.append(pttSelected);
        builder.append(",currentView=");
        builder.append(currentViewName);
        builder.append("entry=");
        builder.append(entryId1);
        builder.append(",contact=");
        builder.append(isContact);
        builder.append(",group=");
        StringUtils.appendFlags(builder, group, ",rem=", triggerImmediateCall, ",selectedGroupMember=");
        Debugger.s("CVM",
                builder.append(groupMember).append(",originateCallGroups.selectedGroup=").append(groupName).append(",added=").append(success)
                .toString());
        return success;
    }

    /**
     * type 0 clears the selected contacts and type 1 the selected group. Any other value clears
     * nothing but still refreshes the idle state and the mode, and posts the contact count.
     * Example: type 1 with 3 contacts selected posts 3 to selectionChanges.
     */
    public final void clearSelection(int type) {
        ContactCallOriginator contacts = this.originateCallContacts;
        int sizeBefore = contacts.selectedContacts.size();
        AbstractMap selectedContacts = contacts.selectedContacts;
        GroupCallOriginator groups = this.originateCallGroups;
        if (type != 0) {
            if (type == 1) {
                groups.selectedGroup = null;
            }
        } else {
            Debugger.i("OCC", "clearSelections");
            selectedContacts.clear();
        }
        // The idle state is refreshed before updateMode here, unlike in addSelectedEntry, so it
        // reads the old callStartMode.
        updatePttButtonIdleState(this.viewStateManager.currentState);
        int sizeAfter = selectedContacts.size();
        GroupList.Entry selectedGroup = groups.selectedGroup;
        Debugger.i("CVM",
                StringUtils.builderWithCounts("clearSelection: originateCallContacts.selectedContacts={", sizeBefore, "->", sizeAfter,
                "},originateCallGroups.selectedGroups=").append(selectedGroup).toString());
        updateMode("clear selections");
        this.selectionChanges.postValue(sizeAfter);
    }

    @Override
    public final void onCleared() {
        TextHelpers.debugInfoBoolean("CVM onCleared in CallVm ", "CVM", this.started);
        if (!this.started) {
            return;
        }
        HashSet jobs = this.launchedJobs;
        for (Job job : (HashSet<Job>) jobs) {
            job.cancel(null);
        }
        jobs.clear();
        this.viewStateManager.listeners.unregister(this);
        this.eschatEventListener.eventListenerRegistry.unregister(this);
        this.defaultCallee.calleeListeners.unregister(this);
        if (this.commonUseCase.hasCapability(23)) {
            this.channels.txListeners.unregister(this);
        }
        this.started = false;
    }

    /**
     * Maps the current view state to its originator by class. Any other state, such as the call
     * detail or the unknown state, falls back to the channel originator with capability 23, or
     * else to the call manager originator.
     */
    public final CallOriginator currentOriginateCall() {
        ViewState s = this.viewStateManager.currentState;
        return s instanceof ContactListViewState ? this.originateCallContacts : s instanceof ChannelListViewState ? this.originateCallChannels : s instanceof GroupListViewState ? this.originateCallGroups : s instanceof GroupMembersViewState ? this.originateCallGroupMembers : s instanceof RecentsListViewState ? this.originateCallRecents : s instanceof MapViewState ? this.originateCallMaps : (this.commonUseCase.hasCapability(23) ? this.originateCallChannels : this.originateCallClassicMode);
    }

    /**
     * Registers with the chat, default-callee and view-state registries, and with capability 23
     * the TX channel registry, on every call, including the call from the constructor and from
     * observeState. The three state coroutines are launched and tracked only while started is
     * false.
     */
    public final void onStarted() {
        TimerManager.logInfo("CVM", "onStarted in CallVm " + this.started);
        this.eschatEventListener.eventListenerRegistry.register(this);
        if (this.commonUseCase.hasCapability(23)) {
            this.channels.txListeners.register(this);
        }
        this.defaultCallee.calleeListeners.register(this);
        this.viewStateManager.listeners.register(this);
        if (!this.started) {
            Job progressJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallViewModel$onStarted$1(this, null));
            HashSet jobs = this.launchedJobs;
            jobs.add(progressJob);
            jobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallViewModel$onStarted$2(this, null)));
            jobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallViewModel$onStarted$3(this, null)));
            this.started = true;
        }
    }

    @Override
    public final void onTxChannelChanged(ChannelItem2 channel) {
        updateMode("tx change");
        updatePttButtonIdleState(this.viewStateManager.currentState);
        ChannelListUseCase channels = this.channels;
        ChannelItem2 txChannel = channels.getTxChannel();
        // Read after the change has been reported, so this is the channel the use case now
        // returns. It is used only for the log.
        String oldTx = txChannel != null ? txChannel.getName() : null;
        String newTx = channel != null ? channel.getName() : null;
        ActiveCall swipedCall = channels.swipedCall;
        String swipedTitle = swipedCall != null ? swipedCall.getTitle() : null;
        Debugger.s("CVM", StringUtils.builderOf("onTxChange TX=", oldTx, " -> ", newTx, ", swipedCall=").append(swipedTitle).toString());
        if (channels.swipedCall == null) {
            CallEventListener fc = this.callEventListener;
            if (channel != null) {
                ActiveCall call = channel.call;
                if (call != null) {
                    CallInstance cs = call.callSession;
                    // The comparison with the focused id is only logged; the focus is set either
                    // way.
                    int focusedCallId = ((Number) fc.focusedCallId.getValue()).intValue();
                    int instanceId = cs.instanceId;
                    TextHelpers.debugInfoBoolean("onTxChange: focus call match ", "CVM", focusedCallId == instanceId);
                    fc.setFocusedCall(instanceId, SetFocusedCallReason.TxChangeNoCallDetail);
                    return;
                }
            }
            fc.setFocusedCall(-1, SetFocusedCallReason.TxChangeNoCallDetailInvalid);
        }
    }

    /** Starts observing the call state (onStarted: listeners registered, the state jobs launched once); the D-pad activity's name. */
    public final void observeState() {
        onStarted();
    }

    /**
     * Removes a selection by entry type. A contact is removed by id when present. Any group entry
     * clears the selected group, even if it is not the one selected, and a member entry clears
     * only selectedMember, leaving recentMember. Unlike addSelectedEntry it does not change the
     * view state, and the contact count is posted whatever the type.
     */
    public final void removeSelectedEntry(List.Entry entry) {
        ContactCallOriginator contacts = this.originateCallContacts;
        int sizeBefore = contacts.selectedContacts.size();
        boolean isContact = entry instanceof ContactList.Entry;
        SelectedContactsMap selectedContacts = contacts.selectedContacts;
        GroupCallOriginator groups = this.originateCallGroups;
        if (isContact) {
            ContactList.Entry contactEntry = (ContactList.Entry) entry;
            Debugger.i("OCC", "removeSelection " + contactEntry + ".id");
            Debugger.s("OCC", "removeSelection " + contactEntry.username + " " + selectedContacts.containsKey(contactEntry.id));
            if (selectedContacts.containsKey(contactEntry.id)) {
                selectedContacts.remove(Integer.valueOf(contactEntry.id));
            }
        } else if (entry instanceof GroupList.Entry) {
            groups.selectedGroup = null;
        } else if (entry instanceof GroupMemberList.Entry) {
            this.originateCallGroupMembers.selectedMember = null;
        }
        updateMode("remove entry");
        updatePttButtonIdleState(this.viewStateManager.currentState);
        int entryId = entry.id;
        boolean pttPressable = this.currentOriginateCall().isPttPressable();
        int sizeAfter = selectedContacts.size();
        GroupList.Entry selectedGroup = groups.selectedGroup;
        StringBuilder builder = StringUtils.builderWithIdAndFlag("removeSelectedEntry id=", entryId, ",pttPressable=", pttPressable,
                ",originateCallContacts.selectedContactsSize={");
        StringUtils.appendCounts(builder, sizeBefore, "->", sizeAfter, "},originateCallGroups.selectedGroup=");
        Debugger.i("CVM", builder.append(selectedGroup).toString());
        this.selectionChanges.postValue(sizeAfter);
    }

    /**
     * The focused call is set first, because the call detail branch of updatePttButtonIdleState
     * reads the focused call id.
     */
    public final void selectFocusedCall(int callId) {
        this.callEventListener.setFocusedCall(callId, SetFocusedCallReason.SelectCallForPttButtonEvents);
        this.updatePttButtonIdleState(this.viewStateManager.currentState);
    }

    /**
     * Only with capability 23 and a recent selection. The channel is looked up by the recent's
     * group id, and TX moves to it as a USER selection only when that channel is in a call; an
     * unknown or idle channel leaves TX unchanged.
     */
    public final void selectRecentGroupTx() {
        if (this.commonUseCase.hasCapability(23)) {
            CallHistEntry sel = this.recentSelection;
            if (sel != null) {
                ChannelListUseCase channels = this.channels;
                ChannelItem2 channel = (ChannelItem2) channels.channelMap.get(sel.groupId);
                if (channel != null && channel.isInCall()) {
                    channels.selectTxChannel(channel, ChannelListUseCase$TxSelectionType.USER, "select recent group call for tx if active");
                }
            }
        }
    }

    /**
     * Always stores the context on the map originator and refreshes the idle state. The new mode
     * is callStartMode when the map has contacts for the context, floorControlMode when it has
     * none and media is active, and callStartMode otherwise. Only a change of mode records the
     * context here and, with the service bound and more than one call, sets the service's selected
     * TX call. Example: from floor mode to a context with contacts, with 2 calls, the selected TX
     * call becomes null.
     */
    public final void setMapContext(MapContextEnum value) {
        BaseTimer previousMode = this.callStartMode;
        MapContactCallOriginator maps = this.originateCallMaps;
        maps.mapContext = value;
        ViewStateController viewStateManager = this.viewStateManager;
        Debugger.v("CVM", "mapContext: updatePttButtonIdleState s=" + viewStateManager.currentState);
        updatePttButtonIdleState(viewStateManager.currentState);
        // The buffer collects the reasons for the mode and is logged only in the branch with more
        // than one call.
        StringBuffer buffer = new StringBuffer();
        boolean hasContacts = maps.hasContacts(value);
        ControlMode startMode = ControlMode.callStartMode;
        ChannelListUseCase channels = this.channels;
        // Stays null unless the new mode is not callStartMode and a TX channel exists; that
        // channel's call is then passed on.
        ActiveCall selectedTxCall = null;
        ControlMode newMode;
        if (hasContacts) {
            if (!Objects.equals(previousMode, startMode)) {
                buffer.append("mapContext: CallStartMode geoSelection=true,lastSelectedTxOnGeoSelectValid=null");
            }
            if (!this.orientationManager.isUsingDefaultStrategy()) {
                Debugger.v("CVM", "mapContext: selectionViewState=MapViewState");
                // In a non-default strategy the tabs are asked to show the map once it has
                // contacts to call.
                this.selectionViewState.postValue(MapViewState.INSTANCE);
            }
            newMode = startMode;
        } else {
            if (CallManagerUseCase.isMediaActive()) {
                newMode = ControlMode.floorControlMode;
                if (!Objects.equals(previousMode, newMode)) {
                    buffer.append("mapContext: FloorControlMode inCall=true");
                }
            } else {
                if (!Objects.equals(previousMode, startMode)) {
                    ChannelItem2 txChannel = channels.getTxChannel();
                    buffer.append("mapContext: CallStartMode geoSelection=false,inCall=false,txChannel="
                            + String.valueOf(txChannel != null ? Integer.valueOf(txChannel.group.id) : null) + ",last=null");
                }
                newMode = startMode;
            }
        }
        this.callStartMode = newMode;
        if (!Objects.equals(previousMode, newMode)) {
            if (ServiceBinder.bound) {
                ChatServiceBinder connection = ServiceBinder.service;
                if (connection != null) {
                    ESChatManager service = connection.service.chatManager;
                    // The selected TX call is set only when the service reports more than one
                    // call.
                    if (service != null && service.callManager.callBridge.getCallCount() > 1) {
                        buffer.append(" determine call TX: ");
                        EmergencyCallManager serviceCallManager = service.callManager;
                        if (Objects.equals(this.callStartMode, startMode)) {
                            buffer.append("mode=CallStartMode -> null");
                        } else {
                            BaseTimer mode = this.callStartMode;
                            ChannelItem2 txChannel = channels.getTxChannel();
                            ActiveCall txCall;
                            Integer index;
                            if (txChannel != null && (txCall = txChannel.call) != null) {
                                index = txCall.callSession.instanceId;
                            } else {
                                index = null;
                            }
                            ChannelItem2 txChannel1 = channels.getTxChannel();
                            Integer txId = txChannel1 != null ? Integer.valueOf(txChannel1.group.id) : null;
                            buffer.append("mode=" + mode + " -> currentTxCall=index=" + index + ",id=" + txId);
                            ChannelItem2 txChannel2 = channels.getTxChannel();
                            if (txChannel2 != null) {
                                selectedTxCall = txChannel2.call;
                            }
                        }
                        serviceCallManager.setSelectedTxCall(selectedTxCall);
                        Debugger.v("CVM", buffer.toString());
                    }
                }
            }
            MapContextEnum previousContext = this.mapContext;
            BaseTimer mode = this.callStartMode;
            Debugger.i("CVM", "mapContext: " + previousContext + " -> " + value + " " + previousMode + " -> " + mode);
            this.mapContext = value;
        }
    }

    /**
     * Stores the selection in both places, then tries to move TX to the recent group's active
     * channel before updateMode, so the mode sees the new TX. The idle state is computed for the
     * recents view whatever view is current. A null selection is allowed; it clears both places
     * and selectRecentGroupTx then does nothing.
     */
    public final void setRecentSelection(BaseCallEntry selection) {
        BaseCallEntry previous = this.recentSelection;
        Debugger.s("CVM", "recent selection: " + (previous != null ? describeRecentSelection(previous) : null) + " -> " + (selection != null ? describeRecentSelection(selection) : null));
        this.originateCallRecents.selectedRecent = selection;
        this.recentSelection = selection;
        selectRecentGroupTx();
        updateMode("recent selection changed");
        RecentsListViewState state = RecentsListViewState.INSTANCE;
        updatePttButtonIdleState(state);
        if (!this.orientationManager.isUsingDefaultStrategy()) {
            this.selectionViewState.postValue(state);
        }
    }

    /**
     * Recomputes callStartMode. The mode starts as floorControlMode, and every "break decided"
     * keeps whatever value it holds at that point. With capability 23 it then selects the
     * service's TX call: none in call-start mode outside the map view, otherwise the TX channel's
     * call when that channel is in a call. Example: widget collapsed, contacts selected so a call
     * can start, no matching one-to-one call gives callStartMode. Widget expanded, capability 23,
     * TX channel in a call gives floorControlMode.
     */
    public final void updateMode(String modeReason) {
        Debugger.v("CVM", "updateMode r=" + modeReason);
        BaseTimer baseTimer = this.callStartMode;
        boolean floorMode = this.callWidgetExpanded;
        ControlMode modeFloorInternal = ControlMode.floorControlMode;
        ControlMode startMode = ControlMode.callStartMode;
        CallManagerUseCase callManager = this.callManager;
        CommonUseCase commonUseCase = this.commonUseCase;
        ViewStateController viewStateManager = this.viewStateManager;
        ChannelListUseCase channels = this.channels;
        // The outer block ends once the mode is decided; cannotStart holds the path for a
        // collapsed widget.
        decided: {
            // reached when the call widget is expanded or no call can be started
            cannotStart: {
                // With the widget collapsed, the call detail view or an originator that cannot
                // start sends control to the expanded path, unless a right-pane map with contacts
                // can start the call.
                if (!floorMode) {
                    if (Objects.equals(viewStateManager.currentState, CallDetailViewState.INSTANCE) || !this.currentOriginateCall().canStartCall()) {
                        OrientationManager orientationManager = this.orientationManager;
                        if (orientationManager.isUsingDefaultStrategy() || !Objects.equals(orientationManager.currentStrategy.getRightViewState(), MapViewState.INSTANCE)) {
                            break cannotStart;
                        }
                        MapContactCallOriginator maps = this.originateCallMaps;
                        if (!maps.hasContacts(maps.mapContext)) {
                            break cannotStart;
                        }
                    }
                    // A one-to-one call with the person the TX channel's group uid names keeps
                    // floor control instead of starting a new call.
                    if (commonUseCase.hasCapability(23) && callManager.findOneToOneCall() != null) {
                        ChannelItem2 txChannel = channels.getTxChannel();
                        GroupList.Entry txGroup;
                        Integer txUid;
                        if (txChannel != null && (txGroup = txChannel.group) != null) {
                            txUid = txGroup.uid;
                        } else {
                            txUid = null;
                        }
                        Participant other = callManager.getOtherParticipant();
                        if (Objects.equals(txUid, other != null ? Integer.valueOf(other.userId) : null)) {
                            break decided;
                        }
                    }
                    // In recents, while media is active, a selection that matches the current call
                    // keeps floor control. The match is on the group id against the TX channel
                    // without the feature, and on matchesCurrentCallClassicMode with it.
                    if (Objects.equals(viewStateManager.currentState, RecentsListViewState.INSTANCE) && this.recentSelection != null) {
                        if (CallManagerUseCase.isMediaActive()) {
                            if (!Utils.isFeatureEnabled()) {
                                CallHistEntry recent = this.recentSelection;
                                Integer recentGroupId = recent != null ? Integer.valueOf(recent.groupId) : null;
                                ChannelItem2 txChannel = channels.getTxChannel();
                                if (Objects.equals(recentGroupId, txChannel != null ? Integer.valueOf(txChannel.group.id) : null)) {
                                    break decided;
                                }
                            }
                            if (Utils.isFeatureEnabled() && CallManagerUseCase.isMediaActive()) {
                                BaseCallEntry recent = this.recentSelection;
                                if (recent != null ? Objects.equals(CallHistoryUtil.matchesCurrentCallClassicMode(recent), Boolean.TRUE) : false) {
                                    break decided;
                                }
                            }
                        }
                    }
                    // No reason for floor control was found, so a press may start a call.
                    modeFloorInternal = startMode;
                    break decided;
                }
            }
            // With the widget expanded and no TX call, a press can start a call from the widget.
            if (commonUseCase.hasCapability(23)) {
                ChannelItem2 txChannel = channels.getTxChannel();
                if (!(txChannel != null && txChannel.isInCall()) && this.callWidgetExpanded) {
                    modeFloorInternal = startMode;
                    break decided;
                }
            }
            // With the feature in recents, a selection that does not match the current call, or no
            // selection, returns to call-start mode.
            if (Utils.isFeatureEnabled() && Objects.equals(viewStateManager.currentState, RecentsListViewState.INSTANCE)) {
                BaseCallEntry recent = this.recentSelection;
                if (recent != null ? !Objects.equals(CallHistoryUtil.matchesCurrentCallClassicMode(recent), Boolean.TRUE) : true) {
                    modeFloorInternal = startMode;
                    break decided;
                }
            }
            // A TX channel in a call, or a swiped call, keeps floor control.
            if (commonUseCase.hasCapability(23)) {
                ChannelItem2 txChannel = channels.getTxChannel();
                if ((txChannel != null && txChannel.isInCall()) || channels.swipedCall != null) {
                    break decided;
                }
            }
            // Without capability 23 an active media session keeps floor control and anything else
            // gives none; with it the mode is none.
            if (!commonUseCase.hasCapability(23)) {
                if (!CallManagerUseCase.isMediaActive()) {
                    modeFloorInternal = ControlMode.none;
                }
            } else {
                modeFloorInternal = ControlMode.none;
            }
        }

        // The mode is stored before the TX call is chosen, since the checks below read
        // callStartMode.
        this.callStartMode = modeFloorInternal;
        if (commonUseCase.hasCapability(23)) {
            // In call-start mode the service's selected TX call is cleared, except in the map
            // view; the service is reached only while it is bound and holds a chat manager.
            if (Objects.equals(this.callStartMode, startMode) && !Objects.equals(viewStateManager.currentState, MapViewState.INSTANCE)) {
                if (ServiceBinder.bound) {
                    ChatServiceBinder connection = ServiceBinder.service;
                    if (connection != null) {
                        ESChatManager chatService = connection.service.chatManager;
                        if (chatService != null) {
                            Debugger.i("CVM", "updateMode setSelectedCallTx -> null");
                            chatService.callManager.setSelectedTxCall(null);
                        }
                    }
                }
            } else {
                Debugger.i("CVM", "updateMode TX channel is set " + channels.hasTxChannel());
                ChannelItem2 txChannel = channels.getTxChannel();
                if (txChannel != null) {
                    Debugger.i("CVM", "updateMode TX channel inCall=" + txChannel.isInCall());
                    // Outside call-start mode, only a TX channel that is in a call becomes the
                    // selected TX call; a TX channel not in a call leaves the service unchanged.
                    if (txChannel.isInCall() && ServiceBinder.bound) {
                        ChatServiceBinder connection = ServiceBinder.service;
                        if (connection != null) {
                            ESChatManager chatService = connection.service.chatManager;
                            if (chatService != null) {
                                ActiveCall txCall = txChannel.call;
                                Debugger.i("CVM",
                                        "updateMode setSelectedCallTx -> index="
                                        + String.valueOf(txCall != null ? Integer.valueOf(txCall.callSession.instanceId) : null));
                                Debugger.s("CVM", "updateMode setSelectedCallTX -> " + txChannel);
                                chatService.callManager.setSelectedTxCall(txChannel.call);
                            }
                        }
                    }
                }
            }
        }

        // The values from here on feed only the closing log line, which shows the old and new
        // mode.
        BaseTimer c = this.callStartMode;
        boolean canStartCall = this.currentOriginateCall().canStartCall();
        CallOriginator currentOriginateCall = this.currentOriginateCall();
        ChannelItem2 txChannel = channels.getTxChannel();
        Boolean inCall = txChannel != null ? Boolean.valueOf(txChannel.isInCall()) : null;
        boolean callWidgetExpanded = this.callWidgetExpanded;
        boolean callDetailView = Objects.equals(viewStateManager.currentState, CallDetailViewState.INSTANCE);
        Debugger.v("CVM", "updateMode " + baseTimer + " -> " + c + ",canStartCall=" + canStartCall + ",originateCall=" + currentOriginateCall + ",txChannel=" + inCall + ",callWidgetExpanded=" + callWidgetExpanded + ",callScreen=" + callDetailView + ",reason=" + modeReason);
    }

    /**
     * Derives the PTT button's EntrySelectionType for the given view state, which need not be the
     * current one, and hands it to pttButtonUseCase. Each list state maps its own selection. A
     * NONE result then falls back, in order: ADHOC for a pressable right-pane map, GROUP with
     * capability 23 and a TX channel, and without capability 23 the default callee's type.
     * Example: the channel list with no TX channel but a pressable right-pane map gives ADHOC.
     */
    public final void updatePttButtonIdleState(ViewState noneFlavor) {
        String stateName = noneFlavor.getName();
        PttButtonUseCase pttButtonUseCase = this.pttButtonUseCase;
        Debugger.v("CVM", "updatePttButtonIdleState was viewState=" + stateName + " selectionType=" + pttButtonUseCase.selectionType.name());
        boolean isContactList = noneFlavor.equals(ContactListViewState.INSTANCE);
        MapContactCallOriginator maps = this.originateCallMaps;
        ChannelListUseCase channels = this.channels;
        EntrySelectionType selectionType;
        selected: {
            if (isContactList) {
                // with pending calls that are all idle the PTT button targets the group
                activeCall: {
                    // Any call with a status other than 0 ends the check, and the contact
                    // selection decides instead.
                    if (CallManagerUseCase.hasPendingCall()) {
                        ActiveCall[] calls = CallManagerUseCase.getCalls();
                        if (calls != null) {
                            for (ActiveCall call : calls) {
                                if (call.getStatus() != 0) {
                                    break activeCall;
                                }
                            }
                        }
                        selectionType = EntrySelectionType.GROUP;
                        break selected;
                    }
                }
                ContactCallOriginator contacts = this.originateCallContacts;
                // One contact targets that person (REMOTE), several form an ad hoc group (ADHOC),
                // and none gives NONE.
                if (contacts.isSingleContactSelected()) {
                    selectionType = EntrySelectionType.REMOTE;
                } else if (!contacts.selectedContacts.isEmpty()) {
                    selectionType = EntrySelectionType.ADHOC;
                } else {
                    selectionType = EntrySelectionType.NONE;
                }
            } else {
                boolean isGroupList = noneFlavor.equals(GroupListViewState.INSTANCE);
                GroupCallOriginator groups = this.originateCallGroups;
                // Group list: the selected group decides, listen-only groups giving LISTEN_ONLY;
                // with no group the result is NONE.
                if (isGroupList) {
                    GroupList.Entry selectedGroup = groups.selectedGroup;
                    if (selectedGroup != null) {
                        if (selectedGroup.listenOnly) {
                            selectionType = EntrySelectionType.LISTEN_ONLY;
                        } else {
                            selectionType = EntrySelectionType.GROUP;
                        }
                        if (selectionType == null) {
                            selectionType = EntrySelectionType.NONE;
                        }
                    } else {
                        selectionType = EntrySelectionType.NONE;
                    }
                } else {
                    boolean isChannelList = noneFlavor.equals(ChannelListViewState.INSTANCE);
                    Boolean listenOnly = null;
                    // Channel list: GROUP whenever a TX channel is reported, LISTEN_ONLY when its
                    // group is listen-only, and NONE without a TX channel.
                    if (isChannelList) {
                        if (channels.hasTxChannel()) {
                            boolean hasTx = channels.hasTxChannel();
                            ChannelItem2 txChannel = channels.getTxChannel();
                            Debugger.s("CVM", hasTx + " " + (txChannel != null ? txChannel.getName() : null));
                            ChannelItem2 txChannel1 = channels.getTxChannel();
                            if (txChannel1 != null) {
                                GroupList.Entry txGroup = txChannel1.group;
                                if (txGroup != null && txGroup.listenOnly) {
                                    selectionType = EntrySelectionType.LISTEN_ONLY;
                                } else {
                                    selectionType = EntrySelectionType.GROUP;
                                }
                            } else {
                                selectionType = EntrySelectionType.GROUP;
                            }
                        } else {
                            selectionType = EntrySelectionType.NONE;
                        }
                    } else if (noneFlavor.equals(MapViewState.INSTANCE)) {
                        if (maps.isPttPressable()) {
                            selectionType = EntrySelectionType.ADHOC;
                        } else {
                            selectionType = EntrySelectionType.NONE;
                        }
                    } else if (noneFlavor.equals(RecentsListViewState.INSTANCE)) {
                        BaseCallEntry context = this.recentSelection;
                        if (context != null) {
                            if (CallHistoryUtil.isIncomingCall(context)) {
                                selectionType = EntrySelectionType.ADHOC;
                            } else {
                                GroupListUseCase groupListUseCase = this.groupListUseCase;
                                if (CallHistoryUtil.isIncomingCall(context)) {
                                    listenOnly = Boolean.FALSE;
                                } else {
                                    GroupList.Entry groupEntry = groupListUseCase.getGroupEntryByGid(context.groupId);
                                    if (groupEntry != null) {
                                        TextHelpers.debugInfoBoolean("listenOnly=", "RCEXT", groupEntry.listenOnly);
                                        listenOnly = groupEntry.listenOnly;
                                    }
                                }
                                if (listenOnly != null ? listenOnly.booleanValue() : false) {
                                    selectionType = EntrySelectionType.LISTEN_ONLY;
                                } else if (CallHistoryUtil.isOutgoingCall(context)) {
                                    selectionType = EntrySelectionType.GROUP;
                                } else {
                                    selectionType = EntrySelectionType.NONE;
                                }
                            }
                            if (selectionType == null) {
                                selectionType = EntrySelectionType.NONE;
                            }
                        } else {
                            selectionType = EntrySelectionType.NONE;
                        }
                    } else if (noneFlavor.equals(GroupMembersViewState.INSTANCE)) {
                        if (this.originateCallGroupMembers.selectedMember != null) {
                            selectionType = EntrySelectionType.ADHOC;
                        } else {
                            GroupList.Entry selectedGroup = groups.selectedGroup;
                            if (selectedGroup != null && selectedGroup.listenOnly) {
                                selectionType = EntrySelectionType.LISTEN_ONLY;
                            } else {
                                selectionType = EntrySelectionType.GROUP;
                            }
                        }
                    } else if (noneFlavor.equals(CallDetailViewState.INSTANCE)) {
                        CallEventListener callEventListener = this.callEventListener;
                        TextHelpers.debugInfoBoolean("updatePttButtonIdleState focusedCallIdValid=", "CVM",
                                ((Number) callEventListener.focusedCallId.getValue()).intValue() != -1);
                        int fcId = ((Number) callEventListener.focusedCallId.getValue()).intValue();
                        ActiveCall call = CallManagerUseCase.getCallById(fcId);
                        if (call != null) {
                            String callTitle = call.getTitle();
                            boolean isListenOnly = call.isListenOnly();
                            CallInstance callSession = call.callSession;
                            int callType = callSession.getCallPriority();
                            Debugger.s("CVM",
                                    TextHelpers.concat("updatePttButtonIdleState call title=", callTitle, " isLO=", isListenOnly, " callType=")
                                    .append(callType).toString());
                            byCall: {
                                if (CallManagerUseCase.hasPendingCall()) {
                                    ActiveCall[] calls = CallManagerUseCase.getCalls();
                                    boolean allIdle;
                                    idleCheck: {
                                        if (calls != null) {
                                            for (ActiveCall other : calls) {
                                                if (other.getStatus() != 0) {
                                                    allIdle = false;
                                                    break idleCheck;
                                                }
                                            }
                                        }
                                        allIdle = true;
                                    }
                                    if (allIdle) {
                                        selectionType = EntrySelectionType.GROUP;
                                        break byCall;
                                    }
                                }
                                if (call.isListenOnly()) {
                                    selectionType = EntrySelectionType.LISTEN_ONLY;
                                } else if (callSession.getCallPriority() == 1) {
                                    selectionType = EntrySelectionType.ALERT;
                                } else {
                                    selectionType = EntrySelectionType.NONE;
                                }
                            }
                            if (selectionType == null) {
                                selectionType = EntrySelectionType.NONE;
                            }
                        } else {
                            selectionType = EntrySelectionType.NONE;
                        }
                    } else {
                        selectionType = EntrySelectionType.NONE;
                    }
                }
            }
        }

        // NONE is also the starting value for the default-callee fallback, so a default callee
        // with neither a contact nor a group leaves the type at NONE.
        EntrySelectionType fallbackType = EntrySelectionType.NONE;
        if (selectionType == fallbackType) {
            // check if there's a map in context
            OrientationManager orientationManager = this.orientationManager;
            // Only a non-default strategy has a right view state to consult; with the default
            // strategy this step is skipped.
            if (!orientationManager.isUsingDefaultStrategy()) {
                StringUtils.logValue("updatePttButtonIdleState rightState=", orientationManager.currentStrategy.getRightViewState().getName(), "CVM");
                if (Objects.equals(orientationManager.currentStrategy.getRightViewState(), MapViewState.INSTANCE)) {
                    boolean canStartCall = maps.isPttPressable();
                    TextHelpers.debugInfoBoolean("updatePttButtonIdleState map canStartCall=", "CVM", canStartCall);
                    if (canStartCall) {
                        selectionType = EntrySelectionType.ADHOC;
                    } else {
                        selectionType = fallbackType;
                    }
                } else {
                    selectionType = fallbackType;
                }
            }
        }
        CommonUseCase commonUseCase = this.commonUseCase;
        // With capability 23, an existing TX channel turns NONE into GROUP.
        if (selectionType == fallbackType && commonUseCase.hasCapability(23) && channels.hasTxChannel()) {
            selectionType = EntrySelectionType.GROUP;
        } else if (selectionType == fallbackType && !commonUseCase.hasCapability(23)) {
            // Without capability 23 the default callee decides: a contact gives ADHOC and a group
            // gives GROUP. With no default callee the type stays NONE.
            if (DefaultCalleeUseCase.hasDefaultCallee()) {
                if (DefaultCalleeUseCase.getDefaultContact() != null) {
                    fallbackType = EntrySelectionType.ADHOC;
                } else if (DefaultCalleeUseCase.getDefaultGroup() != null) {
                    fallbackType = EntrySelectionType.GROUP;
                }
                selectionType = fallbackType;
            }
        }

        Debugger.v("CVM", "updatePttButtonIdleState viewState=" + noneFlavor.getName() + " selectionType=" + selectionType.name());
        // The computed type reaches the PTT button use case only here, once per call, after all
        // the fallbacks.
        pttButtonUseCase.setSelectionType(selectionType);
    }

    /** Why an emergency was signalled: it started or it was cancelled. */
    @androidx.annotation.Keep
    public enum EmergencyReason {
        STARTED("STARTED"),
        CANCELED("CANCELED");

        /**
         * The text that getReason returns, equal to the constant's name for both values.
         */
        private final String reason;

        EmergencyReason(String reason) {
            this.reason = reason;
        }

        public final String getReason() {
            return reason;
        }
    }

    /** Permission results for the activity to process (PttActivity2.processPermissionResultEvent). */
    public final SingleLiveEvent<app.core.PermissionResult> permissionRequest = new SingleLiveEvent<>();

    /** A screen to go to (PttActivity2.onNavigationEvent: ESChatNavigation.navigateTo). */
    public final SingleLiveEvent<com.milalia.eptt.android.navigation.ESChatScreen> navigationEvent = new SingleLiveEvent<>();

    /** Emergency blanking: true blanks the surveillance overlay whatever the profiles say (PttActivity2.computeBlankScreen). */
    public final MutableLiveData<Boolean> emergencyBlankScreen = new MutableLiveData<>(Boolean.FALSE);
}
