/*
 * Coordinates the push-to-talk core: the constructor starts a dedicated maximum-priority
 * event-queue thread, builds the signaling, media, stream-transport, registration, location,
 * list-poll and transaction modules on it, and wires each module's callbacks back into this
 * object. configureFeatures pushes a received configuration into those modules, and startModules
 * and stopModules bring the network layers up and down. setSessionState folds the requested state
 * and the lower layers' states into one session state, posts it to the UI notifier and then calls
 * updateReadyState. reset clears the per-session state, stops the modules and leaves only the last
 * startup task in the event queue. The public fields are shared with the handler objects created
 * here, and config, platformInfo and uiNotifier must be set before the configuration,
 * session-state and ready-state methods run, since those methods read them without null checks.
 */
package app.callmanager;

import app.call.CallInstance;
import app.call.CallManager;
import app.call.ListCacheListener;
import app.data.messages.EcDsaKeyManager;
import app.data.messages.TimerManager;
import app.data.messages.TimerTask2;
import app.listcontrol.GroupStore;
import app.rp.state.LocationSession;
import app.rp.state.RegistrationProtocol;
import app.signaling.LctConfig;
import app.signaling.PacketSender;
import app.signaling.SignalingClient;
import app.signaling.Transport;
import app.transaction.TransactionProcessor;
import app.ui.UiEventRunnable;
import app.wrapper2.CallStateMachine;
import app.wrapper2.ListSyncSupervisor;
import audio.AudioController;
import callslot.CallSlot;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.common.LocationTask;
import com.milalia.eptt.android.service.CallEventDispatcher;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.android.service.SessionEventTask;
import com.milalia.eptt.core.common.CallManagerState;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.DndState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.PlatformInfo;
import com.milalia.eptt.core.common.Presence;
import com.milalia.eptt.core.common.ServiceStates;
import com.milalia.eptt.core.common.SessionState;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.RealJsonParser;
import com.milalia.eptt.android.service.CallEventDispatcher;
import events.CallContext;
import tasks.Task;
import java.util.Enumeration;
import java.util.HashMap;
import listmanagement.ContactSyncQueue;
import location.tracking.LocationContext;
import location.tracking.LocationTimer;
import location.tracking.LocationTracker;
import messaging.GetMessageListTask;
import messaging.MessagingManager;
import poll.CallState2;
import configupdate.ConfigUpdater;
import recording.RecordingStore;
import registration.RegistrationState;
import statemachine.BaseTimer;
import stp.CallEvent2;

/**
 * Owns every core module and the per-session state, and the handler classes read and write its
 * public fields directly. Most work arrives as tasks on eventQueue, whose thread is started in the
 * constructor.
 */
public final class CoreManager {
    /**
     * Shared scheduler: it is passed to the modules and also runs the provision timer
     * (setSessionState, cancelProvisionTimer).
     */
    public final TimerManager timer;
    /**
     * Becomes the call manager's call observer only when featureKeyInts[6] is positive (end of
     * configureFeatures); otherwise the observer is set to null.
     */
    public RecordingStore provisionHandle = null;
    /**
     * Location holder set by registerLocation. Depending on feature keys 27 and 26 it is handed to
     * the registration module, the IP module, the location tracker and the call manager.
     */
    public ActivityHelper location = null;
    /**
     * Installed as the registration module's listener in the constructor.
     */
    public final CoreEventHandler stateListener = new CoreEventHandler(this);
    /**
     * Handed to the list manager when updateListUrl creates one.
     */
    public final CmReference cmReference = new CmReference(this);
    /**
     * Null until assigned from outside; setSessionState, updateReadyState, applyCertificates and
     * the password lookups dereference it without a check.
     */
    public ServiceNotifier2 uiNotifier = null;

    /**
     * Current session state code. 4 is the registered/idle target, 10 starts the provision timer,
     * and 11, 12 and 13 are handled together as the offline states; SessionState.getName gives the
     * log names.
     */
    public int sessionState;
    /**
     * State to return to once the network comes back while sessionState is one of the offline
     * states 11–13.
     */
    public int pendingSessionState;
    /**
     * Read only as 0 or 1 here: registerLocation starts location only at 0, and reaching state 4
     * skips startLocation at 1.
     */
    public int callManagerState;
    /**
     * Cached result of the last updateReadyState; the UI is notified only when it flips.
     */
    public boolean ready;
    /** Voice is flowing on some call (CallIndicationHandler.onVoiceActiveChanged; cleared once no call is active). */
    public boolean voiceActive;
    public Configuration config;
    public PlatformInfo platformInfo;
    public ServiceStates serviceStates;
    /**
     * Reset to 5 in the constructor and in reset(); nothing in this class reads it.
     */
    public int maxRetries;
    /**
     * While true, a request for state 1 from an offline state goes through the general path
     * instead of the short offline-to-unregistered branch.
     */
    public boolean deviceStopping;
    public ContactList contactList;
    /**
     * Presence values matched to contactList entries by index; contactListVersion is the list
     * version they belong to, and -1 means unknown (applyContactPresence compares versions only
     * when both are positive).
     */
    public int[] contactPresence;
    public int contactListVersion;
    public GroupList groupList;
    /**
     * Presence values matched by server index to groupList entries, with groupListVersion playing
     * the same role as contactListVersion.
     */
    public int[] groupPresence;
    public int groupListVersion;

    /**
     * Guards setSessionState, which does nothing while this is false; reset() clears it only as
     * its final step.
     */
    public boolean running;
    public boolean loggedIn;
    public boolean messagingEnabled;
    /**
     * Set when messaging is switched on (updateMessageManager) or on reaching state 1 while logged
     * in with messaging on. It is consumed by the first connected request for state 4, which
     * starts the first message-list fetch.
     */
    public boolean firstSyncPending;
    /**
     * Latched true on the first connected request for state 4 and copied into the location
     * context; reset() clears it.
     */
    public boolean locationEnabled;
    /** Location support (feature 1) has been reported to the service since the core started (reset clears it). */
    public boolean locationSupportReported;
    public Configuration.ProvisionInfo provisionInfo;
    public boolean pendingFlag;
    public boolean sessionReady;
    public boolean reconnecting;
    public boolean resetOnReconnect;
    public boolean configRefetch;
    public boolean startPending;
    public int retryAttempts;
    /**
     * Created lazily on entering state 10 and cancelled and nulled by cancelProvisionTimer.
     */
    public TimerTask2 provisionTimer;

    // App components
    public ContactSyncQueue listManager;
    public LocationContext locationManager;
    public LocationTracker locationReporter;

    // Event queue
    public final CallContext eventQueue;

    // Protocol Stack
    public final NetworkProbe networkMonitor;
    public final SignalingClient signalingTransportA;
    public final SignalingClient signalingTransportB;
    public final PacketSender mediaNetwork;
    public final Transport stpInstance;
    public final Transport stpControlChannel;

    public final RegistrationProtocol registrationModule;
    public final CallStateMachine listPoller;
    /**
     * Processor resumed at construction; it carries the configuration updater and the debug
     * session.
     */
    public final TransactionProcessor pushManagerPrimary;
    public final ConfigUpdater qosStack;
    /**
     * Its field b receives the debug-upload address computed in configureFeatures.
     */
    public final android.support.v4.media.session.s_2 mediaSession;

    /**
     * App transaction processor, created paused. setSessionState resumes it only while connected
     * with a requested state from 4 to 8, and reset() pauses it.
     */
    public final TransactionProcessor pushManager;
    public final GroupStore listController;
    public final CallManager callManager;
    public final LocationSession ipModule;
    public final EcDsaKeyManager certificateProvider;
    public final RealJsonParser jsonParser; // JSON parser
    public MessagingManager messageManager;

    /**
     * Cleared by reset(); not otherwise used in this class.
     */
    public final HashMap pendingGroupFetches;

