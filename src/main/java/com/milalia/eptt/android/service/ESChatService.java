/*
 * Hosts the ESChatManager core as an Android service and owns its lifecycle. Static helpers decide
 * how to start it: checkKeyStoreAndStart either starts it at once when local encryption is
 * disabled or first runs a StartupTask to create the key store, and startESChatService launches it
 * as a foreground service. onCreate loads the resources and notifier classes named in manifest
 * metadata by reflection, builds the manager, and posts init work to the manager's handler;
 * onStartCommand hands each start intent to that same handler. onDestroy releases the manager's
 * parts in turn, quits its looper and drops chatManager. Bound clients are counted, and each bind
 * pushes a status update to the notifier.
 */
package com.milalia.eptt.android.service;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.milalia.eptt.android.common.ButtonWatcher;
import com.milalia.eptt.android.common.ChannelIntentReceiver;
import com.milalia.eptt.android.common.Channel;
import com.milalia.eptt.android.common.DeviceAdminButtonReceiver;
import com.milalia.eptt.android.common.DeviceController;
import com.milalia.eptt.android.common.ButtonReceiverBase;
import com.milalia.eptt.android.common.PhoneListener;
import com.milalia.eptt.android.common.sonim.SonimChannelSelector;
import com.milalia.eptt.android.common.sonim.SonimSpccManager;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.ui.ServiceResourcesReal;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import app.helpers.AppHelpers;
import audio.AudioController;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import buttons.ButtonReceiverManager;
import app.callmanager.KeysCreatedCallback;
import dispatch.IndexedRunnable;
import logging.LogHelpers;
import permission.PermissionHelper;
import app.chat.task.ChatDispatchTask;
import app.injection.TextHelpers;
import app.data.messages.TimerTask2;
import app.data.messages.TimerManager;
import app.util.StringUtils;
import app.wrapper2.TypedWrapper;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ESChatService extends Service {
    /**
     * Guards checkKeyStoreAndStart against a second start: once set, later calls only log a
     * warning until the flag is reset.
     */
    public static boolean checkingKeyStore;

    /**
     * Null until onCreate runs and again after onDestroy; onStartCommand calls onCreate itself
     * when it finds this null.
     */
    public ESChatManager chatManager;
    /**
     * Built once with the instance, and the same object is returned by every onBind.
     */
    public final ChatServiceBinder binder = new ChatServiceBinder(this);

    /** The ESChatManager core this service hosts (null while torn down); Kotlin reads it as service.core. */
    public final ESChatManager getCore() {
        return chatManager;
    }
    /**
     * Loaded by reflection in onCreate; stays null when the metadata entry is missing or loading
     * fails, and the manager is then built with null.
     */
    public ServiceResourcesReal resources;
    /**
     * Same loading rule as resources; every use in this class is null-checked, so a missing
     * notifier only drops notifications.
     */
    public ServiceNotifier notifier;

    /**
     * Built in onCreate right after the manager, from this service and that manager.
     */
    public SystemIntentHelper serviceHelper;

    /**
     * Raised on each onBind and lowered on onUnbind, but never below zero.
     */
    public int boundClientCount = 0;

    /**
     * isCoreReady reports ready only when both this flag and the manager's own ready flag are
     * true.
     */
    public boolean serviceReady;
    /** Set by the notification once startForeground has been called for this service. */
    public boolean startedForeground;
    /** When the foreground notification last ran the manager's periodic task (ServiceNotificationReal: at most every 12 minutes). */
    public long lastPeriodicTaskTime;
    public boolean destroyed;

    public long lastStartTime;

    /**
     * Three outcomes: a check already in progress only logs a warning; with local encryption
     * disabled, the service starts immediately; otherwise a StartupTask creates the key store and
     * hands a KeysCreatedCallback carrying onBoot. Both of the last two set checkingKeyStore
     * first.
     */
    public static void checkKeyStoreAndStart(Context context, boolean onBoot) {
        TimerManager.logInfo("ESCSERV", "checkKeyStoreAndStartService, onBoot=" + onBoot);
        if (checkingKeyStore) {
            TimerManager.logWarning("ESCSERV", "already checking key store");
        } else if (ESChatManager.isLocalEncryptionDisabled()) {
            checkingKeyStore = true;
            startESChatService(context, onBoot);
        } else {
            TimerManager.logWarning("ESCSERV", "No key store yet. Create it");
            checkingKeyStore = true;
            new StartupTask(context, new KeysCreatedCallback(context, onBoot)).execute("");
        }
    }

    /**
     * Calls startForegroundService, so the started service must call startForeground soon after or
     * the system stops it. When dozeMode is true, the new-task and include-stopped-packages flags
     * are added to the service intent.
     */
    public static void startESChatService(Context context, boolean dozeMode) {
        TimerManager.logWarning("ESCSERV", "Start ESChatService");
        Intent startIntent = new Intent(context, ESChatService.class);
        if (dozeMode) {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API R and later, the activity class comes from the "uiMicPermissionClass"
            // metadata, falling back to "uiPermissionsClass"; if neither loads, no activity is
            // started.
            Class<?> uiClass = AppHelpers.loadUiClass(context, "uiMicPermissionClass");
            if (uiClass == null) uiClass = AppHelpers.loadUiClass(context, "uiPermissionsClass"); // fallback
            Debugger.i("ESCSERV", "foregroundUi uiClass=" + uiClass);
            if (uiClass != null) {
                Intent intent = new Intent(context, uiClass)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND)
                        .setAction(Intent.ACTION_VIEW);
                // The activity is launched before the service start, in the same call.
                context.startActivity(intent);
            }
        }
        context.startForegroundService(startIntent);
    }

    /**
     * Scans running services for this class and sets the debug tag first. With requestFg false,
     * any match returns true; with requestFg true, the match's foreground flag is returned. No
     * match, or no ActivityManager, returns false.
     */
    public static boolean isServiceRunning(Context context, boolean requestFg) {
        boolean success = false;
        ESChatManager.setDebugTagFromConfig(context);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
                if (ESChatService.class.getName().equals(info.service.getClassName())) {
                    TimerManager.logInfo("ESCSERV", "It's running. askedToRunAsForeground=" + info.foreground
                            + ", flags=0x" + Integer.toHexString(info.flags)
                            + ", activeSince=" + info.activeSince
                            + ", now=" + SystemClock.elapsedRealtime()
                            + ", clientCount=" + info.clientCount);
                    if (requestFg) {
                        success = info.foreground;
                    } else {
                        success = true;
                    }
                    break;
                }
            }
        }
        return success;
    }

    /**
     * Returns false whenever the service is already running, even if the tunable is set. Otherwise
     * it probes whether "config.enc" can be opened from app-private files; any exception, such as
     * a missing file, counts as unreadable.
     */
    public static boolean noWayToStartApp(Context context) {
        boolean b = false;
        if (!isServiceRunning(context, false)) {
            boolean configReadable;
            try {
                InputStream is = context.openFileInput("config.enc");

                if (is == null) {
                    configReadable = false;
                } else {
                    is.close();
                    configReadable = true;
                }
            } catch (Exception e) {
                TimerManager.logError("ESCSERV", "error opening config file: " + e.getMessage());
                configReadable = false;
            }
            // Because && binds tighter than ||, this reads (readable config and encryption
            // disabled) or tunable set. Example: config missing but hasNoWayToStartApp true gives
            // true; config readable but encryption enabled and tunable false gives false.
            if (configReadable && ESChatManager.isLocalEncryptionDisabled()
                    || PlatformTunablesHelper.tunables().hasNoWayToStartApp) {
                b = true;
            }
        }
        return b;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // The count is logged before it is raised, so the first bind shows 0.
        TimerManager.logInfo("ESCSERV", "onBind: " + intent + " isBound=" + boundClientCount);
        boundClientCount++;
        ESChatManager manager = chatManager;
        // Without a manager, the notifier gets ERROR with duty mode 1; with a manager but no state
        // store, it gets the manager's status with mode 1.
        ESChatServiceNotification$Status status = manager != null ? manager.notificationStatus : ESChatServiceNotification$Status.ERROR;
        int dutyMode = 1;
        if (manager != null) {
            ServiceStatesSharedPreferences dtmfStore = manager.statesPrefs;
            if (dtmfStore != null) {
                dutyMode = dtmfStore.states.dutyMode;
            }
        }
        if (notifier != null) {
            notifier.statusUpdate(status, dutyMode);
        }
        return binder;
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        TimerManager.logInfo("ESCSERV", "onUnbind: " + intent + " isBound=" + boundClientCount);
        // The guard keeps the count from going negative if unbinds outnumber binds.
        if (boundClientCount > 0) {
            boundClientCount--;
        }
        return super.onUnbind(intent);
    }

    /**
     * Resources and the notifier are loaded before the manager because the manager is constructed
     * with resources. chatManager.chatService is set before anything is posted, so the queued work
     * can reach this service.
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        TimerManager.logWarning("ESCSERV", "ESCSERV onCreate");

        TimerManager.logInfo("ESCSERV", "attempt to load manager resources");
        try {
            // The metadata names a class that needs a public no-argument constructor and must be a
            // ServiceResourcesReal. Any failure (missing class, wrong type, constructor error) is
            // logged and leaves resources as it was.
            String resourceClassName = AppHelpers.getMetaDataString(this, "resources");
            if (resourceClassName != null) {
                Class<?> resourcesClass = Class.forName(resourceClassName);
                Constructor<?> resourceConstructor = resourcesClass.getConstructor();
                resources = (ServiceResourcesReal) resourceConstructor.newInstance();
                resources.setContext(this);
            }
        } catch (Exception e) {
            TypedWrapper.logError("Failed to load service resources: ", e);
        }

        TimerManager.logInfo("ESCSERV", "attempt to load service notifier");
        try {
            // Loaded the same way; the new notifier is given this service before it is stored for
            // use.
            String notifierClassName = AppHelpers.getMetaDataString(this, "serviceNotification");
            if (notifierClassName != null) {
                Class notifierClass = Class.forName(notifierClassName);
                Constructor<?> resourceConstructor = notifierClass.getConstructor();
                notifier = (ServiceNotifier) resourceConstructor.newInstance();
                notifier.setCoreService(this);
            }

        } catch (Exception e) {
            TypedWrapper.logError("Failed to load service notifier ", e);
        }

        // The manager is created even when both reflective loads failed.
        chatManager = new ESChatManager(this, resources);
        chatManager.chatService = this;
        serviceHelper = new SystemIntentHelper(this, chatManager);

        TimerManager.logInfo("ESCMan", "init");
        // Runs before the IndexedRunnable below because the handler runs posts in order.
        chatManager.handler.post(new ManagerRunnable(chatManager, 6));

        IndexedRunnable createEvent = new IndexedRunnable(12, this);
        // Handler.post returns false when the looper is quitting or gone; the event is then only
        // logged and never runs.
        if (!chatManager.handler.post(createEvent)) {
            Debugger.w("ESCMan", "postEvent fail event=" + createEvent);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Sets up the debug tag when no Debugger instance exists, such as after onDestroy
        // destroyed it.
        if (Debugger.getInstance() == null) {
            ESChatManager.setDebugTagFromConfig(this);
        }
        TimerManager.logWarning("ESCSERV", "onStartCommand: Intent: " + (
                intent != null ? (intent.getPackage() + "/" + intent.getAction()) : "null"));
        // Recreates the whole core when the service is started again after teardown; without this,
        // the post below would dereference null.
        if (chatManager == null) {
            TimerManager.logError("ESCSERV", "onStartCommand: chatManager null");
            onCreate();
        }
        // The intent may be null, as the log above allows; it is passed to the handler as is.
        ChatDispatchTask startTask = new ChatDispatchTask(this, 20, intent);
        if (!chatManager.handler.post(startTask)) {
            Debugger.w("ESCMan", "postEvent fail event=" + startTask);
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent.
        return START_REDELIVER_INTENT;
    }

    /**
     * Acts only when hardKeyboardHidden differs from the value stored on the manager. Example:
     * stored NO, new YES posts ManagerRunnable 7 after 250 ms. Any other value, such as UNDEFINED,
     * is stored but posts nothing.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Debugger.i("ESCSERV", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        ESChatManager manager = chatManager;
        int lastKeyboardHidden = manager.hardKeyboardHidden;
        int hardKeyboardHidden = newConfig.hardKeyboardHidden;
        if (lastKeyboardHidden != hardKeyboardHidden) {
            manager.hardKeyboardHidden = hardKeyboardHidden;
            if (hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                Debugger.i("ESCMan", "Flip is closed");
                manager.handler.postDelayed(new ManagerRunnable(manager, 7), 250L);
            } else if (hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
                Debugger.i("ESCMan", "Flip is open");
                manager.handler.postDelayed(new ManagerRunnable(manager, 8), 250L);
            }
        }
    }

    /**
     * Tears down the manager's parts one by one, nulling each field after release. chatManager is
     * set to null last, so a later onStartCommand rebuilds everything.
     */
    @Override
    public final void onDestroy() {
        Debugger.i("ESCSERV", "onDestroy");
        PlatformLog.event("APP_EXIT");
        if (chatManager != null) {
            // The core is destroyed first, before its helpers are released below.
            chatManager.destroyCore(true, false);
            ESChatManager manager = chatManager;
            Debugger.i("ESCMan", "cleanup");

            // The pending timer is cancelled through the route manager's own TimerManager before
            // its references are dropped.
            AudioRouteManager voice = manager.audioRouteManager;
            if (voice != null) {
                Debugger.i("ESCVoice", "Cancel busy bonk timer");
                TimerTask2 busyBonkTimer = voice.pendingTask;
                if (busyBonkTimer != null) {
                    voice.timerManager.cancelTimer(busyBonkTimer);
                    voice.pendingTask = null;
                }
                AudioController audio = voice.audioController;
                audio.audioManager.unregisterAudioDeviceCallback(null);
                audio.configListener = null;
                voice.listener = null;
                manager.audioRouteManager = null;
            }

            DeviceController deviceController = manager.deviceController;
            if (deviceController != null) {
                deviceController.release();
                manager.deviceController = null;
            }

            AudioController audioController = manager.audioController;
            if (audioController != null) {
                audioController.cleanup();
                manager.audioController = null;
            }

            ESChatBleConnectionManager bleManager = manager.bleButton;
            if (bleManager != null) {
                Debugger.i("ESCBLE", "cleanup");
                bleManager.unregisterBondReceiver();
                if (bleManager.stateSubscription != null) {
                    Debugger.i("ESCBLE", "cleanup: dispose ble client state observer");
                    bleManager.stateSubscription.dispose();
                    bleManager.stateSubscription = null;
                }
                bleManager.scannedDevices.clear();
                bleManager.currentDevice = null;
            }

            // Stops the manager's remaining timers after the audio timer above was cancelled
            // separately.
            TimerManager timerManager = manager.timerManager;
            if (timerManager != null) {
                timerManager.stopAllTimers();
            }

            Debugger.i("ESCMan", "unregisterReceivers");
            PhoneStateHandler monitor = manager.networkStateManager;
            if (monitor != null) {
                Context monitorContext = monitor.context;
                Debugger.i("SNM", "unregisterReceivers");
                monitor.unregisterCallStateListener();
                // Each unregister has its own try because unregisterReceiver throws
                // IllegalArgumentException for a receiver that is not registered; one missing
                // registration must not skip the rest.
                try {
                    PhoneStateReceiver phoneStateReceiver = monitor.phoneState;
                    if (phoneStateReceiver != null) {
                        monitorContext.unregisterReceiver(phoneStateReceiver);
                    }
                } catch (IllegalArgumentException ignored) {
                    // not registered
                }
                try {
                    PhoneListener dataStateListener = monitor.phoneListener;
                    if (dataStateListener != null) {
                        monitorContext.unregisterReceiver(dataStateListener);
                    }
                } catch (IllegalArgumentException ignored) {
                    // not registered
                }
                try {
                    PhoneListener serviceStateListener = monitor.secondaryPhoneListener;
                    if (serviceStateListener != null) {
                        monitorContext.unregisterReceiver(serviceStateListener);
                    }
                } catch (IllegalArgumentException ignored) {
                    // not registered
                }
                try {
                    monitorContext.unregisterReceiver(monitor.screenReceiver);
                } catch (IllegalArgumentException ignored) {
                    // not registered
                }
                try {
                    monitorContext.unregisterReceiver(monitor.packageReceiver);
                } catch (IllegalArgumentException ignored) {
                    // not registered
                }
                try {
                    if (monitor.lastCallInfo != null) {
                        monitorContext.unregisterReceiver(monitor.lastCallInfo);
                    }
                } catch (IllegalArgumentException ignored) {
                    // not registered
                }
                // Marked unregistered before the monitor reference is dropped.
                monitor.registered = false;
                manager.networkStateManager = null;
            }

            ButtonReceiverManager buttonManager = manager.buttonReceiverManager;
            if (buttonManager != null) {
                Debugger.i("SBRM", "unregisterReceivers");
                ButtonWatcher buttonWatcher = (ButtonWatcher) buttonManager.buttonWatcher;
                if (buttonWatcher != null) {
                    buttonWatcher.stop();
                    buttonManager.buttonWatcher = null;
                }
                // A receiver leaves the set only when unregistering it succeeds; failures are
                // logged and the whole set is dropped afterward anyway.
                HashSet deviceAdminReceivers = (HashSet) buttonManager.deviceAdminReceivers;
                Context buttonContext = (ESChatService) buttonManager.service;
                if (deviceAdminReceivers != null) {
                    Iterator iterator = deviceAdminReceivers.iterator();
                    while (iterator.hasNext()) {
                        DeviceAdminButtonReceiver receiver = (DeviceAdminButtonReceiver) iterator.next();
                        if (receiver != null) {
                            try {
                                buttonContext.unregisterReceiver(receiver);
                                iterator.remove();
                            } catch (IllegalArgumentException e) {
                                Debugger.w("SBRM", "Fail unregisterDeviceAdminGenericButtonReceivers: " + receiver, e);
                            }
                        }
                    }
                    buttonManager.deviceAdminReceivers = null;
                }
                HashSet genericReceivers = (HashSet) buttonManager.genericReceivers;
                if (genericReceivers != null) {
                    Iterator iterator = genericReceivers.iterator();
                    while (iterator.hasNext()) {
                        ButtonReceiverBase receiver = (ButtonReceiverBase) iterator.next();
                        if (receiver != null) {
                            try {
                                buttonContext.unregisterReceiver(receiver);
                                iterator.remove();
                            } catch (IllegalArgumentException e) {
                                Debugger.w("SBRM", "Fail unregisterGenericButtonReceivers: " + receiver, e);
                            }
                        }
                    }
                    buttonManager.genericReceivers = null;
                }
                try {
                    // This receiver was registered with LocalBroadcastManager, so it must be
                    // removed there, not from the Context.
                    LocalBroadcastManager.getInstance(buttonContext)
                            .unregisterReceiver(buttonManager.localReceiver);
                    buttonManager.localReceiver = null;
                } catch (IllegalArgumentException ignored) {
                    // not registered
                }
                manager.buttonReceiverManager = null;
            }

            // Intent-based channel receivers are unregistered and removed from the set. Sonim
            // selectors are deregistered from the Sonim manager, when one exists, and closed. Any
            // other Channel is left as is before the set is dropped.
            ChannelSelectionManager channelManager = manager.channelSelectionManager;
            if (channelManager != null) {
                HashSet channelReceivers = channelManager.receivers;
                if (channelReceivers != null) {
                    Iterator iterator = channelReceivers.iterator();
                    while (iterator.hasNext()) {
                        Channel receiver = (Channel) iterator.next();
                        try {
                            if (receiver instanceof ChannelIntentReceiver) {
                                ChannelIntentReceiver broadcastReceiver = (ChannelIntentReceiver) receiver;
                                channelManager.chatService.unregisterReceiver(broadcastReceiver);
                                iterator.remove();
                                continue;
                            }
                            if (receiver instanceof SonimChannelSelector) {
                                SonimChannelSelector selector = (SonimChannelSelector) receiver;
                                SonimSpccManager selectorSpccManager = channelManager.service.sonimManager;
                                if (selectorSpccManager != null) {
                                    selectorSpccManager.deregisterListener(selector);
                                }
                                selector.close();
                            }
                        } catch (IllegalArgumentException e) {
                            Debugger.w("ESCCSM", "Fail unregisterGenericChannelReceivers: " + receiver, e);
                        }
                    }
                    channelManager.receivers = null;
                }
                manager.channelSelectionManager = null;
            }

            ZenModeReceiver systemReceiver = manager.systemReceiver;
            Context managerContext = manager.service;
            if (systemReceiver != null) {
                managerContext.unregisterReceiver(systemReceiver);
                manager.systemReceiver = null;
            }
            // UserUnlockedReceiver is unregistered through its static helper whenever the manager
            // has a context.
            if (managerContext != null) {
                UserUnlockedReceiver.unregister(managerContext);
            }

            SonimSpccManager spccManager = manager.sonimManager;
            if (spccManager != null) {
                spccManager.close();
                manager.sonimManager = null;
            }
            // Quitting the looper discards its pending messages, so nothing queued earlier runs
            // after cleanup; later posts to the handler return false.
            Debugger.destroy();
            manager.looper.quit();
            TimerManager.logInfo("ESCMan", "cleanup done");
            chatManager = null;
        }
        super.onDestroy();
    }

    /**
     * Filters the requested permissions: storage is skipped when messaging is off, fine location
     * is skipped when location and map are off, and already granted permissions are skipped.
     * Example: {RECORD_AUDIO, ACCESS_FINE_LOCATION} with location off leaves {RECORD_AUDIO}, which
     * turns off recording and switches to the mic activity with request code 13.
     */
    public final void requestMissingPermissions(String[] permissions, int requestCode) {
        if (chatManager != null) {
            Class<?> uiClass = AppHelpers.loadUiClass(this, "uiPermissionsClass");

            boolean needStorage = chatManager.featureAdapter.isMessagingEnabled();
            boolean needLocation = chatManager.featureAdapter.isLocationOrMapEnabled(true);

            List<String> list = new ArrayList<>(0);
            // Clears the binder caller's identity while checking, so the checks run as this app
            // even during an IPC call; it is restored right after the loop.
            long ident = Binder.clearCallingIdentity();
            if (permissions != null) {
                for (String permission : permissions) {
                    if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && !needStorage
                            || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) && !needLocation
                            || PermissionHelper.checkPermission(this, permission)) {
                        continue;
                    }
                    list.add(permission);
                }
            }
            Binder.restoreCallingIdentity(ident);
            String[] askPerms = list.toArray(new String[0]);
            Debugger.i("ESCSERV", "requestPermission: " + askPerms.length
                    + ", messaging=" + needStorage + ", locOrMap=" + needLocation + ", uiClass=" + uiClass);
            // Nothing is launched when every permission was filtered out.
            if (askPerms.length > 0) {
                for (String askPerm : askPerms) {
                    // Any missing RECORD_AUDIO turns off recording; the mic activity and code 13
                    // are used only when it is the only missing permission.
                    if (askPerm.equals(Manifest.permission.RECORD_AUDIO)) {
                        AudioRouteManager voice = chatManager.audioRouteManager;
                        LogHelpers.logBoolean("setRecordingAllowed=", "ESCVoice", false);
                        voice.audioController.setRecordingAllowed(false);
                        if (askPerms.length == 1) {
                            Class<?> micPermClass = AppHelpers.loadUiClass(this, "uiMicPermissionClass");
                            Debugger.i("ESCSERV", "requestPermission: micPermClass=" + micPermClass);
                            if (micPermClass != null) uiClass = micPermClass;
                            requestCode = 13;
                        }
                        break;
                    }
                }
                if (uiClass != null) {
                    Debugger.i("ESCSERV", "requestPermission: requestPerm " + uiClass);
                    // The extras carry the caller's full permissions array, not the filtered
                    // askPerms.
                    Intent intent = new Intent(this, uiClass)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND)
                            .setAction(Intent.ACTION_VIEW)
                            .putExtra("com.milalia.eptt.android.REQUEST_PERMISSION", true)
                            .putExtra("com.milalia.eptt.android.EXTRA_PERMISSIONS", permissions)
                            .putExtra("com.milalia.eptt.android.EXTRA_PERMISSIONS_REQUEST_CODE", requestCode);
                    startActivity(intent);
                }
            }
        } else {
            Debugger.i("ESCSERV", "Skip requestPermission: chatManager null");
        }
    }

    /**
     * Appends the permission's granted state to a builder started from the line-break prefix, the
     * name and a colon separator.
     */
    public final String formatPermissionState(String permission) {
        return TextHelpers.newBuilderThree("\n ", permission, ": ")
                .append(PermissionHelper.checkPermission(this, permission))
                .toString();
    }

    /**
     * Returns false when there is no manager; the manager's ready flag is logged whenever it is
     * read.
     */
    public final boolean isCoreReady() {
        ESChatManager manager = chatManager;
        boolean managerReady = false;
        if (manager != null) {
            boolean ready = manager.ready;
            Debugger.w("ESCMan", "checkReady ready=" + ready);
            managerReady = ready;
        }
        StringUtils.logBooleanPair(
                new StringBuilder("checkReady checkManager=true ready="), serviceReady, " managerReady=",
                managerReady, "ESCSERV");
        return serviceReady && managerReady;
    }

    /**
     * Drops the update when no notifier was loaded.
     */
    public final void forwardPttCallUpdate(int callId, int status, String name, boolean hasRecording, boolean isGroup) {
        if (notifier != null) {
            notifier.updatePttCall(callId, status, name, hasRecording, isGroup);
        }
    }
}
