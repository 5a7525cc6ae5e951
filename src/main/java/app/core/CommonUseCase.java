/*
 * Gives screens one entry point to the bound chat service and to the configuration store. Most
 * methods follow the same chain, ServiceBinder.bound, then ServiceBinder.service, then its
 * service.chatManager, and either return a fixed fallback (false, null, -1 or Integer.MIN_VALUE)
 * or do nothing as soon as a link is missing. Several instance checks first require a
 * configuration from configurationManager and only then ask the manager's featureAdapter, so they
 * stay false or -1 until both exist. Only the constructor and signOut write instance state.
 * Everything else reads the static binder state and the manager afresh on each call, so no result
 * is cached.
 */
package app.core;

import app.config2.ConfigManager;
import app.injection.ServiceBinder;
import app.tunables.UiTunables;
import app.wrapper2.TypedWrapper;
import audio.AudioController;
import com.milalia.eptt.android.domain.CommonUseCase$ReconnectionEnum;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ChatServiceTask;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ListManagementDispatcher;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.DndState;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import java.util.HashSet;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.SetsKt;

public final class CommonUseCase {

    /**
     * Within this class only signOut writes the flag, setting it to false, and only once the
     * manager is reachable; while the service is unbound it keeps its old value.
     */
    public boolean signedOut;

    public final ConfigManager configurationManager;
    /** The same configuration store, under the names the screens and presenters read. */
    public final ConfigManager configProvider;
    /**
     * These two aliases are final and take the same constructor argument as configurationManager,
     * so all four configuration fields always point to one store object.
     */
    public final ConfigManager configRepository;
    public final ConfigManager configurationSource;
    public final UiTunables uiTunables;
    /**
     * Read only by isAllowedToStart in this class, where an active transport blocks the start.
     */
    public final NetworkOnlineMonitor networkUseCase;

    /**
     * Built once in the constructor from the configuration present at that moment; the field is
     * final, so a later configuration does not rebuild it.
     */
    public final com.milalia.eptt.android.appswitcher.SettingDefinedAppSwitcher appSwitcher;

    public CommonUseCase(ConfigManager configurationManager,
                         UiTunables uiTunables,
                         NetworkOnlineMonitor networkUseCase) {
        this.configurationManager = configurationManager;
        this.configProvider = configurationManager;
        this.configRepository = configurationManager;
        this.configurationSource = configurationManager;
        this.uiTunables = uiTunables;
        this.networkUseCase = networkUseCase;

        // The name stays empty unless the configuration, its appSwitcher block and that block's
        // use field are all non-null; they are checked in that order, so a missing level is never
        // dereferenced.
        String appSwitcherName = "";
        Configuration config = configurationManager.getConfiguration();
        if (config != null && config.appSwitcher != null && config.appSwitcher.use != null) {
            appSwitcherName = config.appSwitcher.use;
        }

        appSwitcher = new com.milalia.eptt.android.appswitcher.SettingDefinedAppSwitcher();
        appSwitcher.K(appSwitcherName);
    }

    /**
     * True only when all three hold: a call state of exactly 0, a ready session and no active
     * transport from the network monitor; for example state 0 and a ready session with a transport
     * up gives false.
     */
    public final boolean isAllowedToStart(int callState, boolean isSessionReady) {
        return callState == 0
                && isSessionReady
                && !networkUseCase.hasActiveTransport();
    }