    /**
     * Construction order matters: the event queue and its thread exist before any module that
     * takes eventQueue, and the call manager is built last because it needs the list controller
     * and the control transport.
     */
    public CoreManager(CallEventDispatcher appContext, NetworkProbe networkProbe, TimerManager timer, AudioController audioController,
                    EcDsaKeyManager keyStore, RealJsonParser jsonParser) {
        this.networkMonitor = networkProbe;
        // The network probe reports through a callback bound to this instance.
        this.networkMonitor.setListener(new CmCallback(CoreManager.this));
        this.timer = timer;
        this.certificateProvider = keyStore;
        this.jsonParser = jsonParser;
        this.sessionState = 0;
        this.pendingSessionState = 0;
        this.callManagerState = 0;
        this.provisionInfo = null;
        this.config = null;
        this.platformInfo = null;
        this.serviceStates = null;
        this.ready = false;
        this.maxRetries = 5;
        this.contactList = null;
        this.contactPresence = null;
        // -1 marks "no list version known", which the presence methods treat as "skip the version
        // check".
        this.contactListVersion = -1;
        this.groupList = null;
        this.groupPresence = null;
        this.groupListVersion = -1;
        pendingGroupFetches = new HashMap();
        this.running = false;
        this.loggedIn = false;
        this.messagingEnabled = false;
        this.firstSyncPending = false;
        this.locationEnabled = false;
        this.pendingFlag = false;
        this.startPending = false;
        this.retryAttempts = 0;
        this.provisionTimer = null;

        // Core event queue thread
        eventQueue = new CallContext(timer);
        // Each CallEventHandler gets a mode number (0 to 4 appear in this constructor), and each
        // mode is attached to a different component: 3 here for the queue itself.
        this.eventQueue.handler = new CallEventHandler(this, 3);
        Thread thread = new Thread(this.eventQueue, "EpttCore");
        // The core thread runs at Thread.MAX_PRIORITY and is started before any producer below can
        // enqueue work.
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        // SIG alternatives
        signalingTransportA = new SignalingClient(0, this.eventQueue, networkProbe, timer, keyStore);
        signalingTransportB = new SignalingClient(1, this.eventQueue, networkProbe, timer, keyStore);

        // Media network
        mediaNetwork = new PacketSender(networkProbe, timer, keyStore, audioController);
        // Mask 0x1f keeps only the low five capability bits, so deviceFlags ranges over 0..31.
        mediaNetwork.deviceFlags = (audioController.getCapabilities() & 0x1f);

        // Stream protocol instances
        stpInstance = new Transport(networkProbe, timer);
        // Each transport gets its own CallStateListener bound to that transport; the names STP-I
        // and STP-C only label them in logs.
        CallStateListener stateListener = new CallStateListener(this, stpInstance);
        stpInstance.listeners.add(stateListener);
        stpInstance.name = "STP-I";
        stpControlChannel = new Transport(networkProbe, timer);
        CallStateListener listener = new CallStateListener(this, stpControlChannel);
        stpControlChannel.listeners.add(listener);
        stpControlChannel.name = "STP-C";

        // Transaction Processor components
        registrationModule = new RegistrationProtocol(timer, networkProbe, eventQueue, mediaNetwork, keyStore, signalingTransportA, signalingTransportB);
        this.registrationModule.listener = this.stateListener;
        ipModule = new LocationSession(timer, networkProbe, mediaNetwork, stpInstance);
        // Group presence from the IP module is delivered to GroupPresenceListener.
        ipModule.presenceListener = new GroupPresenceListener(this);
        // Periodic location tracking (the configuration's tracking keys, updateLocationModule): its
        // sample and report timers run on the core's timers, and each sample turns the location
        // source on through the location request (CallEventHandler.updateLocation).
        this.locationReporter = new LocationTracker(timer);
        // Mode 2 lets the tracker switch the device's location source through this core.
        this.locationReporter.providerControl = new CallEventHandler(this, 2);
        listPoller = new CallStateMachine(timer, mediaNetwork, stpInstance);
        listPoller.listener = new CallEventHandler(this, 4);

        // Transaction processors
        this.pushManagerPrimary = new TransactionProcessor(eventQueue, networkProbe, timer, keyStore);
        this.pushManagerPrimary.listener = new CallEventHandler(this, 2);
        this.pushManagerPrimary.configHolder = new app.settings.ConfigHolder(2, this);
        // The primary processor runs at once, unlike the app processor below, which stays paused
        // until setSessionState sees a usable connected state.
        this.pushManagerPrimary.resumeProcessing();
        this.qosStack = new ConfigUpdater(keyStore, jsonParser, this.pushManagerPrimary);
        // Configuration update failures are routed to ConfigUpdateErrorHandler.
        this.qosStack.listener = new ConfigUpdateErrorHandler(this);
        mediaSession = new android.support.v4.media.session.s_2(this.pushManagerPrimary);
        this.mediaSession.d = new CallEventHandler(this, 0);

        // App transaction manager
        this.pushManager = new TransactionProcessor(eventQueue, networkProbe, timer, keyStore);
        this.pushManager.listener = new CallEventHandler(this, 1);
        this.pushManager.configHolder = new app.settings.ConfigHolder(1, this);
        this.pushManager.pauseProcessing();

        // The list controller sends its requests through the app processor, so they wait while
        // that processor is paused.
        this.listController = new GroupStore(eventQueue, appContext, networkProbe, keyStore, jsonParser, this.pushManager);
        ListCacheListener listener1 = new ListCacheListener(1, this);
        this.listController.listeners.add(listener1);

        this.callManager = new CallManager(eventQueue, timer, networkProbe, audioController, mediaNetwork, keyStore, this.listController, stpControlChannel);
        // Back-references let the call manager reach this core and the CallController.
        this.callManager.session = this;
        CallController cc = new CallController(this);
        this.callManager.channelManager = cc;
        CallInstance[] idleCalls;
        CallInstance[] activeCalls;
        // Both call lists are copied under the activeCalls lock, and the copies are then walked
        // without it; the same snapshot pattern recurs in configureFeatures and stopModules.
        synchronized (this.callManager.activeCalls) {
            idleCalls = this.callManager.ringingCalls.toArray(new CallInstance[0]);
            activeCalls = (CallInstance[]) this.callManager.activeCalls.toArray(new CallInstance[0]);
        }
        for (CallInstance c : idleCalls) {
            c.appContext = cc;
        }
        for (CallInstance c : activeCalls) {
            c.appContext = cc;
        }
    }

