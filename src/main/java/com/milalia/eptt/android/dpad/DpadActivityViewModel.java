/*
 * View model behind the d-pad activity; it turns service, network and configuration state into
 * navigation. The constructor ends in setup. While pendingJobs is empty, setup registers
 * DpadSetupAction to run when the chat service binds and launches six collector coroutines,
 * keeping their jobs. DpadSetupAction applies the configuration and calls onConnected, which may
 * launch the sign-in action on the main dispatcher or navigate to activation. onCleared undoes
 * setup's registrations and cancels the scope's job.
 */
package com.milalia.eptt.android.dpad;

import kotlin.coroutines.CoroutineContext;

import androidx.lifecycle.MutableLiveData;

import app.channel.core.ActiveGroupListener;
import app.channel.core.ChannelSelectionManager;

import com.milalia.eptt.android.domain.FatalCrashUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.dpad.navigation.ChatNavigationGraph;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.intents.IntentEventListener;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import app.config2.ConfigManager;

import app.core.CommonUseCase;
import app.core.ConfigurationHolder;
import app.core.NetworkOnlineMonitor;

import screens.NavigationDestination;

import app.dialog.DialogHelper;

import app.dispatch.SdkError;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;

import app.focus.ContactFocusState;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import app.injection.AppLifecycleObserver;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;


import java.util.HashSet;
import java.util.Iterator;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.groups.GroupMemberUseCase;

import app.data.messages.TimerManager;

import app.ui.snackbar.SingleLiveEvent;

import app.util.StringUtils;

import app.di.actions.ClearableViewModel;

/**
 * Acts as its own coroutine scope, and as the ActiveGroupListener whose callback stores the active
 * group.
 */
public final class DpadActivityViewModel extends ClearableViewModel implements ActiveGroupListener, CoroutineScope {

    private static final String TAG = "DPAVM";

    /**
     * Raw set of the collector jobs started by setup. Its emptiness is the flag that stops setup
     * from launching them twice and tells onCleared whether there is anything to undo.
     */
    public final HashSet pendingJobs = new HashSet<>();

    public final CallEventListener callEventListener;

    public final ESChatNavigation navigation;

    public final ESChatEventListener eschatEventListener;

    public final CallManagerEventListener callManagerEventListener;

    public final IntentEventListener intentEventListener;

    public final ConfigurationHolder configurationUseCase;

    public final ConfigManager configManager;

    public final CommonUseCase commonUseCase;

    public final DialogHelper dialogFactory;

    public final ChatNavigationGraph navigationGraph;

    public final ESChatToolbarController toolbarController;

    public final NetworkOnlineMonitor networkUseCase;

    public final ChannelListUseCase channelListUseCase;

    public final ContactFocusState listFocusUseCase;

    public final GroupMemberUseCase groupMemberListUseCase;

    public final FatalCrashUseCase fatalCrashUseCase;

    public final EmergencyUseCase emgUseCase;

    public final ChannelSelectionManager inCallScreenCsmToggle;

    public final RefreshPresenceUseCase refreshUsc;

    public final AppLifecycleObserver backgroundUseCase;

    /**
     * Default dispatcher plus a SupervisorJob, so a failing collector does not cancel its
     * siblings. Cancelling this job in onCleared stops every coroutine launched on this view
     * model, including those given the main dispatcher.
     */
    public final CoroutineContext coroutineContext;

    @Override
    public final CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    public final MutableLiveData liveEvents = new MutableLiveData<>();

    public final SingleLiveEvent eventQueue = new SingleLiveEvent();

    public final MutableStateFlow activationPending = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public CallEvent cachedCallEvent;

    /**
     * The activity, which may be null; navigateToActivationScreen and showErrorOrSignOut skip
     * their UI calls when it is.
     */
    public DpadPttActivity2 uiHandler;

    /**
     * Set when an emergency call cancel is requested; the activity shows the offline snackbar
     * and clears it again when there is no network transport.
     */
    public final MutableStateFlow<Boolean> emgCallCancel = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** The core's session and audio state (session state, activation code, audio stream). */
    public final CoreState coreState = CoreState.INSTANCE;

