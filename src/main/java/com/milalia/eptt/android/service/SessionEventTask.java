package com.milalia.eptt.android.service;

import android.net.ConnectivityManager;

import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.SessionState;
import com.milalia.eptt.jcommon.Debugger;

import logging.LogHelpers;
import app.data.messages.TimerTask2;
import app.util2.ClassRegistry;
import app.injection.TextHelpers;
import util.Utils;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

/**
 * A runnable object to dispatch an SDK event
 */
public final class SessionEventTask implements Runnable {
    /**
     * kind 0 means stateCode is a session state. Every other kind treats stateCode as a feature
     * number.
     */
    public final int kind;
    public final ServiceNotifier2 owner;
    public final int stateCode;

    public SessionEventTask(ServiceNotifier2 owner, int stateCode, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.stateCode = stateCode;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                ServiceNotifier2 reporter = this.owner;
                int feature = this.stateCode;
                ESChatManager manager = reporter.context;
                manager.getClass();
                Utils.logTagged(feature, "featureSupported: ", "ESCMan");

                if (feature == 0) {
                    Configuration configuration = manager.configManager.getConfiguration();
                    boolean enabled;
                    // Messaging is enabled only when a configuration exists and featureKeys[7] is
                    // set. A missing configuration disables it.
                    if (configuration != null && configuration.featureKeys[7]) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }

                    manager.featureChecked = true;
                    if (manager.messagesAllowed != enabled) {
                        manager.messagesAllowed = enabled;
                    }

                    // The message manager is created before the check. When messaging is off, an
                    // existing cache is torn down: the purge task is cancelled, all caches are
                    // evicted, the database is closed, and the reference is cleared.
                    manager.createMessageManager();
                    manager.createRecentCallsAdapter();
                    if (!manager.messagesAllowed && manager.messageCache != null) {
                        Debugger.i("ESCMan", "featureSupported: messaging disabled: reset");
                        MessageCache cache = manager.messageCache;
                        TimerTask2 purgeRunnable = cache.purgeRunnable;
                        cache.scheduler.cancelTimer(purgeRunnable);
                        cache.midCache.evictAll();
                        cache.imageCache.evictAll();
                        cache.contextCache.evictAll();
                        cache.database.closeDatabase(true);
                        manager.messageCache = null;
                    }
                } else if (feature == 1 && !manager.featureStarted) {
                    manager.featureStarted = true;
                    // Mended: location support is read as `supported` (updateLocation, the map and
                    // location feature checks); the event set only featureStarted, so nothing read it.
                    manager.supported = true;
                    manager.handler.post(new ChatServiceTask(manager, 3));
                }