    /**
     * Configure modules based on received platform/user config
     */
    public final void configureFeatures() {
        // Precondition: config and platformInfo are non-null, since both are dereferenced below
        // without checks.
        PlatformLog.debug0(8, "CM: configFeatures");
        // QoS values are not applied at all when platformInfo.platformId is 2147483646.
        if (this.platformInfo.platformId != 2147483646) {
            if (this.config.qosInfo != null) {
                int signalingToS = this.config.qosInfo.signalingToS;
                // Only values 1..255 are accepted: 0 or 256 leaves both clients' retryLimit as it
                // was. An accepted value becomes retryLimit on both signaling clients.
                if (signalingToS > 0 && signalingToS < 256) {
                    int maxRetries = signalingToS;
                    PlatformLog.debug1(8, "CM: set signalingToS=", signalingToS);
                    this.signalingTransportA.retryLimit = maxRetries;
                    this.signalingTransportB.retryLimit = maxRetries;
                }
                int voiceToS = this.config.qosInfo.voiceToS;
                // An accepted voice value goes into the static PacketTransport.voiceTrafficClass,
                // written once per call in either list. With no calls in either list, nothing is
                // written.
                if (voiceToS > 0 && voiceToS < 256) {
                    PlatformLog.debug1(8, "CM: set voiceToS=", voiceToS);
                    CallInstance[] idleCalls;
                    CallInstance[] activeCalls;
                    synchronized (this.callManager.activeCalls) {
                        idleCalls = this.callManager.ringingCalls.toArray(new CallInstance[0]);
                        activeCalls = (CallInstance[]) this.callManager.activeCalls.toArray(new CallInstance[0]);
                    }
                    for (CallInstance call : idleCalls) {
                        com.milalia.eptt.jcommon.PacketTransport.voiceTrafficClass = voiceToS;
                    }
                    for (CallInstance call : activeCalls) {
                        com.milalia.eptt.jcommon.PacketTransport.voiceTrafficClass = voiceToS;
                    }
                }
            }
        }
        // Apply the maximum number of calls
        CallManager cmRef = this.callManager;
        // The platform's maxCalls applies only in channel mode (key 23) without single channel
        // isolation (key 24); otherwise one call. Example: maxCalls 4, key 23 on, key 24 off gives
        // 4, and with key 24 on it gives 1.
        int maxCalls = this.config.featureKeys[23] && !this.isSingleChannelIsolation() ? this.platformInfo.maxCalls : 1;
        boolean inChannelMode = this.config.featureKeys[23];
        boolean singleChannelIsolation = this.isSingleChannelIsolation();
        synchronized (cmRef.activeCalls) {
            int callCount = cmRef.getCallCount();
            PlatformLog.debug7(8, "CMI: setMaxCalls from ", callCount, " to ", maxCalls,
                    ". inChannelMode=", inChannelMode, ", isSingleChannelIsolation=", singleChannelIsolation);
            cmRef.perChannelIsolation = inChannelMode;
            cmRef.singleChannelIsolation = singleChannelIsolation;
            // When shrinking, active calls are never destroyed. If they alone exceed the limit,
            // every ringing call goes (remaining 0); otherwise ringing calls are trimmed to the
            // limit minus the active count. Example: limit 3 with 1 active and 4 ringing leaves 2
            // ringing.
            if (callCount > maxCalls) {
                int remaining;
                if (cmRef.activeCalls.size() > maxCalls) {
                    PlatformLog.debug2(1, "CMI: There are ", cmRef.activeCalls.size(), " active calls. Ignore new max.");
                    remaining = 0;
                } else {
                    PlatformLog.debug2(8, "CMI: Need to destroy ", callCount - maxCalls, " calls.");
                    remaining = maxCalls - cmRef.activeCalls.size();
                }
                while (cmRef.ringingCalls.size() > remaining) {
                    // The oldest ringing call is removed first. Its state listener is detached
                    // from the list fetcher before removal, so the stopped call stops receiving
                    // list events.
                    CallInstance call = cmRef.ringingCalls.firstElement();
                    call.stopCall();
                    call.listFetcher.listeners.remove(call.stateListener);
                    cmRef.ringingCalls.remove(call);
                }
            } else if (callCount < maxCalls) {
                int count = maxCalls - callCount;
                PlatformLog.debug2(8, "CMI: Need to create ", count, " new calls.");
                // Growing creates exactly the shortfall, for example 3 more when the count is 1
                // and the limit 4.
                cmRef.createCalls(count);
            }
        }
        // User details for the call module and every call
        int userId = this.config.userId;
        String username = this.config.username;
        String firstname = this.config.firstname;
        String lastname = this.config.lastname;
        cmRef.userId = userId;
        cmRef.userName = username;
        cmRef.firstName = firstname;
        cmRef.lastName = lastname;
        CallInstance[] idleCalls;
        CallInstance[] activeCalls;
        synchronized (cmRef.activeCalls) {
            idleCalls = cmRef.ringingCalls.toArray(new CallInstance[0]);
            activeCalls = (CallInstance[]) cmRef.activeCalls.toArray(new CallInstance[0]);
        }
        for (CallInstance call : idleCalls) {
            call.localUserId = userId;
            call.localUsername = username;
            call.localFirstName = firstname;
            call.localLastName = lastname;
        }
        for (CallInstance call : activeCalls) {
            call.localUserId = userId;
            call.localUsername = username;
            call.localFirstName = firstname;
            call.localLastName = lastname;
        }
        this.callManager.callTimers = this.config.callTimers;
        // media session
        if (this.config.serverUrl != null) {
            int n = this.config.serverUrl.indexOf("handset.php");
            if (n > 0) {
                mediaSession.b = this.config.serverUrl.substring(0, n) + "debugUpload.php";
                PlatformLog.debug1(32, "SM: set url to ",mediaSession.b);
            }
        } else if (this.provisionInfo != null && (this.provisionInfo.configUrl) != null) {
            int n = this.provisionInfo.configUrl.indexOf("device.php");
            if (n > 0) {
                mediaSession.b = this.provisionInfo.configUrl.substring(0, n) + "debugUpload.php";
                PlatformLog.debug1(32, "SM: set url to ",mediaSession.b);
            }
        } else {
            // Password lookup order: the valid activation code, then the stored configuration's
            // password, then the device serial number. It yields null when the notifier is
            // stopped.
            ServiceNotifier2 notifier = this.uiNotifier;
            String password;
            if (notifier.stopped) {
                password = null;
            } else {
                Debugger.i("MO", "getPassword");
                password = notifier.context.getValidActivationCode();
                if (password == null) {
                    Debugger.e("MO", "activation code was null in shared preferences. try using config.password");
                    Configuration storedConfig = notifier.context.getConfiguration();
                    if (storedConfig != null) {
                        password = storedConfig.password;
                        if (password == null) {
                            Debugger.w("MO", "could not get password from config. Use serial number");
                            password = notifier.context.getSerialNumber();
                        }
                    } else {
                        Debugger.w("MO", "could not get password from config. Use serial number");
                        password = notifier.context.getSerialNumber();
                    }
                }
            }
            if (password != null) {
                // Lowercasing makes the prefix match case-insensitive; a password with none of the
                // listed prefixes leaves b unchanged.
                String passwordLowerCase = password.toLowerCase();
                if (passwordLowerCase.startsWith("0pt")) {
                    mediaSession.b = "https://provision-b.vendor-one.example/provision/handset.php";
                    PlatformLog.debug1(32, "SM: set url to ",mediaSession.b);
                } else if (passwordLowerCase.startsWith("1lp")) {
                    mediaSession.b = "https://localprovision.vendor-one.example/provision/handset.php";
                    PlatformLog.debug1(32, "SM: set url to ",mediaSession.b);
                } else if (passwordLowerCase.startsWith("2fp")) {
                    mediaSession.b = "https://provision.vendor-two.example/provision/handset.php";
                    PlatformLog.debug1(32, "SM: set url to ",mediaSession.b);
                } else if (passwordLowerCase.startsWith("3fs")) {
                    mediaSession.b = "https://provision.stage-vendor-two.example/provision/handset.php";
                    PlatformLog.debug1(32, "SM: set url to ",mediaSession.b);
                } else if (passwordLowerCase.startsWith("4fd")) {
                    mediaSession.b = "https://provision.dev-vendor-two.example/provision/handset.php";
                    PlatformLog.debug1(32, "SM: set url to ",mediaSession.b);
                }
            }
        }
        // The device token from provisioning, when present, goes to the app transaction processor.
        if (this.provisionInfo != null) {
            String deviceToken = this.provisionInfo.deviceToken;
            PlatformLog.debug2(32, "TP", ": setDeviceToken=", deviceToken);
            this.pushManager.deviceToken = deviceToken;
        }
        PlatformLog.debug1(32, "CM: list url: ",  this.config.listUrl);
        GroupStore store = this.listController;
        String listUrl = this.config.listUrl;
        String listUsername = this.config.username;
        store.listClient.url = listUrl;
        // The store counts as configured only when the list URL is longer than 7 characters and
        // the username is non-empty. A shorter URL does not clear the flag here; reset() does.
        if (listUrl != null && listUrl.length() > 7 && listUsername != null && listUsername.length() > 0) {
            store.configured = true;
        }
        // updateLocationUrl runs before updateLocationModule because the latter hands the location
        // context, which updateLocationUrl creates when missing, to the tracker.
        this.updateLocationRegistration();
        this.updateListUrl();
        this.updateLocationUrl();
        this.updateMessageManager();
        this.updateLocationModule();
        this.callManager.setCallObserver(this.config.featureKeyInts[6] > 0 ? this.provisionHandle : null);
    }