    public DpadActivityViewModel(ESChatNavigation navigation1, ESChatEventListener eschatEventListener1,
                                 CallManagerEventListener callManagerEventListener1, IntentEventListener intentEventListener1,
                                 ConfigurationHolder configurationUseCase1, ConfigManager configManager1,
                                 CallEventListener callEventListener1, CommonUseCase commonUseCase1,
                                 DialogHelper dialogFactory1, ChatNavigationGraph navigationGraph,
                                 ESChatToolbarController toolbarController1, NetworkOnlineMonitor networkUseCase1,
                                 ChannelListUseCase channelListUseCase1, ContactFocusState listFocusUseCase1,
                                 GroupMemberUseCase groupMemberListUseCase1,
                                 FatalCrashUseCase fatalCrashUseCase1, EmergencyUseCase emgUseCase1,
                                 ChannelSelectionManager csmViewModel, RefreshPresenceUseCase refreshUsc1,
                                 AppLifecycleObserver backgroundUseCase1) {
        this.navigation = navigation1;
        this.eschatEventListener = eschatEventListener1;
        this.callManagerEventListener = callManagerEventListener1;
        this.intentEventListener = intentEventListener1;
        this.configurationUseCase = configurationUseCase1;
        this.configManager = configManager1;
        this.callEventListener = callEventListener1;
        this.commonUseCase = commonUseCase1;
        this.dialogFactory = dialogFactory1;
        this.navigationGraph = navigationGraph;
        this.toolbarController = toolbarController1;
        this.networkUseCase = networkUseCase1;
        this.channelListUseCase = channelListUseCase1;
        this.listFocusUseCase = listFocusUseCase1;
        this.groupMemberListUseCase = groupMemberListUseCase1;
        this.fatalCrashUseCase = fatalCrashUseCase1;
        this.emgUseCase = emgUseCase1;
        this.inCallScreenCsmToggle = csmViewModel;
        this.refreshUsc = refreshUsc1;
        this.backgroundUseCase = backgroundUseCase1;

        this.coroutineContext = Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));

        TimerManager.logInfo(TAG, "Init called in DpadActivityVm");
        // setup runs from the constructor, so every field above must be assigned before this call.
        setup();
    }

    /**
     * Walks the bound flag, the service binder, its service's chat manager and that manager's
     * configuration. A false flag or any null link leaves maybeConfig null, which returns false.
     * True means a chat manager reported a non-null configuration at this moment.
     */
    public static boolean hasConfiguration() {
        Boolean maybeConfig = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    Configuration configuration = chatManager.getConfiguration();
                    maybeConfig = (configuration != null);
                }
            }
        }
        if (maybeConfig == null) {
            return false;
        }
        return maybeConfig.booleanValue();
    }

    @Override // ActiveGroupListener
    public final void onActiveGroupChanged(int groupId) {
        StringUtils.infoWithInt(groupId, "navigate ", TAG);
        // Only stores the id on listFocusUseCase; nothing is navigated here.
        listFocusUseCase.activeGroupId = groupId;
    }

    /**
     * Logs the activity and two permission-screen flags and hides the signing-in state. It then
     * hands navigation to NavigateToActivationScreenAction on the main dispatcher, so it can be
     * called from any thread.
     */
    public final void navigateToActivationScreen() {
        DpadPttActivity2 handler = uiHandler;
        // These two flags are read only for the log line.
        boolean dismissed = navigation.permissionScreenDismissed;
        boolean pending = navigation.permissionScreenPending;
        TextHelpers.appendAndDebugInfo(new StringBuilder("navigateToActivationScreen uiHandler=").append(handler)
                .append(" permissionScreenDismissed=").append(dismissed)
                .append(" permissionScreenPending="), pending, TAG);
        DpadPttActivity2 ui = uiHandler;
        if (ui != null) {
            ui.showSigningIn(false);
        }
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        kotlinx.coroutines.BuildersKt.launch(this, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new NavigateToActivationScreenAction(this).run(continuation));
    }

    /**
     * Has three outcomes. With connected true and a configuration, it launches
     * OnConnectedSignInAction on the main dispatcher with every argument passed through, but only
     * while the chat manager is reachable. Without a configuration it goes to activation, whatever
     * connected is. With a configuration but connected false it does nothing: onConnected(false,
     * true, ...) with a stored configuration leaves the screen as it is.
     */
    public final void onConnected(boolean connected, boolean registered, NavigationDestination destination,
                                  String calledBy, boolean clearActivationFailures) {
        boolean hasConfig = hasConfiguration();
        String msg = StringUtils.buildBoolMessage("onConnected signInEvent=", registered,
                " connected=", connected, " config=").append(hasConfig).toString();
        TimerManager.logInfo(TAG, msg);
        // hasConfig only feeds the log. The branches call hasConfiguration again, so they can get
        // a different answer if the configuration changes in between.
        if (connected && hasConfiguration()) {
            if (ServiceBinder.bound) {
                ChatServiceBinder binder = ServiceBinder.service;
                if (binder != null) {
                    ESChatManager chatManager = binder.service.chatManager;
                    if (chatManager != null) {
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        kotlinx.coroutines.BuildersKt.launch(this, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new OnConnectedSignInAction(chatManager, this, registered,
                                        clearActivationFailures, destination, calledBy).run(continuation));
                    }
                }
            }
        } else if (!hasConfiguration()) {
            // Reached only when no configuration exists; connected being false does not by itself
            // lead here.
            navigateToActivationScreen();
        }
    }

    /**
     * The network check runs on every call, even after setup has been done; the rest runs only
     * while pendingJobs is empty.
     */
    public final void setup() {
        if (!networkUseCase.hasActiveTransport()) {
            navigateToActivationScreen();
        }

        if (pendingJobs.isEmpty()) {
            DpadActivityViewModel self = this;

            // Registers this view model as the channel list's call selection state; onCleared sets
            // it back to null.
            channelListUseCase.callSelectionState = self;

            ServiceBinder instance = ServiceBinder.instance;
            int id = hashCode();
            // Keyed by hashCode, the same key onCleared passes to removeCallbacks, so registration
            // and removal must keep using the same id.
            ServiceBinder.registerBoundCallback(id, Integer.MAX_VALUE, new DpadSetupAction(this));

            int id2 = hashCode();
            boolean netActive = networkUseCase.hasActiveTransport();
            String setupMsg = "setup " + id2 + ",network=" + netActive;
            TimerManager.logInfo(TAG, setupMsg);

            // Each collector is launched with an empty context, so it takes the Default dispatcher
            // and the supervisor job from coroutineContext. Its Job is kept so onCleared can
            // cancel it.
            Job job = kotlinx.coroutines.BuildersKt.launch(self, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SetupEschatCollectAction(this).run(continuation));
            pendingJobs.add(job);

            Job job2 = kotlinx.coroutines.BuildersKt.launch(self, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SetupFilteredCollectAction(this).run(continuation));
            pendingJobs.add(job2);

            Job job3 = kotlinx.coroutines.BuildersKt.launch(self, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SetupCallManagerCollectAction(this).run(continuation));
            pendingJobs.add(job3);

            Job job4 = kotlinx.coroutines.BuildersKt.launch(self, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SetupIntentCollectAction(this).run(continuation));
            pendingJobs.add(job4);

            Job job5 = kotlinx.coroutines.BuildersKt.launch(self, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SetupCallCollectAction(this).run(continuation));
            pendingJobs.add(job5);

            // Paired with registerObserver(false) in onCleared.
            inCallScreenCsmToggle.registerObserver(true);

            Job job6 = kotlinx.coroutines.BuildersKt.launch(self, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> new SetupFatalCrashCollectAction(this).run(continuation));
            pendingJobs.add(job6);
        }
    }

    /**
     * hasRegKey is true only when a configuration exists, its featureKeys array is non-null and
     * entry 2 is set. Without it, an Activation screen is left by asking navigation to resume its
     * desired screen. After that, the activity, if present, shows the disconnected error.
     */
    public final void showErrorOrSignOut(int errorCode) {
        Configuration configuration = commonUseCase.configurationManager.getConfiguration();
        boolean hasRegKey = false;
        if (configuration != null) {
            boolean[] featureKeys = configuration.featureKeys;
            if (featureKeys != null && featureKeys[2]) {
                hasRegKey = true;
            }
        }
        boolean isRegistered = CommonUseCase.isRegistered();
        ESChatScreen currentScreen = navigation.getCurrentScreen();

        Debugger.i(TAG, StringUtils.buildIntBoolMessage("showErrorOrSignOut e=", errorCode,
                " allow=", hasRegKey, " reg=").append(isRegistered)
                .append(" screen=").append(currentScreen).toString());

        if (!hasRegKey && currentScreen == ESChatScreen.Activation) {
            ESChatNavigation.resumeDesiredScreen$default(
                    navigation, null, null, 3);
        }

        DpadPttActivity2 ui = uiHandler;
        if (ui != null) {
            // Only code 52, which this method names expiredError, sets the second flag:
            // showErrorOrSignOut(52) passes true and 51 passes false.
            int expiredError = 52;
            ui.showDisconnectedError(new SdkError(errorCode), errorCode == expiredError);
        }
    }

    /**
     * Undoes setup only when pendingJobs is non-empty, but the final cancel of coroutineContext
     * runs in every case. After it, any coroutine launched on this view model starts already
     * cancelled, including collectors from a later setup call.
     */
    @Override
    public final void onCleared() {
        String msg = "onClear";
        TimerManager.logInfo(TAG, msg);
        if (!pendingJobs.isEmpty()) {
            channelListUseCase.callSelectionState = null;
            Iterator iterator = pendingJobs.iterator();
            while (iterator.hasNext()) {
                Object job = iterator.next();
                ((Job) job).cancel(null);
            }
            // Emptying the set lets a later setup call pass its guard again.
            pendingJobs.clear();

            inCallScreenCsmToggle.registerObserver(false);

            ServiceBinder instance = ServiceBinder.instance;
            int id = hashCode();
            ServiceBinder.removeCallbacks(id);
        }
        kotlinx.coroutines.JobKt.cancel(coroutineContext, null);
    }
}