    /**
     * Wraps the entry and flag in one DndState for the manager; the Unit.INSTANCE or null result
     * lets a caller tell a handed-over request from one dropped because the service or manager was
     * missing.
     */
    public static Unit setDndState(List.Entry entry, boolean enabled) {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    manager.setDndState(new DndState(entry, enabled));
                    return Unit.INSTANCE;
                }
            }
        }
        return null;
    }

    /**
     * Logs the activation code and passes it to the manager to start the core; returns
     * Unit.INSTANCE when the manager got it and null otherwise, like setDndState.
     */
    public static Unit startCore(String activationCode) {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    Debugger.s("CUC", "startCore ac=" + activationCode);
                    manager.startCoreWithActivationCode(activationCode);
                    return Unit.INSTANCE;
                }
            }
        }
        return null;
    }

    /**
     * Stops the core only when it is registered, but clears the config manager's dirty flag and
     * saves the configuration whenever the manager is reachable, registered or not.
     */
    public static void shutdown() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    if (manager.isCoreRegistered()) {
                        manager.stopCore();
                    }
                    // The flag is cleared before saveConfig runs, so the save sees it already
                    // false.
                    manager.configManager.dirty = false;
                    manager.configManager.saveConfig();
                }
            }
        }
    }

    /**
     * The configuration is read from this class's store, not from the manager, and decides only
     * preserveTxInfo; preserveRmSettings is passed as true on every call and deleteParams is
     * passed through unchanged.
     */
    public void signOut(boolean deleteParams) {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    Configuration config = configurationManager.getConfiguration();
                    Debugger.s("CUC", "signOut config=" + config);
                    // Cleared before the manager's sign-out call, so the flag is already false
                    // while that call runs.
                    signedOut = false;
                    boolean preserveRmSettings = true;
                    boolean preserveTxInfo = Helpers.isValidOAuthConfig(config);
                    manager.signOut(deleteParams, preserveRmSettings, preserveTxInfo);
                }
            }
        }
    }

    /**
     * Whether the sign-out confirmation carries its extra note (DialogHelper.showSignOut's
     * includeExtraNote; the D-pad drawer's sign-out): signing out of a valid OAuth configuration,
     * the one sign-out that differs (signOut preserves the TX info, the activity deletes the recents).
     */
    public boolean signOutInfo() {
        return Helpers.isValidOAuthConfig(configurationManager.getConfiguration());
    }

    /**
     * Resumes the audio controller first, then requests audio focus when needed, and marks it
     * foreground last; while unbound none of these steps happen.
     */
    public static void leaveBackground() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    manager.audioController.resume();
                    AudioController audio = manager.audioController;
                    Debugger.i("Audio", "leaveBackground");
                    // Focus is requested when the tunable asks for it on foreground, when any call
                    // is in progress or when audio is playing; with all three false no request is
                    // made, yet setForeground(true) still runs.
                    if (audio.tunables.acquireAudioFocusOnForeground || audio.anyCallInCall() || audio.isPlaying()) {
                        audio.requestAudioFocus(true);
                    }
                    audio.setForeground(true);
                }
            }
        }
    }

    /**
     * Only logs, and only when the manager is reachable; it changes no audio or service state.
     */
    public static void enterBackground() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    Debugger.i("Audio", "enterBackground");
                }
            }
        }
    }

    public static void reconnectLocationService() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    Debugger.v("ESCMan", "reconnectToLocationService");
                    // The task is posted to the manager's handler rather than run here, so the
                    // reconnect happens later on that handler's thread and this method returns at
                    // once.
                    manager.handler.post(new ChatServiceTask(manager, 2));
                }
            }
        }
    }

    /**
     * True only when the manager is ready and its core is running; a false ready flag
     * short-circuits, so isCoreRunning is not consulted then.
     */
    public static boolean isReady() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    Debugger.w("ESCMan", "checkReady ready=" + manager.ready);
                    return manager.ready ? manager.isCoreRunning() : false;
                }
            }
        }
        return false;
    }

    /**
     * True for every location mode except 3 while the manager is reachable, and false while the
     * service is unbound.
     */
    public static boolean isNotReady() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    return manager.statesPrefs.locationMode != 3;
                }
            }
        }
        return false;
    }

    /**
     * Answers from the manager's getImei(): a null or zero-length value counts as absent, so only
     * a non-empty string gives true.
     */
    public static boolean hasActivationCode() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    String imei = manager.getImei();
                    return !(imei == null || imei.length() == 0);
                }
            }
        }
        return false;
    }

    /**
     * The value of signedOut after a session state change (SdkEventRunnable, session code 4): as
     * its readers use it (PttEventCollector reads it as provisioned, signOut clears it), true while
     * the bound manager holds a configuration.
     */
    public static boolean computeSignedOut() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    // Checks the manager's own configuration, not configurationManager's, so the
                    // two may answer differently.
                    return manager.getConfiguration() != null;
                }
            }
        }
        return false;
    }

    /**
     * The running flag, configuration and session state are gathered only for the log line; the
     * result comes from a second isCoreRunning() call alone.
     */
    public static boolean isRegistered() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    boolean isConnectedToServer = manager.isCoreRunning();
                    Configuration config = manager.getConfiguration();
                    int sessionState = manager.getCoreSessionState();
                    TypedWrapper.logInfo("CUC",
                            "isRegistered isConnectedToServer=" + isConnectedToServer +
                                    " config=" + config +
                                    " sessionState=" + sessionState);
                    return manager.isCoreRunning();
                }
            }
        }
        return false;
    }

    /**
     * Passes through the manager's session key, or null while the service or manager is missing.
     */
    public static String getSessionKey() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    return manager.getSessionKey();
                }
            }
        }
        return null;
    }

    /**
     * Integer.MIN_VALUE is returned both while unbound and when the controller reports no focus
     * state, so callers test for that value instead of getting a null.
     */
    public static int getAudioFocusState() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    Integer focusState = manager.audioController.getFocusState();
                    if (focusState != null) {
                        return focusState;
                    }
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    public static int getSessionState(CommonUseCase useCase) {
        // Same result as getSessionStateOrDefault(-1), the form the no-argument getSessionState()
        // also uses.
        return getSessionStateOrDefault(-1);
    }

    /**
     * Returns the core's session state from the manager, or the given default when any link of the
     * binder chain is missing; callers in this class pass -1.
     */
    public static int getSessionStateOrDefault(int defaultValue) {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    return manager.getCoreSessionState();
                }
            }
        }
        return defaultValue;
    }

    /**
     * Session states for which isNotInUnavailableState and load report false; the order does not
     * matter because the check scans the whole array. It includes the three values in
     * skipReconnectStates.
     */
    public final Integer[] unavailableStates = {11, 13, 12, 0, 1};

    /**
     * Hands out the manager's list dispatcher, or null while the service or manager is missing.
     */
    public static ListManagementDispatcher getBinder() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    return manager.listDispatcher;
                }
            }
        }
        return null;
    }

    /**
     * True for every location mode except 2 while the manager is reachable; false while unbound.
     */
    public static boolean isLocationActive() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    return manager.statesPrefs.locationMode != 2;
                }
            }
        }
        return false;
    }


    /**
     * Compares getCallState() with 5; since getCallState() returns -1 without a configuration or a
     * reachable manager, this also reports true in those cases.
     */
    public final boolean isNotIdle() {
        return getCallState() != 5;
    }

    /**
     * Whether a reload from the service can run now: the session is in none of the unavailable
     * states (as GroupMembersFragment's reload gate). ContactScreenActions' RefreshPresence action
     * is visible only then.
     */
    public final boolean load() {
        return isNotInUnavailableState();
    }

    // true when the current session state is none of the unavailable states
    public final boolean isNotInUnavailableState() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    // getCoreSessionState() is called again for each element; for example a state
                    // of 12 returns false at the third element, while a state of 5 passes all five
                    // and returns true.
                    for (Integer state : unavailableStates) {
                        if (state.intValue() == manager.getCoreSessionState()) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        // While unbound the result is false, so an unbound service counts as unavailable and
        // load() stays false.
        return false;
    }


    /**
     * Needs both a configuration in this store and a reachable manager; the messaging flag then
     * decides, and a null flag counts as false.
     */
    public final boolean isSessionReady() {
        Configuration config = configurationManager.getConfiguration();
        if (config != null) {
            if (ServiceBinder.bound) {
                ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                if (chatServiceBinder != null) {
                    ESChatManager manager = chatServiceBinder.service.chatManager;
                    if (manager != null) {
                        Boolean chatServiceReady = manager.featureAdapter.isMessagingEnabled();
                        return chatServiceReady != null ? chatServiceReady.booleanValue() : false;
                    }
                }
            }
        }
        return false;
    }

    /** Whether messaging is on for this session (the service's feature adapter); false while unbound. */
    public final boolean isMessagingEnabled() {
        // Unlike isSessionReady, this does not require a configuration in the store before asking
        // the feature adapter.
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    return manager.featureAdapter.isMessagingEnabled();
                }
            }
        }
        return false;
    }

    /**
     * Whether messaging may talk to the server, as a flow for the compose screen's connection state
     * (MessageComposeViewModel): the messaging feature of the bound session at the time of the call.
     */
    public final kotlinx.coroutines.flow.Flow<Boolean> isCommsEnabled() {
        return kotlinx.coroutines.flow.FlowKt.flowOf(Boolean.valueOf(isMessagingEnabled()));
    }

    /**
     * Whether the map tab shows (ViewPagerManager's FK_MAP_ENABLED): the service's feature adapter
     * says the map feature key is on with a Maps API key and location support; false while unbound.
     */
    public final boolean isMapEnabled() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    return manager.featureAdapter.hasMapsApiKey(true);
                }
            }
        }
        return false;
    }

    /**
     * The configured default view (feature key int 0, FK_DEFAULT_VIEW; 5 = the last seen view, as
     * ESChatNavigation.getFeatureKey reads it), or -1 (unset) without a configuration.
     */
    public final int getDefaultView() {
        Configuration config = configurationManager.getConfiguration();
        if (config == null || config.featureKeyInts == null) {
            return -1;
        }
        return config.featureKeyInts[0];
    }

    /**
     * The configuration's user id, or -1 when there is no configuration.
     */
    public final int getUserId() {
        Configuration config = configurationManager.getConfiguration();
        return config != null ? config.userId : -1;
    }

    /**
     * Needs a configuration and a reachable manager before asking the feature adapter whether the
     * key is set; a null answer, a missing configuration or an unbound service all give false.
     * canReconnect uses it with 17 and DeleteGroupAction with 23.
     */
    public final boolean hasCapability(final int capability) {
        Configuration config = configurationManager.getConfiguration();
        if (config != null) {
            if (ServiceBinder.bound) {
                ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                if (chatServiceBinder != null) {
                    ESChatManager manager = chatServiceBinder.service.chatManager;
                    if (manager != null) {
                        Boolean hasIt = manager.featureAdapter.isFeatureKeySet(capability);
                        return hasIt != null ? hasIt.booleanValue() : false;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads feature key int 0 from the service's feature adapter, the same index getDefaultView
     * reads from the configuration's featureKeyInts; -1 comes back without a configuration, while
     * unbound, or when the adapter returns null.
     */
    public final int getCallState() {
        Configuration config = configurationManager.getConfiguration();
        if (config != null) {
            if (ServiceBinder.bound) {
                ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                if (chatServiceBinder != null) {
                    ESChatManager manager = chatServiceBinder.service.chatManager;
                    if (manager != null) {
                        Integer state = manager.featureAdapter.getFeatureKeyInt(0);
                        if (state != null) {
                            return state;
                        }
                    }
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Result of the adapter's isLocationOrMapEnabled(false) under the same configuration and
     * binder checks as hasCapability; a null answer, an unbound service and no configuration all
     * give false.
     */
    public final boolean isCallActive() {
        Configuration config = configurationManager.getConfiguration();
        if (config != null) {
            if (ServiceBinder.bound) {
                ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                if (chatServiceBinder != null) {
                    ESChatManager manager = chatServiceBinder.service.chatManager;
                    if (manager != null) {
                        Boolean callActive = manager.featureAdapter.isLocationOrMapEnabled(false);
                        return callActive != null ? callActive.booleanValue() : false;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Because && binds tighter than ||, this is true when idle location is enabled, or when a Maps
     * API key is present and the feature checker does not flag the device; for example idle
     * location on gives true whatever the device flag.
     */
    public final boolean canMakeCall() {
        Configuration config = configurationManager.getConfiguration();
        if (config != null) {
            if (ServiceBinder.bound) {
                ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                if (chatServiceBinder != null) {
                    ESChatManager manager = chatServiceBinder.service.chatManager;
                    if (manager != null) {
                        return manager.featureAdapter.isIdleLocationEnabled(true)
                                || manager.featureAdapter.hasMapsApiKey(true) && !manager.featureChecker.teloxDevice;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * The second half of canMakeCall on its own: a Maps API key and an unflagged device, behind
     * the same configuration and binder checks.
     */
    public final boolean canTransmit() {
        Configuration config = configurationManager.getConfiguration();
        if (config != null) {
            if (ServiceBinder.bound) {
                ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                if (chatServiceBinder != null) {
                    ESChatManager manager = chatServiceBinder.service.chatManager;
                    if (manager != null) {
                        return manager.featureAdapter.hasMapsApiKey(true) && !manager.featureChecker.teloxDevice;
                    }
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Three outcomes: -1 without a configuration, null with a configuration but no reachable
     * manager, and otherwise feature key int 6 from the adapter, which may itself be null; callers
     * must handle null.
     */
    public final Integer getRegistrationState() {
        Integer num;
        if (configurationManager.getConfiguration() != null) {
            if (ServiceBinder.bound) {
                ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                if (chatServiceBinder != null) {
                    ESChatManager manager = chatServiceBinder.service.chatManager;
                    if (manager != null) {
                        return manager.featureAdapter.getFeatureKeyInt(6);
                    }
                }
            }
            num = null;
        } else {
            num = -1;
        }
        return num;
    }

    /**
     * State 12 gives false before the capability is checked. An unbound service gives state -1,
     * which is not in skipReconnectStates, but hasCapability(17) then returns false, so the result
     * is still false.
     */
    public final boolean canReconnect() {
        int sessionState = getSessionStateOrDefault(-1);
        return !skipReconnectStates.contains(sessionState) && hasCapability(17);
    }

    /**
     * The same three states that getReconnectionType maps to RECONNECT_SKIP, and a subset of
     * unavailableStates; changing one list without the others makes canReconnect,
     * getReconnectionType and load disagree.
     */
    public final HashSet skipReconnectStates = SetsKt.hashSetOf(new Integer[]{11, 13, 12});

    /**
     * States 11, 12 and 13 give RECONNECT_SKIP; any other state, including -1 while unbound, gives
     * RECONNECT_FULL_CONFIG when the config manager holds provision info and
     * RECONNECT_NO_PROV_CONFIG otherwise.
     */
    public final CommonUseCase$ReconnectionEnum getReconnectionType() {
        CommonUseCase$ReconnectionEnum _enum;
        final int sessionState = getSessionStateOrDefault(-1);
        switch (sessionState) {
            case 11:
            case 12:
            case 13:
                _enum = CommonUseCase$ReconnectionEnum.RECONNECT_SKIP;
                break;
            default:
                Configuration.ProvisionInfo provisionInfo = null;
                if (ServiceBinder.bound) {
                    final ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        final ESChatManager manager = chatServiceBinder.service.chatManager;
                        if (manager != null) {
                            provisionInfo = manager.configManager.getProvisionInfo();
                        }
                    }
                }
                // Provision info stays null while the service or manager is missing, so an unbound
                // service lands on RECONNECT_NO_PROV_CONFIG.
                final boolean isProvisioningInProgress = provisionInfo != null;
                if (isProvisioningInProgress) {
                    _enum = CommonUseCase$ReconnectionEnum.RECONNECT_FULL_CONFIG;
                } else if (!isProvisioningInProgress) {
                    _enum = CommonUseCase$ReconnectionEnum.RECONNECT_NO_PROV_CONFIG;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                break;
        }
        return _enum;
    }

    /**
     * True when featureKeyInts[6] is above zero; a missing configuration or array gives false, and
     * the array must hold at least seven entries or the index throws.
     */
    public final boolean hasLicensedFeature() {
        Configuration config = configurationManager.getConfiguration();
        if (config != null) {
            int[] featureCount = config.featureKeyInts;
            return featureCount != null && featureCount[6] > 0;
        }
        return false;
    }

    /**
     * Whether the configuration turns the feature key on (Configuration.featureKeys); false while
     * there is no configuration.
     */
    public final boolean isFeatureEnabled(int featureKey) {
        // featureKey must be a valid index into featureKeys when that array exists, or the lookup
        // throws ArrayIndexOutOfBoundsException; a null array gives false.
        Configuration config = configurationManager.getConfiguration();
        if (config != null) {
            boolean[] featureKeys = config.featureKeys;
            return featureKeys != null && featureKeys[featureKey];
        }
        return false;
    }


    /** The same as {@link #isFeatureEnabled(int)}. */
    public final boolean hasFeature(int featureKey) {
        return isFeatureEnabled(featureKey);
    }

    public final ConfigManager getConfigurationManager() {
        return configurationManager;
    }

    /** Whether the app is connected to the server (the core runs and is ready). */
    public final boolean isConnected() {
        return isRegistered();
    }

    /** The activation code the service holds (null while unbound or when it has none). */
    public final String currentActivationCode() {
        if (ServiceBinder.bound) {
            ChatServiceBinder chatServiceBinder = ServiceBinder.service;
            if (chatServiceBinder != null) {
                ESChatManager manager = chatServiceBinder.service.chatManager;
                if (manager != null) {
                    return manager.getValidActivationCode();
                }
            }
        }
        return null;
    }

    /**
     * Whether the configuration names a fixed default screen (featureKeyInts[0]; 5 means "the last
     * viewed screen"): the app then opens on that tab instead of the one seen last.
     */
    public final boolean isDefaultTabEnabled() {
        Configuration config = configurationManager.getConfiguration();
        // A null configuration or array gives false; otherwise any value but 5 gives true, so 2
        // gives true and 5 gives false. The array needs at least one entry.
        return config != null && config.featureKeyInts != null && config.featureKeyInts[0] != 5;
    }

    /** The same as {@link #isDefaultTabEnabled()}: the tabs resume on the default screen. */
    public final boolean shouldResumeDefaultTab() {
        return isDefaultTabEnabled();
    }

    /** Location sharing is on unless the user switched location reporting off (location mode 2). */
    public final boolean isLocationSharingOn() {
        return isLocationActive();
    }

    /** Duty mode is on unless the user went off duty (location mode 3). */
    public final boolean isDutyModeOn() {
        return isNotReady();
    }

    /** The configuration store, under the name the recents' missed-call check reads. */
    public final ConfigManager getConfigStore() {
        return configurationManager;
    }

    /** The configuration store, under the name the tab screen's menu action reads. */
    public final ConfigManager getConfigurationStore() {
        return configurationManager;
    }

    /** The core's session state, -1 while the service or its manager is missing (getSessionState(useCase) as a member). */
    public final int getSessionState() {
        return getSessionStateOrDefault(-1);
    }
}