    /**
     * Handle session state change
     * @param state
     */
    public final void setSessionState(int state) {
        // Log line only; the rules follow. Nothing changes unless the core is running.
        PlatformLog.debug5(4, "CM: SessionStateChange: ", SessionState.getName(this.sessionState),
            "->", SessionState.getName(state), ", deviceStopping: ", String.valueOf(deviceStopping));
        if (!this.running) {
            PlatformLog.debug0(1, "CM: Core not running. Cannot change states.");
            return;
        }
        // Re-requesting the current state re-posts only states 0 and 1 to the UI. Any other repeat
        // just recomputes readiness.
        if (state == this.sessionState) {
            if (this.sessionState == 1 || this.sessionState == 0) {
                ServiceNotifier2 notifier = this.uiNotifier;
                if (!notifier.stopped) {
                    notifier.handler.post(new SessionEventTask(notifier, this.sessionState, 0));
                }
            }
            PlatformLog.debug0(2, "CM.setState: newState == state");
            updateReadyState();
            return;
        }
        // oldState starts as the requested state and is rewritten below: restored from
        // pendingSessionState after an outage, or turned into 2 or 7 while lower layers are busy.
        int oldState = state;
        RegistrationState rpLayerState = this.registrationModule.currentState.getState();
        CallEvent2 stpLayerState = this.stpInstance.state;
        CallState2 poollLayerState = this.listPoller.timer.getState();
        // Lower-layer states are sampled once here, so every decision below uses the same
        // snapshot.
        boolean connected = this.networkMonitor.updateConnectedState(false);
        TransactionProcessor highPriProc = this.pushManager;
        int messageTaskState = highPriProc.state;
        // Disconnected, or a requested state 1, pauses the app processor. Connected with a request
        // from 4 to 8 resumes it if its state is 2 or 3. Other requested states leave it as it is.
        if ((!connected) || ((oldState < 4) || (oldState >= 9))) {
            if ((!connected) || (oldState == 1)) {
                // pause request processing
                highPriProc.pauseProcessing();
            }
        } else {
            if ((messageTaskState == 2) || (messageTaskState == 3)) {
                // resume message processing
                highPriProc.resumeProcessing();
            }
            // The first connected request for state 4 triggers the first message sync, latches
            // location on and sends a tracking report.
            if ((oldState == 4)) {
                if ((this.messageManager) != null) {
                    if ((loggedIn) && (messagingEnabled)) {
                        if ((firstSyncPending)) {
                            PlatformLog.debug0(8, "CM: do first time mesg sync");
                            firstSyncPending = false;
                            MessagingManager manager = this.messageManager;
                            manager.active = true;
                            // The fetch starts from the manager's last message time only when its
                            // state holder is set and differs from the default one; otherwise the
                            // fetch waits for the app observer.
                            if (manager.state != null && manager.state != manager.defaultState) {
                                long since = manager.state.getLastMessageTime();
                                GetMessageListTask task = new GetMessageListTask(manager, since);
                                manager.taskQueue.enqueue(task);
                            } else {
                                PlatformLog.debug0(2, "MM: wait for app observer to do first message list fetch");
                            }
                            // The service learns that messaging is supported (feature 0: it opens its
                            // message cache and the recents store) and that the manager is there (it
                            // binds the cache as the manager's observer, which does the first fetch).
                            ServiceNotifier2 messagingNotifier = this.uiNotifier;
                            if (!messagingNotifier.stopped) {
                                messagingNotifier.handler.post(new SessionEventTask(messagingNotifier, 0, 1));
                                messagingNotifier.handler.post(new com.milalia.eptt.android.service.ListenerNotifier(messagingNotifier, 2));
                            }
                        }
                    }
                }
                // Registered: the session has the location service (the location requests need it
                // on: ContactsLocationTask, GroupLocationTask; reset() turns it off). That location is
                // supported (feature 1) is posted with the session state (setSessionState).
                if (!this.locationEnabled) {
                    this.locationEnabled = true;
                    this.updateLocationUrl();
                    ServiceNotifier2 locationNotifier = this.uiNotifier;
                    if (!locationNotifier.stopped) {
                        // The location manager is there (the service's location binder, the UI's
                        // location listener).
                        locationNotifier.handler.post(new com.milalia.eptt.android.service.ListenerNotifier(locationNotifier, 1));
                    }
                }
                LocationTracker loc = locationReporter;
                // A report is sent only when the tracker already has a configuration with tracking
                // enabled.
                if ((loc) != null) {
                    LctConfig lctc = (loc.config);
                    if ((lctc) != null) {
                        if ((lctc.enabled)) {
                            loc.sendReport();
                        }
                    }
                }
            }
        }

        // While currently offline (11–13): if disconnected, a request for any non-zero,
        // non-offline state is only remembered, for example 4 becomes pending and the state stays
        // offline. If connected, an offline request is replaced by the remembered state, and any
        // other request becomes the new pending state unless state 1 is pending.
        if (this.sessionState == 11 || this.sessionState == 12 || this.sessionState == 13) {
            PlatformLog.debug3(2, "CM.setState: offline: lowerLayerUp: ", String.valueOf(connected), ", ", SessionState.getName(this.pendingSessionState));
            if (oldState != 0 &&
                    oldState != 11 && oldState != 12 &&
                    oldState != 13 && !connected) {
                this.pendingSessionState = oldState;
                this.updateReadyState();
                return;
            }
            if (connected) {
                if (oldState == 11 || oldState == 12 || oldState == 13) {
                    oldState = this.pendingSessionState;
                } else if (this.pendingSessionState != 1) {
                    this.pendingSessionState = oldState;
                }
            }
            PlatformLog.debug3(4, "CM.setState: offline: ", SessionState.getName(oldState), ":", SessionState.getName(this.pendingSessionState));
        }
        // Reaching idle cancels the provision timer, but idle is deferred while the list poller is
        // syncing. A registering registration layer turns the request into 2, a busy stream
        // transport into 7; if that equals the current state, only readiness is recomputed.
        if (oldState == 4) {
            this.cancelProvisionTimer();
            if (poollLayerState == CallState2.LIST_SYNC) {
                PlatformLog.debug0(2, "CM.setState: LP not idle so not going to idle state");
                this.updateReadyState();
                return;
            }
            if (rpLayerState == RegistrationState.REGISTERING || stpLayerState == CallEvent2.BUSY) {
                if (rpLayerState == RegistrationState.REGISTERING) {
                    oldState = 2;
                } else {
                    oldState = 7;
                }
                if (oldState == this.sessionState) {
                    PlatformLog.debug0(2, "CM.setState: altered newState == state");
                    this.updateReadyState();
                    return;
                }

                this.sessionState = oldState;
            } else {
                this.sessionState = 4;
                // Location starts only when a holder is registered and callManagerState is not 1.
                if (this.location != null && this.callManagerState != 1) {
                    this.ipModule.startLocation();
                }
                // The session is up with location reporting in the configuration (feature key 27
                // idle, 26 in calls): the service learns that location is supported (feature 1),
                // creates the device's location source and registers it here (registerLocation),
                // which starts the reporting. It is reported once (the session goes back to idle
                // after each request).
                ServiceNotifier2 locationNotifier = this.uiNotifier;
                if (!this.locationSupportReported && this.config != null && (this.config.featureKeys[27] || this.config.featureKeys[26])
                        && !locationNotifier.stopped) {
                    this.locationSupportReported = true;
                    locationNotifier.handler.post(new SessionEventTask(locationNotifier, 1, 1));
                }
            }
        } else if (this.sessionState == 10) {
            if (oldState != 15) {
                this.updateReadyState();
                return;
            } else {
                this.cancelProvisionTimer();
                this.sessionState = oldState;
            }
        } else if (oldState == 1) {
            // Leaving for state 1 while logged in with messaging on arms the first sync for the
            // next idle.
            if ((this.loggedIn)) {
                if ((this.messagingEnabled)) {
                    this.firstSyncPending = true;
                }
            }
            // Offline to 1 without a device stop posts state 1 and returns directly; with
            // deviceStopping set, it takes the common path at the end.
            if ((this.sessionState == 12 || this.sessionState == 11 || this.sessionState == 13) && !this.deviceStopping) {
                PlatformLog.debug0(4, "CM.setState: OFFLINE -> UNREGISTERED");
                this.sessionState = oldState;
                ServiceNotifier2 notifier = this.uiNotifier;
                if (!notifier.stopped) {
                    notifier.handler.post(new SessionEventTask(notifier, oldState, 0));
                }
                this.updateReadyState();
                return;
            }
            this.sessionState = oldState;
        } else if (oldState == 11 || oldState == 12 || oldState == 13) {
            PlatformLog.debug3(4, "CM.setState: NETWORK_OFFLINE: ", SessionState.getName(this.sessionState), " -> ", SessionState.getName(oldState));
            // Entering offline remembers the previous state, unless that was 0 or already offline,
            // so that reconnecting can restore it.
            if (this.sessionState != 0 && this.sessionState != 11 && this.sessionState != 12 && this.sessionState != 13) {
                this.pendingSessionState = this.sessionState;
            }
            this.sessionState = oldState;
        } else if (oldState == 10) {
            // The task object is reused across entries to state 10, and the timeout is 60000 ms,
            // that is 60 seconds.
            if (this.provisionTimer == null) {
                this.provisionTimer = new TimerTask2(3, this);
            }
            PlatformLog.debug0(8, "CM: start provision timer");
            this.timer.scheduleTimer(this.provisionTimer, 60000L);
            this.sessionState = oldState;
        } else if (oldState == 7 && this.sessionState != 4) {
            PlatformLog.debug1(8, "CM: ignore stp busy state in non-idle session state=", SessionState.getName(this.sessionState));
            this.updateReadyState();
            return;
        } else {
            this.sessionState = oldState;
        }

        // Every accepted change is posted to the UI and followed by a readiness recomputation.
        ServiceNotifier2 notifier = this.uiNotifier;
        if (!notifier.stopped) {
            notifier.handler.post(new SessionEventTask(notifier, this.sessionState, 0));
        }
        this.updateReadyState();
    }

