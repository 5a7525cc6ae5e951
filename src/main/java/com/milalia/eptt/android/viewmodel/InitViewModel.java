/*
 * Drives the app's start-up state machine. It posts InitStateHolder values to stateLiveData as the
 * key store, activation and core session move along, and it starts or stops the core through
 * CommonUseCase. The constructor calls start(), which registers bind and unbind callbacks with
 * ServiceBinder under this object's hashCode and launches the onStarted coroutine in the class's
 * own scope (scopeJob plus Dispatchers.IO). check() first settles the key store, then runs
 * checkActivation once per checked reset and passes the core's session state to
 * onSessionStateChange. That method maps each session value to a state and arms or cancels the
 * activation timeout. Service calls go through ServiceBinder.bound, service and chatManager and
 * are skipped when any of them is missing. onCleared cancels the start job, removes the callbacks
 * and cancels scopeJob, which ends every coroutine launched in this scope.
 */
package com.milalia.eptt.android.viewmodel;

import app.callwidget.BindCallback;
import app.callwidget.InitStateHolder;
import app.talnedor.helpers.TimeoutTask;

import androidx.lifecycle.MutableLiveData;

import app.core.CommonUseCase;
import app.data.messages.TimerManager;
import app.core.types.UnitObject;
import app.util.StringUtils;
import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.SessionState;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.core.platform.PlatformLog;

import app.injection.TextHelpers;
import app.injection.ServiceBinder;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;

import app.events.FlowFactory;
import app.di.actions.ClearableViewModel;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;

/**
 *
 * InitViewModel
 *
 * Central ESChat ViewModel - handles activation and session management
 *
 */
public final class InitViewModel extends ClearableViewModel implements CoroutineScope {
    private static final String TAG = "IVM";

    public final CommonUseCase useCase;
    public final ESChatEventListener eschatEventListener;

    // Sign out state tracking
    public InitViewModelSignOutStateEnum signOutState = InitViewModelSignOutStateEnum.SIGNED_OUT;

    // LiveData for state changes
    public final MutableLiveData stateLiveData;
    /**
     * Assigned the same object as stateLiveData in the constructor, so a post through either name
     * reaches observers of both.
     */
    public final MutableLiveData<app.callwidget.InitStateHolder> state;

    // Tracks if keystore is ready
    public boolean keyStoreReady;

    // Intent code for activation
    public String intentCode;

    /**
     * Written only by setPendingIntentCode. checkActivation reads intentCode, not this field.
     */
    public String pendingIntentCode;

    // Set once the activation check has run
    public boolean checked;

    /**
     * Read only for the session name in check's key-store log line. onSessionStateChange works
     * from its argument instead.
     */
    public int sessionState;

    /**
     * Set by checkActivation when the user is not activated but a config update had arrived. The
     * next onSessionStateChange checks it and then clears it.
     */
    public boolean wasActive;

    /**
     * Cleared by reset and read by checkActivation to decide whether to set wasActive.
     */
    public boolean configUpdate;

    /**
     * Armed by scheduleActivation for 30 s and cancelled by onSessionStateChange for session
     * values 4, 7, 8 and 9.
     */
    public final TimeoutTask activationTimeout;

    /**
     * Keeps checkActivation from starting the core twice. It is cleared by reset and by
     * setSignOutState(SIGNED_OUT).
     */
    public boolean activating;

    /**
     * Non-null once start() has run. start uses it to launch only once, and onCleared cancels it
     * and sets it back to null.
     */
    public kotlinx.coroutines.Job startJob;
    /**
     * Parent job of this scope. As a SupervisorJob, a failing child does not cancel the other
     * children, and cancelling it stops them all.
     */
    private final kotlinx.coroutines.CompletableJob scopeJob = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
    public final kotlinx.coroutines.flow.MutableSharedFlow eventChannel;

    // Returns the running manager's activation code or 'UNKNOWN' if not set
    public static String getActivationCode() {
        String code = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder svc = ServiceBinder.service;
            if (svc != null) {
                ESChatManager esChatManager = svc.service.chatManager;
                if (esChatManager != null) {
                    code = esChatManager.getValidActivationCode();
                }
            }
        }
        // Callers therefore always get a non-null string: "UNKNOWN" when the service is unbound,
        // when there is no chat manager, or when the manager returns null.
        if (code == null) {
            code = "UNKNOWN";
        }
        return code;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        kotlinx.coroutines.CompletableJob job = this.scopeJob;

        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();