                ClassRegistry listeners = reporter.listeners;
                ESChatEventListener[] empty = new ESChatEventListener[0];
                Object[] snapshot;
                // Listeners are copied under the lock and notified through handler posts, so
                // callbacks run outside the lock. Feature events use kind 2 and state events use
                // kind 3.
                synchronized (listeners) {
                    snapshot = listeners.toList().toArray(empty);
                }
                for (ESChatEventListener listener : (ESChatEventListener[]) snapshot) {
                    reporter.handler.post(new SdkEventRunnable(listener, feature, 2));
                }
                return;
            }

            case 0: {
                ServiceNotifier2 reporter = this.owner;
                int state = this.stateCode;
                reporter.getClass();
                Debugger.i("MO", "sessionStateChange: " + SessionState.getName(state));
                boolean destroyed;

                // State 4 cancels any pending busy bonk, clears the server error, saves dirty
                // config and provision data, and asks for the audio recording permission.
                if (state == 4) {
                    AudioRouteManager bonkTimer = reporter.context.audioRouteManager;
                    bonkTimer.getClass();
                    Debugger.i("ESCVoice", "Cancel busy bonk timer");
                    TimerTask2 pendingTask = bonkTimer.pendingTask;
                    if (pendingTask != null) {
                        bonkTimer.timerManager.cancelTimer(pendingTask);
                        bonkTimer.pendingTask = null;
                    }

                    reporter.context.setServerError(false);

                    ConfigManager configManager = reporter.context.configManager;
                    LogHelpers.appendAndLog(new StringBuilder("saveConfigIfDirty="), configManager.dirty, "CH");
                    if (configManager.dirty) {
                        configManager.saveConfig();
                    }

                    reporter.context.saveProvisionConfigIfDirty();

                    ESChatManager manager = reporter.context;
                    String[] permissions = {"android.permission.RECORD_AUDIO"};
                    ESChatService service = manager.chatService;
                    if (service != null) {
                        service.requestMissingPermissions(permissions, 0);
                    }
                    destroyed = false;
                } else if (state == 1 || state == 0) {
                    // In states 0 and 1 the manager may shut down. If it does, the bonk and
                    // network check are skipped. Listeners are still notified, but the status
                    // reporting after them is skipped.
                    destroyed = reporter.context.shutdownIfGoingAway();
                    if (!destroyed) {
                        PlatformTunables tunables = PlatformTunablesHelper.tunables();
                        reporter.context.audioRouteManager.scheduleBonk(tunables.isHeadless);
                        reporter.context.networkStateManager.checkRequested = true;
                    }
                } else {
                    // State 11 forces an immediate network status check.
                    if (state == 11) {
                        PhoneStateHandler networkStateManager = reporter.context.networkStateManager;
                        networkStateManager.checkRequested = true;
                        networkStateManager.checkNetworkStatus();
                    }
                    destroyed = false;
                }

                ClassRegistry listeners = reporter.listeners;
                ESChatEventListener[] empty = new ESChatEventListener[0];
                Object[] snapshot;
                synchronized (listeners) {
                    snapshot = listeners.toList().toArray(empty);
                }
                for (ESChatEventListener listener : (ESChatEventListener[]) snapshot) {
                    reporter.handler.post(new SdkEventRunnable(listener, state, 3));
                }

                if (destroyed) {
                    Debugger.w("MO", "service destroyed.");
                } else {
                    ESChatManager manager = reporter.context;
                    PhoneStateHandler networkStateManager = manager.networkStateManager;
                    ConnectivityManager connectivity =
                            (ConnectivityManager) networkStateManager.context.getSystemService("connectivity");
                    if (connectivity != null && networkStateManager.telephonyManager != null) {
                        int restrictStatus = connectivity.getRestrictBackgroundStatus();
                        String restrictName;
                        // These are ConnectivityManager's restrict-background values. Anything
                        // other than 2 or 3 is logged as DISABLED.
                        if (restrictStatus == 2) {
                            restrictName = "WHITELISTED";
                        } else if (restrictStatus == 3) {
                            restrictName = "ENABLED";
                        } else {
                            restrictName = "DISABLED";
                        }
                        StringBuilder builder = TextHelpers.builderOfThree("RestrictedBackgroundStatus=", restrictName,
                                ", DataActivity=");

                        int dataActivity = networkStateManager.telephonyManager.getDataActivity();
                        String activityName;
                        if (dataActivity == 0) {
                            activityName = "NONE";
                        } else if (dataActivity == 1) {
                            activityName = "IN";
                        } else if (dataActivity == 2) {
                            activityName = "OUT";
                        } else if (dataActivity == 3) {
                            activityName = "INOUT";
                        } else if (dataActivity == 4) {
                            activityName = "DORMANT";
                        } else {
                            // Values not covered by the TelephonyManager data activity constants
                            // are logged as plain numbers.
                            activityName = Integer.toString(dataActivity);
                        }
                        builder.append(activityName).append(", DataState=");

                        int dataState = networkStateManager.telephonyManager.getDataState();
                        String stateName;
                        if (dataState == 0) {
                            stateName = "DISCONNECTED";
                        } else if (dataState == 1) {
                            stateName = "CONNECTING";
                        } else if (dataState == 2) {
                            stateName = "CONNECTED";
                        } else if (dataState == 3) {
                            stateName = "SUSPENDED";
                        } else {
                            stateName = Integer.toString(dataState);
                        }
                        Debugger.w("SNM", builder.append(stateName).toString());
                    }

                    ESChatService service = manager.chatService;
                    if (service != null) {
                        int coreState = manager.getCoreSessionState();
                        ServiceNotifier notifier = service.notifier;
                        if (notifier != null) {
                            notifier.sessionUpdate(coreState);
                        }
                    }

                    PlatformTunables tunables = PlatformTunablesHelper.tunables();
                    // The headless bonk is requested only in states 11 and 13.
                    reporter.context.audioRouteManager.scheduleBonk(tunables.isHeadless && (state == 11 || state == 13));
                }
                return;
            }
        }
    }
}