    public final void registerLocation(ActivityHelper locationActivityHolder) {
        // Re-registering the same holder does nothing. A change re-runs the location wiring for
        // the idle modules and the tracker.
        if (this.location != locationActivityHolder) {
            PlatformLog.debug1(8, "CM: register location: null? ", (locationActivityHolder == null) ? "Yes" : "No");
            this.location = locationActivityHolder;
            this.updateLocationRegistration();


            this.updateLocationModule();

            if ((locationActivityHolder) != null) {
                // With callManagerState 0 and idle location (key 27), location starts and the
                // method returns, skipping the isolated-call check below.
                if ((this.callManagerState) == 0) {
                    if (this.config != null && (this.config.featureKeys[27])) {
                        // handle location after idle start here
                        this.ipModule.startLocation();
                        return;
                    }
                }
                // If a call is in isolation and in-call location (key 26) is on, a location task
                // is posted to the holder's own handler.
                if (this.callManager.hasIsolatedCall()) {
                    if (this.config != null && (this.config.featureKeys[26])) {
                        locationActivityHolder.handler.post(new LocationTask(locationActivityHolder, 0));
                    }
                }
            }
        }
    }

    public final void applyConfigDefaults(Configuration config) {
        // A missing password is taken from the current config (an empty one counts as missing),
        // else from the same lookup chain as configureFeatures. this.config must be non-null on
        // this path.
        if (config.password == null) {
            if (this.config.password != null && !this.config.password.isEmpty()) {
                config.password = this.config.password;
            } else {
                PlatformLog.debug0(8, "CM: password null in config. Get from upper layer");
                ServiceNotifier2 notifier = this.uiNotifier;
                String password;
                if (notifier.stopped) {
                    password = null;
                } else {
                    Debugger.i("MO", "getPassword");
                    ESChatManager manager = notifier.context;
                    password = manager.getValidActivationCode();
                    if (password == null) {
                        Debugger.e("MO", "activation code was null in shared preferences. try using config.password");
                        Configuration storedConfig = manager.getConfiguration();
                        if (storedConfig != null) {
                            password = storedConfig.password;
                            if (password == null) {
                                Debugger.w("MO", "could not get password from config. Use serial number");
                                password = manager.getSerialNumber();
                            }
                        } else {
                            Debugger.w("MO", "could not get password from config. Use serial number");
                            password = manager.getSerialNumber();
                        }
                    }
                }

                config.password = password;
            }
        }
        boolean[] featureKeys = config.featureKeys;
        // Forced modes apply only if the incoming config enables key 12 or key 23. Mode 1 keeps
        // key 12 and clears keys 23–25; mode 2 swaps key 12 off and key 23 on. Any other value
        // changes nothing.
        if (featureKeys[12] || featureKeys[23]) {
            int forceMode = this.platformInfo.forceGroupOrChannelMode;
            if (forceMode == 1) {
                config.featureKeys[12] = true;
                config.featureKeys[23] = false;
                config.featureKeys[24] = false;
                config.featureKeys[25] = false;
            } else if (forceMode == 2) {
                config.featureKeys[12] = false;
                config.featureKeys[23] = true;
            }
        }

        // Forced single channel isolation overrides the step above. Example: keys 12 on and 23 off
        // with forceMode 2 end as 12 off, 23 on and 24 on.
        if (this.platformInfo.forceSingleChanelIsolation) {
            config.featureKeys[12] = false;
            config.featureKeys[23] = true;
            config.featureKeys[24] = true;
        }

        // Key 24 always brings key 22 with it, including when 24 came from the incoming config.
        if (config.featureKeys[24]) {
            config.featureKeys[22] = true;
        }

    }

    public final void onIdleNetworkFailure(boolean isUp) {
        // isUp is only logged; the response is a readiness recomputation.
        PlatformLog.debug5(2, "CM: idleNetworkFailure: ss=", SessionState.getName(this.sessionState), ", cms=", CallManagerState.getName(this.callManagerState), ": ", String.valueOf(isUp));
        this.updateReadyState();
    }

    /**
     * Set list manager url and feature flags
     */
    public final void updateListUrl() {
        // As updateMessageManager makes the messaging manager: nothing else makes the core's list
        // manager (reset() drops it), so a start makes one when there is none; its requests go out
        // on the app transaction processor.
        if (this.listManager == null) {
            this.listManager = new ContactSyncQueue(this.eventQueue, this.networkMonitor, this.certificateProvider, this.jsonParser, this.pushManager, this.cmReference);
        }
        if (this.listManager != null && this.config != null) {
            // The manager URL replaces the trailing "list.php" of the list URL, so "a/list.php"
            // becomes "a/listmanager.php". No match, or a match at index 0, keeps the previous
            // URL.
            if (this.config.listUrl != null) {
                int n = this.config.listUrl.indexOf("list.php");
                if (n > 0) {
                    this.listManager.listUrl = this.config.listUrl.substring(0, n) + "listmanager.php";
                }
            }
            // Key 3 gates contacts and key 4 gates groups in the list manager.
            this.listManager.contactsEnabled = this.config.featureKeys[3];
            this.listManager.groupsEnabled = this.config.featureKeys[4];
        }
    }