        return kotlin.coroutines.CoroutineContext.DefaultImpls.plus(job, kotlinx.coroutines.Dispatchers.getIO());
    }

    /**
     * force clears checked so that the activation check runs again. If the key store is not ready,
     * the key-store block below settles it before anything else runs.
     */
    public final void check(boolean force) {
        if (force) {
            this.checked = false;
        }

        MutableLiveData liveData = this.stateLiveData;
        Object current = liveData.getValue();
        boolean bound = ServiceBinder.bound;
        boolean ready = this.keyStoreReady;
        TimerManager.logInfo(TAG, "check is=" + current + " bound=" + bound + " ksReady=" + ready + " reset=" + force);
        UnitObject handled = null;
        if (!this.keyStoreReady) {
            Object value = liveData.getValue();
            boolean isReady = this.keyStoreReady;
            String name = SessionState.getName(this.sessionState);

            TimerManager.logInfo(TAG, "checkKeyStore: is=" + value + ", keyStoreIsReady=" + isReady + " s=" + name);
            if (!this.keyStoreReady) {
                ChatServiceBinder svc;
                Boolean keyStoreState;
                // With no bound service or chat manager the answer is null, which counts as not
                // ready.
                if (ServiceBinder.bound && (svc = ServiceBinder.service) != null && svc.service.chatManager != null) {
                    keyStoreState = ESChatManager.isLocalEncryptionDisabled();
                } else {
                    keyStoreState = null;
                }

                // keyStoreReady is assigned inside the log expression. areEqual against
                // Boolean.TRUE makes only a TRUE answer mark it ready. A ready key store posts
                // INACTIVE, and any other answer posts CREATING_KEYSTORE.
                TimerManager.logInfo(TAG, "checkKeyStore: now keyStoreIsReady=" + (this.keyStoreReady = Intrinsics.areEqual(keyStoreState, Boolean.TRUE)));
                if (!this.keyStoreReady) {
                    liveData.postValue(new InitStateHolder(InitViewModelInitStateState.CREATING_KEYSTORE));
                } else {
                    Debugger.i(TAG, "checkKeyStore: inactive");
                    liveData.postValue(new InitStateHolder(InitViewModelInitStateState.INACTIVE));
                }
            }
        }

        // Tested again, not chained with else, so a key store that became ready just above goes
        // straight on to activation in the same call.
        if (this.keyStoreReady) {
            if (!this.checked) {
                this.checkActivation();
                // checked is set only after checkActivation returns. Running it again needs
                // reset() or check(true).
                this.checked = true;
            }

            if (ServiceBinder.bound) {
                ChatServiceBinder svc = ServiceBinder.service;
                if (svc != null) {
                    ESChatManager manager = svc.service.chatManager;
                    if (manager != null) {
                        int sessionValue = manager.getCoreSessionState();
                        StringUtils.infoConcat("check state=", SessionState.getName(CommonUseCase.getSessionState(this.useCase)), TAG);
                        // A session value of 0 is not passed on, so the state already posted
                        // stays.
                        if (sessionValue != 0) {
                            this.onSessionStateChange(sessionValue);
                        }

                        // Records that a manager was reached. Without one, INITIALIZING is posted
                        // below, but only when no state has been posted yet.
                        handled = UnitObject.INSTANCE;
                    }
                }
            }

            if (handled == null) {
                if (liveData.getValue() == null) {
                    liveData.postValue(new InitStateHolder(InitViewModelInitStateState.INITIALIZING));
                } else {
                    liveData.getValue();
                }
            }
        }
    }

    /**
     *
     * checkActivation
     *
     * Central function to check activation conditions.
     *
     * Uses the intent code or the stored activation code and starts the core when activation is due
     *
     */
    /**
     * Sign-out: clears the per-session activation flags (check done, activation running, config
     * update received, was active), so the check() that follows runs the activation check again
     * as on a fresh start. The key store state and the intent codes are kept.
     */
    public final void reset() {
        TimerManager.logInfo(TAG, "reset");
        this.checked = false;
        this.activating = false;
        this.configUpdate = false;
        this.wasActive = false;
    }

    public final void checkActivation() {
        MutableLiveData liveData = this.stateLiveData;
        InitStateHolder holder = (InitStateHolder) liveData.getValue();
        // Does nothing while the state is ACTIVATING. When the user is not activated it posts
        // INACTIVE, and sets wasActive first if a config update had arrived.
        if ((holder != null ? holder.state : null) != InitViewModelInitStateState.ACTIVATING) {
            if (isUserActivated()) {
                InitStateHolder readyHolder = (InitStateHolder) liveData.getValue();
                InitViewModelInitStateState readyState = readyHolder != null ? readyHolder.state : null;
                boolean rxCfg = this.configUpdate;
                boolean bound = ServiceBinder.bound;
                boolean isActivating = this.activating;
                TimerManager.logInfo(TAG, "checkActivation: ready is=" + readyState + " rxCfg=" + rxCfg + " bound=" + bound + " activating=" + isActivating);
                if (ServiceBinder.bound) {
                    ChatServiceBinder svc = ServiceBinder.service;
                    if (svc != null) {
                        ESChatManager manager = svc.service.chatManager;
                        if (manager != null) {
                            // A pending intent code takes priority over the manager's stored
                            // activation code.
                            String code = this.intentCode;
                            if (code == null) {
                                code = manager.getValidActivationCode();
                            }

                            boolean activate;
                            // Activation is due unless the core is already running and no intent
                            // code was given. For example, a running core with intentCode null
                            // gives false, while a running core with an intent code gives true.
                            if (manager.isCoreRunning() && this.intentCode == null) {
                                activate = false;
                            } else {
                                activate = true;
                            }

                            // Codes reach the log only after passing through
                            // PlatformLog.beSensitive.
                            String useLog = PlatformLog.beSensitive(code);
                            String codeLog = PlatformLog.beSensitive(getActivationCode());
                            String intentLog = PlatformLog.beSensitive(this.intentCode);
                            boolean coreRunning = manager.isCoreRunning();
                            TimerManager.logInfo(TAG, StringUtils.buildFiveStringMessage("checkActivation: use=", useLog, " code=", codeLog, " intentCode=$").append(intentLog).append(" isCoreRunning=").append(coreRunning).append(" activate=").append(activate).toString());
                            // A null code (no intent code and no valid stored code) starts
                            // nothing, but the intent code is still cleared below.
                            if (code != null) {
                                String pendingCode = this.intentCode;
                                // A new intent code shuts the core down and posts CORE_STOPPED
                                // before the code is used.
                                if (pendingCode != null) {
                                    CommonUseCase.shutdown();
                                    liveData.postValue(new InitStateHolder(InitViewModelInitStateState.CORE_STOPPED));
                                }

                                if (activate && !this.activating) {
                                    // activating is set before the running check, so it stays true
                                    // even when the core was already running. It blocks later
                                    // starts until reset or sign-out clears it. startCore is
                                    // called only if isCoreRunning reports false at this point.
                                    this.activating = true;
                                    if (!manager.isCoreRunning()) {
                                        TimerManager.logInfo(TAG, "checkActivation startCore");
                                        CommonUseCase.startCore(code);
                                    }
                                }
                            }

                            // Consumes the intent code so it is applied once. Later checks fall
                            // back to the stored activation code.
                            this.setIntentCode(null);
                        }
                    }
                }
            } else {
                TextHelpers.debugInfoBoolean("checkActivation: inactive configUpdate=", TAG, this.configUpdate);
                if (this.configUpdate) {
                    this.wasActive = true;
                }

                liveData.postValue(new InitStateHolder(InitViewModelInitStateState.INACTIVE));
            }
        }

        InitStateHolder finalHolder = (InitStateHolder) liveData.getValue();
        InitViewModelInitStateState finalState = finalHolder != null ? finalHolder.state : null;
        boolean rxCfg = this.configUpdate;
        TimerManager.logInfo(TAG, "checkActivation: is=" + finalState + " rxCfg=" + rxCfg);
    }

    public final Configuration getConfiguration() {
        // The use case's configuration manager comes first. The running chat manager's
        // configuration is the fallback, and the result is null when neither has one.
        Configuration configuration = this.useCase.configurationManager.getConfiguration();
        if (configuration == null) {
            ServiceBinder serviceBinder = ServiceBinder.instance;
            if (ServiceBinder.bound) {
                ChatServiceBinder svc = ServiceBinder.service;
                if (svc != null) {
                    ESChatManager manager = svc.service.chatManager;
                    if (manager != null) {
                        return manager.getConfiguration();
                    }
                }
            }

            configuration = null;
        }

        return configuration;
    }

    /**
     *
     * isUserActivated
     *
     * True when a configuration or an intent code is available
     *
     */
    public final boolean isUserActivated() {
        String codeLog = PlatformLog.beSensitive(getActivationCode());
        String intentLog = PlatformLog.beSensitive(this.intentCode);
        Configuration configuration = this.getConfiguration();
        TimerManager.logInfo(TAG, StringUtils.buildFiveStringMessage("isUserActivated: code=", codeLog, " intentCode=", intentLog, " config=").append(configuration).toString());
        // getConfiguration is called again for the result, so the logged configuration and the
        // tested one come from separate reads.
        return this.getConfiguration() != null || this.intentCode != null;
    }

    /**
     *
     * onCleared (overrides ViewModel)
     *
     * Last call to View Model before falling out of scope
     *
     */
    @Override
    public final void onCleared() {
        // Cancels the start job, removes the callbacks registered under this hashCode, then
        // cancels scopeJob, which also stops coroutines such as showMain's.
        kotlinx.coroutines.Job job = this.startJob;
        if (job != null) {
            job.cancel(null);
        }

        this.startJob = null;
        ServiceBinder serviceBinder = ServiceBinder.instance;
        serviceBinder.removeCallbacks(this.hashCode());
        this.scopeJob.cancel(null);
    }

    /**
     *
     * start
     *
     * One-time call to set up service binding
     *
     */
    public final void start() {
        // The constructor's call does the work, and later calls return at once. The callbacks use
        // hashCode as their key, the same key onCleared removes. BindCallback modes 0 and 1 serve
        // the bound and unbound events.
        if (this.startJob == null) {
            ServiceBinder serviceBinder = ServiceBinder.instance;
            serviceBinder.registerBoundCallback(this.hashCode(), 0, new BindCallback(this, 0));
            serviceBinder.registerUnboundCallback(this.hashCode(), new BindCallback(this, 1));
            this.startJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new InitViewModel$onStarted$3(this, null));
        }
    }

    public final void onSessionStateChange(int sessionState) {
        MutableLiveData liveData = this.stateLiveData;
        Object current = liveData.getValue();
        String name = SessionState.getName(sessionState);

        TimerManager.logInfo(TAG, "sessionStateChange: is=" + current + ", s=" + name);
        InitStateHolder holder = (InitStateHolder) liveData.getValue();
        checkState:
        {
            // When the state is null or CREATING_KEYSTORE, only session value 4 goes on to the
            // mapping: 0 and 14 post INACTIVE, and any other value is ignored. Any other current
            // state goes straight to the mapping.
            if (holder != null) {
                switch (holder.state) {
                    case CREATING_KEYSTORE:
                        break;
                    default:
                        break checkState;
                }
            }

            if (sessionState != 4) {
                if (sessionState != 0 && sessionState != 14) {
                    return;
                }

                Debugger.i(TAG, "sessionStateChange: inactive 2");
                liveData.postValue(new InitStateHolder(InitViewModelInitStateState.INACTIVE));
                return;
            }
        }

        // A pending wasActive posts INACTIVE when the user is no longer activated or the session
        // is 0 or 1, and is cleared either way. The mapping below then posts its own state as
        // well.
        if (this.wasActive) {
            if (!this.isUserActivated() || sessionState == 0 || sessionState == 1) {
                Debugger.i(TAG, "sessionStateChange: inactive");
                liveData.postValue(new InitStateHolder(InitViewModelInitStateState.INACTIVE));
            }

            StringUtils.infoBooleanMessage("isActive=", this.wasActive, ",isActiveSessionState=", this.isUserActivated() && sessionState != 0 && sessionState != 1, TAG);
            this.wasActive = false;
        }

        InitViewModelInitStateState newState;
        // Session values map as follows: 0 gives CORE_STOPPED, and 2 keeps the current state
        // (INITIALIZING if there is none). 4, 7, 8 and 9 cancel the timeout and give REGISTERED
        // when the user is activated. 11 to 13 arm the timeout and give ACTIVATING, 14 gives
        // INACTIVE, and unlisted values give ACTIVATING.
        switch (sessionState) {
            case 0:
                newState = InitViewModelInitStateState.CORE_STOPPED;
                break;
            case 1: {
                Boolean probeActive = null;
                if (ServiceBinder.bound) {
                    ChatServiceBinder svc = ServiceBinder.service;
                    if (svc != null) {
                        ESChatManager manager = svc.service.chatManager;
                        if (manager != null) {
                            NetworkProbe probe = manager.networkStateManager.httpClient;
                            // For value 1, a probe that reports connected after
                            // updateConnectedState(true) gives INACTIVE. A missing manager or
                            // probe, or a false result, arms the timeout and gives ACTIVATING.
                            probeActive = probe == null || !probe.updateConnectedState(true) ? false : true;
                        }
                    }
                }

                if (Intrinsics.areEqual(probeActive, Boolean.TRUE)) {
                    newState = InitViewModelInitStateState.INACTIVE;
                    break;
                }

                newState = this.scheduleActivation();
                break;
            }
            case 2: {
                InitStateHolder currentHolder = (InitStateHolder) liveData.getValue();
                if (currentHolder != null) {
                    newState = currentHolder.state;
                    if (newState != null) {
                        break;
                    }
                }

                newState = InitViewModelInitStateState.INITIALIZING;
                break;
            }
            case 4:
            case 7:
            case 8:
            case 9:
                TextHelpers.debugInfoBoolean("cancel timer online=", TAG, this.useCase.isNotInUnavailableState());
                if (ServiceBinder.bound) {
                    ChatServiceBinder svc = ServiceBinder.service;
                    if (svc != null) {
                        ESChatManager manager = svc.service.chatManager;
                        if (manager != null) {
                            manager.timerManager.cancelTimer(this.activationTimeout);
                        }
                    }
                }

                // sessionState is 4, 7, 8 or 9 here, so the tests against 0 and 1 always pass and
                // the result depends on isUserActivated alone.
                if (this.isUserActivated() && sessionState != 0 && sessionState != 1) {
                    newState = InitViewModelInitStateState.REGISTERED;
                    break;
                }

                newState = InitViewModelInitStateState.INACTIVE;
                break;
            case 11:
            case 12:
            case 13:
                newState = this.scheduleActivation();
                break;
            case 14:
                newState = InitViewModelInitStateState.INACTIVE;
                break;
            default:
                newState = InitViewModelInitStateState.ACTIVATING;
                break;
        }

        // Posted last, after any INACTIVE posted above. With postValue, only the later value is
        // delivered if both arrive before the main thread runs.
        liveData.postValue(new InitStateHolder(newState));
    }

    /**
     * checkActivation reads this code and sets it back to null after use.
     */
    public final void setIntentCode(String code) {
        String sensitive = PlatformLog.beSensitive(code);
        TimerManager.logInfo(TAG, "intentCode=" + sensitive);
        this.intentCode = code;
    }

    public final void setPendingIntentCode(String code) {
        String sensitive = PlatformLog.beSensitive(code);
        TimerManager.logInfo(TAG, "pendingIntentCode=" + sensitive);
        this.pendingIntentCode = code;
    }

    public final void setSignOutState(InitViewModelSignOutStateEnum signOutStateValue) {
        // Only SIGNED_OUT clears activating, which lets a later checkActivation start the core
        // again. Any other value is just stored.
        if (signOutStateValue == InitViewModelSignOutStateEnum.SIGNED_OUT) {
            String stateName = String.valueOf(signOutStateValue);
            boolean wasActivating = this.activating;
            TimerManager.logInfo(TAG, "signOutState=" + stateName + " activating=" + wasActivating);
            this.activating = false;
        }

        this.signOutState = signOutStateValue;
    }

    /**
     *
     * showMain
     *
     * Launches the coroutine that shows the main screen
     *
     */
    public final void showMain() {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new InitViewModel$showMain$1(this, null));
    }

    /** The SDK's app event listener; onStarted collects its state events into ActionDispatcher kind 6. */
    public final ESChatEventListener getAppEventListener() {
        return this.eschatEventListener;
    }

    /** The init flow the activities collect: showMain emits on it (the D-pad activity's name for eventChannel). */
    public final kotlinx.coroutines.flow.MutableSharedFlow getInitState() {
        return this.eventChannel;
    }

    // Starts the activation timeout unless it is already pending
    public final InitViewModelInitStateState scheduleActivation() {
        // Always returns ACTIVATING, even when there is no manager to schedule on. hasTimer stops
        // a pending timer from being restarted, so repeated calls keep the first 30 000 ms
        // deadline.
        if (ServiceBinder.bound) {
            ChatServiceBinder svc = ServiceBinder.service;
            if (svc != null) {
                ESChatManager manager = svc.service.chatManager;
                if (manager != null) {
                    TimerManager timerManager = manager.timerManager;
                    TimeoutTask timeout = this.activationTimeout;
                    if (!timerManager.hasTimer(timeout)) {
                        timerManager.scheduleTimer(timeout, 30 * 1000L);
                    }
                }
            }
        }

        return InitViewModelInitStateState.ACTIVATING;
    }

    public InitViewModel(CommonUseCase commonUseCase, ESChatEventListener eschatEventListener) {
        this.useCase = commonUseCase;
        this.eschatEventListener = eschatEventListener;

        this.signOutState = InitViewModelSignOutStateEnum.SIGNED_OUT;
        // eventChannel, activationTimeout and the state LiveData are all created before start(),
        // so they already exist when the onStarted coroutine is launched.
        this.eventChannel = FlowFactory.create(0, 7, null);
        this.activationTimeout = new TimeoutTask(1, this);
        MutableLiveData liveData = new MutableLiveData();
        this.stateLiveData = liveData;
        this.state = liveData;
        this.start();
    }
}