    /**
     * Start modules
     * @param registrationFsmStart
     */
    public final boolean startModules(boolean registrationFsmStart) {
        // Signaling client 0 is primary and client 1 secondary for both transports.
        SignalingClient selTransportIMs = this.signalingTransportA;
        SignalingClient selTransport = this.signalingTransportB;
        Transport selStpInstance = this.stpInstance;
        // Only a STOPPED transport is rewired and moved to OFFLINE; one already running keeps its
        // current clients.
        if ((selStpInstance.state) == CallEvent2.STOPPED) {
            selStpInstance.primary = selTransportIMs;
            selStpInstance.secondary = selTransport;
            selStpInstance.setState(CallEvent2.OFFLINE);
        }
        Transport selStpCmChannel = this.stpControlChannel;
        if ((selStpCmChannel.state) == CallEvent2.STOPPED) {
            selStpCmChannel.primary = selTransportIMs;
            selStpCmChannel.secondary = selTransport;
            selStpCmChannel.setState(CallEvent2.OFFLINE);
        }
        // Returns false while the list poller's timer is not running, and then nothing else is
        // started.
        if ((this.listPoller.timer.isRunning()) == false) {
            return false;
        } else {
            CallManager cmRef = this.callManager;
            CallInstance[] idleCalls;
            CallInstance[] activeCalls;
            synchronized (cmRef.activeCalls) {
                idleCalls = cmRef.ringingCalls.toArray(new CallInstance[0]);
                activeCalls = (CallInstance[]) cmRef.activeCalls.toArray(new CallInstance[0]);
            }
            boolean ready = true;
            // Readiness is the AND over every call engine; with no calls in either list it stays
            // true.
            for (CallInstance call : idleCalls) {
                ready &= call.callProcessor.callEngine.isReady();
            }
            for (CallInstance call : activeCalls) {
                ready &= call.callProcessor.callEngine.isReady();
            }

            if (!ready) { // The media network is not up.  Do not start the other modules
                return false;
            }
            PlatformLog.debug0(8, "IP: start");
            // The registration start result becomes the return value; without the flag, true means
            // only that the lower layers are up.
            if (registrationFsmStart) {
                RegistrationProtocol selRpModule = this.registrationModule;
                return (selRpModule.currentState).start(this.config, this.platformInfo, this.serviceStates);
            }
            return true;
        }
    }

    /**
     * Add or remove location activity as the location component
     */
    public final void updateLocationRegistration() {
        LocationSession selIpModule = this.ipModule;
        RegistrationProtocol rpModule = this.registrationModule;
        // With idle location (key 27), the holder becomes the registration provider and the IP
        // module's activity. hasLocation records whether an activity was set before being
        // replaced.
        if ((this.config) != null && (this.config.featureKeys[27])) {
            PlatformLog.debug0(8, "CM: register location to idle modules");
            rpModule.locationProvider = (this.location);
            if (rpModule.locationProvider == null) {
                selIpModule.needLocationUpdating = false;
                selIpModule.hasLocation = (selIpModule.activity) != null;
            }
            selIpModule.activity = (this.location);

        } else {
            PlatformLog.debug0(8, "CM: remove location from idle modules");
            rpModule.locationProvider = null;
            selIpModule.needLocationUpdating = false;
            selIpModule.hasLocation = (selIpModule.activity) != null;
            selIpModule.activity = null;
        }
        // Configure call manager
        if ((this.config) != null && (this.config.featureKeys[26])) {
            PlatformLog.debug0(8, "CM: register location to call module");
            this.callManager.setContactsObserver(this.location);
        } else {
            PlatformLog.debug0(8, "CM: remove location from call module");
            this.callManager.setContactsObserver(null);
        }
    }

    /**
     * Build location manager url
     */
    public final void updateLocationUrl() {
        // Mended above: the location requests post to the context's authToken (ContactsLocationTask,
        // GroupLocationTask, LocationTracker), which the URL was set under another name (url).
        // Every start configures the features, and reset() drops the location context, so a start
        // makes one when there is none: its tasks run on the core's event queue and its requests go
        // through the app transaction processor, as the messaging manager's.
        if (this.locationManager == null) {
            this.locationManager = new LocationContext(this.eventQueue, this.networkMonitor, this.jsonParser, this.certificateProvider, this.pushManager);
        }
        // The location endpoint replaces "list.php" with "locmanager.php", as in updateListUrl.
        if (this.locationManager != null && this.config != null) {
            if (this.config.listUrl != null) {
                int n = this.config.listUrl.indexOf("list.php");
                if (n > 0) {
                    this.locationManager.authToken = this.config.listUrl.substring(0, n) + "locmanager.php";
                }
            }
            LocationContext selLocationManager = this.locationManager;
            // The context follows the latched locationEnabled flag and feature key 1.
            selLocationManager.locationEnabled = this.locationEnabled;
            boolean[] keys = this.config.featureKeys;
            boolean infoSupported = keys[1];
            selLocationManager.infoSupported = infoSupported;
        }
    }

    /**
     * Set location specifics, such as osDriven
     */
    public final void updateLocationModule() {
        // Needs a tracker and a config, and reads platformInfo without a check.
        LocationTracker ltObserver = this.locationReporter;
        if (ltObserver != null) {
            if (this.config != null) {
                LocationContext controllerRef = this.locationManager;
                if (controllerRef != null) {
                    ltObserver.context = controllerRef;
                }
                boolean supportedValue = this.platformInfo.locationOsDriven;
                ltObserver.osDriven = supportedValue;
                // OS-driven location cancels the tracker's own sample timer.
                if ((ltObserver.osDriven)) {
                    LocationTimer ltt = ltObserver.sampleTimer;
                    ltObserver.scheduler.cancelTimer(ltt);
                }
                // Whether sampling starts is decided by the tracker's existing config; the new
                // config, built from featureKeyInts[1], featureKeyInts[2] and key 19, is applied
                // only afterwards.
                if (this.config.featureKeys[27]) {
                    LocationTracker ltYoda = this.locationReporter;
                    if (this.location == null) {
                        if (ltYoda.locationService != null && ltYoda.sampling) {
                            ltYoda.stopSampling();
                        }
                        ltYoda.locationService = null;
                    } else {
                        ltYoda.locationService = this.location;
                        LctConfig lctc = ltYoda.config;
                        if (lctc != null && lctc.enabled) {
                            ltYoda.startSampling();
                        }
                    }
                    int[] intKeys = this.config.featureKeyInts;
                    ltYoda.applyConfig(new LctConfig(intKeys[1], intKeys[2], this.config.featureKeys[19]));
                } else {
                    // Without key 27, sampling stops, the source is dropped and the tracker is
                    // left with no config.
                    LocationTracker riffTraff = this.locationReporter;
                    if (riffTraff.locationService != null && riffTraff.sampling) {
                        riffTraff.stopSampling();
                    }

                    riffTraff.locationService = null;
                    this.locationReporter.applyConfig(null);
                }
            }
        }
    }

    /**
     * Set messaging manager url and flags
     */
    public final void updateMessageManager() {
        // Every start configures the features, and reset() drops the messaging manager (unless its
        // transactions are still pending), so a start makes one when there is none: it queues its
        // calls on the app transaction processor and posts its tasks to the core's event queue.
        if (this.messageManager == null) {
            this.messageManager = new MessagingManager(this.eventQueue, this.networkMonitor, this.jsonParser, this.certificateProvider, this.pushManager, this.listController);
        }
        if (this.messageManager != null) {
            if (this.config != null) {
                if (this.config.listUrl != null) {
                    int index = this.config.listUrl.indexOf("list.php");
                    if (index > 0) {
                        // The messaging endpoint replaces "list.php" with "msgmanager.php".
                        String url = this.config.listUrl.substring(0, index) + "msgmanager.php";
                        PlatformLog.debug1(32, "MM: setUrl: ", url);
                        this.messageManager.sessionKey = url;
                    }
                }
                this.messageManager.loggedIn = this.loggedIn;
                boolean confbool = this.config.featureKeys[7];
                // Only a change of key 7 touches firstSyncPending: switching on arms the first
                // sync, switching off disarms it, and an unchanged key leaves it as it is.
                if (confbool != this.messagingEnabled) {
                    if (confbool) {
                        this.messagingEnabled = true;
                        this.firstSyncPending = true;
                    } else {
                        this.messagingEnabled = false;
                        this.firstSyncPending = false;
                    }
                }
                // Both readiness flags simply follow messagingEnabled.
                this.messageManager.ready = this.messageManager.statusReady = this.messagingEnabled;
                boolean faBlockedFilter = this.config.featureKeys[28];
                this.messageManager.blockedFilter = faBlockedFilter;
            }
        }
    }

    /**
     * Returns true while running. Otherwise returns true only if a config or provision start
     * event is currently executing or waiting in the event queue.
     * @return
     */
    public final boolean hasStartupEvent() {
        if (running) return true;

        final CallContext gsw = this.eventQueue;
        // The current task and the queued ones are inspected while holding the tasks lock.
        synchronized(gsw.tasks) {
            if (eventQueue.current instanceof ConfigStartTask || eventQueue.current instanceof ProvisionStartTask) {
                PlatformLog.debug0(8, "EQ: hasStartupEvent found currentEvent=" + eventQueue.current);
                return true;
            }
            Enumeration elements = gsw.tasks.elements();
            while(elements.hasMoreElements()) {
                Task task = (Task)elements.nextElement();
                if (task instanceof ConfigStartTask || task instanceof ProvisionStartTask) {
                    PlatformLog.debug0(8, "EQ: hasStartupEvent found queue event=" + task);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return applyResult The result if applying presence data to the contact list.
     **/
    public final void setVoiceActive(boolean active) {
        // The flag is always stored; only a change is logged.
        if (this.voiceActive != active) {
            PlatformLog.debug1(8, "CM: voice active=", String.valueOf(active));
        }
        this.voiceActive = active;
    }

    public final int applyContactPresence() {
        // Result codes: 1 applied, 2 no contact list, 3 no presence, 4 version mismatch (presence
        // dropped).
        int applyResult = 1;
        if (this.contactList == null) {
            PlatformLog.debug0(2, "CM: Contact List null");
            applyResult = 2;
        } else if (this.contactPresence == null) {
            PlatformLog.debug0(2, "CM: Contact presence null");
            applyResult = 3;
        } else if (this.contactList.version > 0 && this.contactListVersion > 0 && this.contactList.version != this.contactListVersion) {
            PlatformLog.debug3(2, "CM: Drop contactPresence because ", this.contactList.version, " != ", this.contactListVersion);
            this.contactPresence = null;
            applyResult = 4;
        } else {
            for (int i = 0; i < this.contactPresence.length; ++i) {
                ContactList.Entry contact = (ContactList.Entry) this.contactList.getEntry(i);
                // A presence index with no entry is logged and skipped; the other indices are
                // still applied.
                if (contact == null) {
                    PlatformLog.debug1(2, "CM: ContactList presence mismatch at index ", i);
                } else {
                    contact.presence = this.contactPresence[i];
                    PlatformLog.debug5(96, "CM: ContactPresence: ", i, ": ", contact.username, "=", Presence.getName(contact.presence));
                }
            }
        }
        return applyResult;
    }

    /**
     * @return applyResult   The result if applying presence data to the group list.
     **/
    public final int applyGroupPresence() {
        int applyResult = 1;
        if (this.groupList == null) {
            PlatformLog.debug0(2, "CM: Group List null");
            applyResult = 2;
        } else if (this.groupPresence == null) {
            PlatformLog.debug0(2, "CM: Group presence null");
            applyResult = 3;
        } else if (this.groupList.version > 0 && this.groupListVersion > 0 && this.groupList.version != this.groupListVersion) {
            PlatformLog.debug3(2, "CM: Drop groupPresence because ", this.groupList.version, " != ", this.groupListVersion);
            this.groupPresence = null;
            applyResult = 4;
        } else {
            int presenceEntryCount;
            int listEntryCount = this.groupList.entries.length;
            // When the arrays differ in length, only the shorter length is applied. Example: 10
            // entries with 8 presence values applies indices 0..7.
            if (this.groupPresence.length != listEntryCount) {
                PlatformLog.debug3(2, "CM: mismatch between group list entries array and group presence array, ", listEntryCount, "!=", this.groupPresence.length);
                final int[] gpArray = this.groupPresence;
                presenceEntryCount = listEntryCount > gpArray.length ? gpArray.length : listEntryCount;
            } else {
                presenceEntryCount = listEntryCount;
            }

            for (int i = 0; i < presenceEntryCount; ++i) {
                // Indices are server indices, resolved through getEntryByServerIndex rather than
                // list position.
                GroupList.Entry gpEntry = groupList.getEntryByServerIndex(i);
                if (gpEntry == null) {
                    PlatformLog.debug1(2, "CM: GroupList.Entry null at presence index ", i);
                } else {
                    gpEntry.presence = this.groupPresence[i];
                    PlatformLog.debug5(96, "CM: GroupPresence: ", i, ": ", gpEntry.name, "=", Presence.getName(gpEntry.presence));
                }
            }
        }
        return applyResult;
    }

    /** The ready state as updateReadyState last computed it (registered and in a usable session). */
    public final boolean isReady() {
        return this.ready;
    }

    /**
     * Recompute the ready state and notify the UI when it changes
     * @return
     */
    public final boolean updateReadyState() {
        // Ready requires the primary connection to be ready and a session state outside 0, 1, 3
        // and 9–15; for example 4 or 7 can be ready, 10 cannot.
        boolean uiReady = registrationModule.primaryConnection.isReady(true);
        if (uiReady) {
            int s = this.sessionState;
            if (s == 0 || s == 1 || s == 3
                    || s == 15 || s == 9 || s == 10
                    || s == 11 || s == 13 || s == 12 || s == 14) {
                PlatformLog.debug1(8, "CM: primary indicates ready but session state=", SessionState.getName(s));
                uiReady = false;
            }
        }

        // The UI is posted only when the computed value differs from the cached one.
        if (this.ready != uiReady) {
            this.ready = uiReady;
            ServiceNotifier2 notifier = this.uiNotifier;
            if (!notifier.stopped) {
                notifier.handler.post(new UiEventRunnable(3, notifier, uiReady));
            }
        }
        return uiReady;
    }

    /** True once the core has been started (provisioning, config or normal start) and not reset. */
    public final boolean isRegistered() {
        return this.running;
    }

    /**
     * Release all resources
     */
    public final void reset() {
        Task startupEvent;
        // Flags and managers are cleared first; the list and location managers are recreated on
        // the next start by updateListUrl and updateLocationUrl.
        this.loggedIn = false;
        this.messagingEnabled = false;
        this.firstSyncPending = false;
        this.startPending = false;
        this.pendingFlag = false;
        this.cancelProvisionTimer();
        this.locationManager = null;
        this.listManager = null;
        this.locationEnabled = false;
        this.locationSupportReported = false;
        this.retryAttempts = 0;
        this.config = null;
        this.serviceStates = null;
        this.contactList = null;
        this.contactPresence = null;
        this.contactListVersion = -1;
        this.groupList = null;
        this.groupPresence = null;
        this.groupListVersion = -1;
        this.pendingGroupFetches.clear();
        if (this.locationReporter != null) {
            // A zeroed tracker config is applied so that periodic tracking winds down.
            this.locationReporter.applyConfig(new LctConfig(0, 0, false));
        }
        this.pushManagerPrimary.removeUnkeptTransactions(new int[]{20480});

        // Flush all other transactions
        this.pushManager.pauseProcessing();
        if (!this.pushManager.removeUnkeptTransactions(new int[]{2})) {
            this.messageManager = null;
        } else {
            PlatformLog.debug0(2, "CM: keep mm around since there are transactions pending");
        }

        // group list
        GroupStore store = this.listController;
        PlatformLog.debug0(8, "LC: stop");
        store.configured = false;
        store.syncing = false;
        store.contactList = null;
        store.groupList = null;
        store.messageList = null;
        store.pendingRequests.clear();
        store.contactCache.clear();
        store.groupCache.clear();
        store.presenceCache.clear();
        store.requestQueue.removeAllElements();
        // The sync state is reset only if it is not already 0.
        if (store.syncState.get() != 0) {
            store.setSyncState(0);
        }
        // Stop modules
        this.stopModules();
        // State 10 is first turned into 1 because, from 10, setSessionState would ignore the
        // request for 0.
        if (this.sessionState == 10) {
            this.sessionState = 1;
        }
        this.setSessionState(0);
        startupEvent = null;

        // Keep only the last startup event in the queue
        final CallContext gsw = this.eventQueue;
        // Drains the queue and re-adds only the last startup task found; for example, [config A,
        // other, provision B] becomes [provision B]. notifyAll wakes threads waiting on the tasks
        // lock.
        synchronized(gsw.tasks){
            while (!gsw.tasks.isEmpty()) {
                Task event = (Task) gsw.tasks.firstElement();
                if (event instanceof ConfigStartTask || event instanceof ProvisionStartTask || event instanceof ActivationCodeProvision) {
                    startupEvent = event;
                }
                gsw.tasks.remove(event);
            }
            if(startupEvent != null) {
                gsw.tasks.addElement(startupEvent);
                gsw.tasks.notifyAll();
            }
        }

        this.maxRetries = 5;
        this.deviceStopping = false;
        this.running = false;
    }

    public final boolean isSingleChannelIsolation() {
        // False whenever no config is loaded.
        return this.config != null && this.config.featureKeys[24];
    }

    /**
     * In single channel isolation mode, make every group blockable and block all groups
     * except the one currently transmitting.
     */
    public final void applySingleChannelIsolation() {
        // Needs a list manager and a non-null groupList, which is iterated without a check.
        if (!this.isSingleChannelIsolation()) {
            return;
        }
        if (this.listManager != null) {
            int callGroupId = 0;
            // The transmitting group is the pending call slot of type 1 in per-channel mode;
            // otherwise it is 0, so every group with a non-zero id gets blocked.
            if (this.callManager.perChannelIsolation) {
                CallSlot txSlot = callManager.pendingTransaction;
                callGroupId = (txSlot == null || txSlot.type != 1) ? 0 : txSlot.id;
            }
            GroupList.GroupListIterator iter = this.groupList.iterator();
            while (iter.hasNext()) {
                GroupList.Entry entry = (GroupList.Entry)iter.next();
                if (!entry.blockable) {
                    PlatformLog.debug1(64, "CM: single channel isolation. Non-blockable gid=", entry.id);
                    entry.blockable = true;
                }
                // Groups already blocked are skipped, so each group gets at most one DND request
                // per pass.
                if (entry.blocked || entry.id == callGroupId) {
                    continue;
                }
                PlatformLog.debug3(8, "CM: single channel isolation. TX=", callGroupId, ". Block gid=", entry.id);
                entry.blocked = true;
                DndState reqState = new DndState(entry, true);
                EntryDndTask request = new EntryDndTask(this, reqState);
                this.eventQueue.enqueue(request);
            }
        }
    }

    /**
     * @return boolean true:pass, false:fail
     */
    public final boolean applyCertificates() {
        EcDsaKeyManager cm;
        if (certificateProvider != null) {
            String icert;
            String scert;
            int vplibRc;
            int errorCode;
            cm = certificateProvider;
            Configuration conf = this.config;
            // A missing bundle or certificate maps to code 6 and then error 55. The intermediate
            // certificate is set before the server certificate, and a failure skips the rest.
            if (conf.certBundle != null && conf.certificate != null) {
                vplibRc = 0;
            } else {
                vplibRc = 6;
            }
            if (vplibRc == 0) {
                icert = conf.certBundle;
                vplibRc = cm.core.setIntermediatePublicKeyCertificate(icert);
            }
            if (vplibRc == 0) {
                scert = conf.certificate;
                vplibRc = cm.core.setServerPublicKeyCertificate(scert);
            }
            if (vplibRc != 0) {
                PlatformLog.debug1(1, "CM: setCerts vplib error=", vplibRc);
                // Code 10 still counts as a pass. 3–9 and 14 map to 55, 11 to 53, and anything
                // else to 56; the mapped error goes to the UI and false is returned.
                if (vplibRc != 10) {
                    switch (vplibRc) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 14:
                            errorCode = 55;
                            break;
                        case 11:
                            errorCode = 53;
                            break;
                        default:
                            errorCode = 56;
                            break;
                    }
                    uiNotifier.reportError(errorCode, "setCerts vplib error=" + vplibRc);
                    return false;
                }
            }
        }
        // Also true when there is no certificate provider.
        return true;
    }

    /**
     * Stop network components
     */
    public final void stopModules() {
        CallManager cmRef = this.callManager;
        // Invites are cleared, every call is stopped and the transaction id is reset before the
        // network state is set.
        cmRef.clearInvites();
        CallInstance[] idleCalls;
        CallInstance[] activeCalls;
        synchronized (cmRef.activeCalls) {
            idleCalls = cmRef.ringingCalls.toArray(new CallInstance[0]);
            activeCalls = (CallInstance[]) cmRef.activeCalls.toArray(new CallInstance[0]);
        }
        for (CallInstance call : idleCalls) {
            call.stopCall();
        }
        for (CallInstance c : activeCalls) {
            c.stopCall();
        }
        cmRef.transactionId = 0;

        // Network state 2 is set and announced once; a repeat stop sends no second notification.
        if (cmRef.networkState != 2) {
            cmRef.networkState = 2;
            CallEventDispatcher eventQueueRef;
            eventQueueRef = cmRef.listener;
            if (eventQueueRef != null) {
                eventQueueRef.stateChange(2);
            }
            cmRef.channelManager.onCallStateChanged(cmRef.networkState);
        }

        ListSyncSupervisor selListTimer = this.listPoller.timer;
        CallState2 listState = selListTimer.getState();
        // A running list poller has its versions reset to -1 and both timers cancelled. A poller
        // still in LIST_SYNC receives event 3 before being set to STOPPED.
        if (listState != CallState2.STOPPED) {
            PlatformLog.debug0(8, "LP: stop");
            CallStateMachine lp = (CallStateMachine) selListTimer.owner;
            lp.pollId = -1;
            lp.listVersion = -1;
            lp.listVersionAck = -1;
            TimerManager lpScheduler = lp.scheduler;
            lpScheduler.cancelTimer(lp.timer.supervisionTimer);
            CallStateMachine lpOwner = (CallStateMachine) selListTimer.owner;
            lpOwner.scheduler.cancelTimer(lpOwner.retryTimer);
            listState = selListTimer.getState();
            if (listState == CallState2.LIST_SYNC) {
                ((CallStateMachine) selListTimer.owner).listener.handleTransactionEvent(3);
            }
            ((CallStateMachine) selListTimer.owner).setState(CallState2.STOPPED);
        }

        LocationSession selIpModule = this.ipModule;
        PlatformLog.debug0(8, "IP: stop");
        selIpModule.stopTracking();
        selIpModule.timerManager.cancelTimer(selIpModule.locationTimer);
        selIpModule.started = false;
        // The presence listener is told only if location updating was on.
        if (selIpModule.needLocationUpdating) {
            selIpModule.needLocationUpdating = false;
            selIpModule.presenceListener.setNeedLocationUpdating(false);
        }

        RegistrationState regState;
        BaseTimer selRpModule = this.registrationModule.currentState;
        PlatformLog.debug0(8, "RP: stop");
        regState = selRpModule.getState();
        if (regState != RegistrationState.STOPPED) {
            ((RegistrationProtocol)selRpModule.owner).setState(RegistrationState.STOPPED);
        }

        // Both transports end STOPPED, the state startModules requires before it rewires their
        // signaling clients.
        Transport selStpInstance = this.stpInstance;
        selStpInstance.setState(CallEvent2.STOPPED);
        Transport stpControlChannel = this.stpControlChannel;
        stpControlChannel.setState(CallEvent2.STOPPED);
    }

    public final void cancelProvisionTimer() {
        if ((this.provisionTimer) != null) {
            PlatformLog.debug0(8, "CM: cancel provision timer");
            this.timer.cancelTimer(this.provisionTimer);
            // Nulling the field makes the next entry into state 10 create a fresh task.
            this.provisionTimer = null;
        }
    }
}
