/*
 * Runs one of several notification jobs for a shared ServiceNotifier2 host, chosen by the task
 * code given at construction. Most jobs first set up or refresh a piece of the host manager's
 * state, such as network info, a media session binder, the message cache or a list dispatcher.
 * They then copy the listener registry under its lock and post one task per listener to the host's
 * handler. The PTT release job instead calls each listener directly on the current thread and, if
 * no listener is in the foreground, may bring the main UI class to the front through a
 * PendingIntent.
 */
package com.milalia.eptt.android.service;

import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.helpers.AppHelpers;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.Zebra;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import app.callmanager.CoreManager;
import events.EventDispatcher;
import events.PttReleaseEvent;
import app.injection.TextHelpers;
import messaging.GetMessageListTask;
import messaging.MessagingManager;
import app.ui.shape.DbOptions;
import app.util2.ClassRegistry;
import app.socket.SocketSession;
import status.State;
import app.util.StringUtils;

/**
 * A utility class which notifies various listeners
 */
public final class ListenerNotifier implements Runnable {
    /**
     * Selects the job in run(): codes 0 to 4 have their own cases, and any other value runs the
     * list management job in the default branch.
     */
    public final int task;
    /**
     * Shared owner that supplies the manager context, the listener registry, the handler that
     * listener tasks are posted to, and the Android service used for system services and launching
     * the UI.
     */
    public final ServiceNotifier2 host;

    public ListenerNotifier(ServiceNotifier2 notifier, int i) {
        task = i;
        host = notifier;
    }

    @Override
    public void run() {
        switch (task) {
        case 0: {
            final ServiceNotifier2 notifier = host;
            PhoneStateHandler networkManager = notifier.context.networkStateManager;
            // When the network manager still has its first check pending, system info is fetched
            // before listeners are told, so they see the fetched state.
            boolean needUpdate = networkManager.firstNetworkCheck;
            if (needUpdate) {
                networkManager.fetchSystemInfo();
            }
            // Notifying app layer
            ClassRegistry registry = notifier.listeners;
            ESChatEventListener[] listeners;
            // The registry is copied while its lock is held, and the posting loop then runs on the
            // copy outside the lock.
            synchronized (registry) {
                listeners = (ESChatEventListener[]) registry.toList().toArray(new ESChatEventListener[0]);
            }
            for (ESChatEventListener listener : listeners) {
                notifier.handler.post(new ListenerEventTask(listener, 3));
            }
            break;
        }
        case 1: {
            ServiceNotifier2 notifier = this.host;
            ESChatManager sc = notifier.context;
            Configuration config = sc.configManager.getConfiguration();
            CoreManager cm = sc.core;
            // The media session binder is created only once, and only when core and its location
            // manager exist, the configuration is loaded and featureKeys[1] is set; later runs
            // reuse the stored binder.
            if (cm != null && cm.locationManager != null && sc.mediaSessionBinder == null && config != null && config.featureKeys[1]) {
                sc.mediaSessionBinder = new MediaSessionBinder(sc);
            }
            MediaSessionBinder dataset = notifier.context.mediaSessionBinder;
            // If the binder could not be created, for example because the configuration is null or
            // the feature key is off, no listener is notified by this job.
            if (dataset != null) {
                dataset.refreshSession();
                ClassRegistry registry = notifier.listeners;
                ESChatEventListener[] listeners;
                synchronized (registry) {
                    listeners = (ESChatEventListener[]) registry.toList().toArray(new ESChatEventListener[0]);
                }
                for (ESChatEventListener listener : listeners) {
                    notifier.handler.post(new GroupListNotifyTask(listener, 1, dataset));
                }
            }
            break;
        }
        case 2: {
            ServiceNotifier2 notifier = this.host;
            // The message manager and recent calls adapter are created before messageCache is
            // read, so that the cache lookup below sees whatever these calls set up.
            notifier.context.createMessageManager();
            notifier.context.createRecentCallsAdapter();
            MessageCache mc = notifier.context.messageCache;
            if (mc != null) {
                MessagingManager mm = mc.service.core.messageManager;
                if (mm != null) {
                    EventDispatcher dispatcher = mc.dispatcher;
                    DbOptions observer = mm.defaultState;
                    // A cache dispatcher becomes the manager's state; without one the state falls
                    // back to defaultState.
                    if (dispatcher != null) {
                        mm.state = dispatcher;
                        // A first message list fetch happens here only if the manager is already
                        // active, and it runs on the owner's thread starting from the state's last
                        // message time.
                        if (mm.active) {
                            PlatformLog.debug0(8, "MM: Observer registered. Do first time list fetch");
                            mm.active = true;
                            State state = mm.state;
                            // If the state is the default observer itself, no fetch is posted and
                            // the fetch is left to the app observer.
                            if (state != null && state != observer) {
                                long since = state.getLastMessageTime();
                                GetMessageListTask task = new GetMessageListTask(mm, since);
                                mm.owner.post(task);
                            } else {
                                PlatformLog.debug0(2, "MM: wait for app observer to do first message list fetch");
                            }
                        }
                    } else {
                        mm.state = observer;
                    }
                }
                // Listeners are notified whenever the cache exists, even if the core has no
                // message manager.
                ClassRegistry registry = notifier.listeners;
                ESChatEventListener[] listeners;
                synchronized (registry) {
                    listeners = (ESChatEventListener[]) registry.toList().toArray(new ESChatEventListener[0]);
                }
                for (ESChatEventListener listener : listeners) {
                    notifier.handler.post(new GroupListNotifyTask(listener, 3, mc));
                }
            }
            break;
        }
        case 3:
            notifyCallState();
            break;
        case 4:
            handlePttRelease();
            break;
        default: {
            ServiceNotifier2 notifier = this.host;
            ESChatManager sc = notifier.context;
            CoreManager cm = sc.core;
            // Like the media session binder case, the list dispatcher is created once, and only
            // when the core has a list manager; without it no listener is notified.
            if (cm != null && cm.listManager != null && sc.listDispatcher == null) {
                sc.listDispatcher = new ListManagementDispatcher(sc);
            }
            ListManagementDispatcher dispatcher = notifier.context.listDispatcher;
            if (dispatcher != null) {
                dispatcher.bindListManagementHandler();
                ClassRegistry registry = notifier.listeners;
                ESChatEventListener[] listeners;
                synchronized (registry) {
                    listeners = (ESChatEventListener[]) registry.toList().toArray(new ESChatEventListener[0]);
                }
                for (ESChatEventListener listener : listeners) {
                    notifier.handler.post(new GroupListNotifyTask(listener, 4, dispatcher));
                }
            }
            break;
        }
        }
    }

    /**
     * Ends all calls when channel mode, an active call and DnD are all on, then tells every
     * listener through a ListenerEventTask with code 1.
     */
    private void notifyCallState() {
        ServiceNotifier2 notifier = this.host;
        ESChatManager sc = notifier.context;
        Configuration config = sc.getConfiguration();
        // Channel mode is read from featureKeys[23] and counts as off when the configuration is
        // not loaded.
        boolean channelMode = config != null && config.featureKeys[23];
        EmergencyCallManager callManager = sc.callManager;
        boolean inCall = callManager != null && callManager.hasActiveCalls();
        String logPrefix = "ESCMan";

        Debugger.i(logPrefix, "channelMode=" + channelMode);
        Debugger.i(logPrefix, "DnD=" + (sc.statesPrefs.dnd ? 1 : 0));
        Debugger.i(logPrefix, "inCall=" + inCall);


        if (channelMode && inCall && sc.statesPrefs.dnd) {
            Debugger.i(logPrefix, "DnD is on and we are in PTT calls. Bye out");
            sc.callManager.endAllCalls(2, false);
        }
        // Notifying app layer
        ClassRegistry registry = notifier.listeners;
        ESChatEventListener[] listeners;
        synchronized (registry) {
            listeners = (ESChatEventListener[]) registry.toList().toArray(new ESChatEventListener[0]);
        }
        for (ESChatEventListener listener : listeners) {
            notifier.handler.post(new ListenerEventTask(listener, 1));
        }
    }

    /**
     * Delivers the PTT release to every listener and, if none of them is in the foreground, may
     * launch the main UI activity.
     */
    private void handlePttRelease() {
        ServiceNotifier2 notifier = host;
        ClassRegistry registry = notifier.listeners;
        ESChatEventListener[] listeners;
        synchronized (registry) {
            listeners = (ESChatEventListener[]) registry.toList().toArray(new ESChatEventListener[0]);
        }
        boolean fgReady = false;
        // Notifying app layer
        for (ESChatEventListener listener : listeners) {
            Debugger.i("MO", "Send PTT release to " + listener);
            // The event is emitted synchronously on this thread rather than posted to the handler,
            // so the foreground check below sees each listener's state right after delivery.
            listener.emit(PttReleaseEvent.INSTANCE);
            boolean backgroundUse = listener.backgroundUseCase.isInBackground();
            TextHelpers.debugInfoBoolean("pttButtonRelease bg=", "EVL", backgroundUse);
            if (!backgroundUse) {
                Debugger.i("MO", "PTT release handled");
                fgReady = true;
            }
        }
        // One foreground listener is enough to treat the release as handled, and then no UI launch
        // is attempted.
        if (fgReady) return;

        ESChatManager sc = notifier.context;
        Configuration config = sc.getConfiguration();
        EmergencyCallManager callManager = sc.callManager;
        final List.Entry recipient = sc.getDefaultCallee();
        boolean isCallActive = notifier.context.callManager.hasActiveCalls();
        boolean isScreenLocked = false;
        KeyguardManager keyguardManager = (KeyguardManager) notifier.service.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
            isScreenLocked = true;
        }
        boolean blockPttWhenInBackground = false;
        // Blocking only applies on non-headless platforms whose configuration enables
        // blockPttStartWhenInBackground.
        if (!PlatformTunablesHelper.tunables().isHeadless && config != null && config.blockPttStartWhenInBackground.use) {
            blockPttWhenInBackground = true;
        }
        Class<?> mainClass = AppHelpers.loadUiClass(notifier.service, "uiMainClass");
        Debugger.i("MO",
            StringUtils.buildBoolMessage("pttButtonRelease: inCall=", isCallActive, ", isScreenLocked=", isScreenLocked, ", blockPttWhenInBackground=").append(blockPttWhenInBackground).append(", uiMainClass").append(mainClass).toString()
        );

        // Example: the main class is found, there is no active call, the screen is unlocked,
        // blocking is off and the configuration is null, so the UI is launched unless the platform
        // tunables are Zebra. With a loaded configuration, channel mode or a null default callee
        // is also needed.
        if (mainClass != null && !isCallActive && !isScreenLocked && !blockPttWhenInBackground
            && (config == null || callManager.hasChannelModeFeature()
            || recipient == null) &&
            !(PlatformTunablesHelper.tunables() instanceof Zebra))

        {
            SocketSession session = notifier.context.networkStateManager.primer;
            // No launch while the primer socket session is still connecting.
            if (session == null || !session.connecting) {
                Debugger.i("MO", "pttButtonRelease: fg " + mainClass);
                Intent intent = new Intent(notifier.service, mainClass);
                intent.setFlags(268435456);
                PendingIntent pendingIntent = PendingIntent.getActivity(notifier.service, 0, intent, 67108864);
                try {
                    // On API level 34 and later the PendingIntent is sent with ActivityOptions
                    // that allow a background activity start.
                    if (Build.VERSION.SDK_INT >= 34) {
                        ActivityOptions activityOptions = ActivityOptionsHelper.withBackgroundStartAllowed(ActivityOptions.makeBasic());
                        pendingIntent.send(activityOptions.toBundle());
                    } else {
                        pendingIntent.send();
                    }
                } catch (Exception exception) {
                    // Any failure of the PendingIntent send falls back to a direct startActivity
                    // with the same intent.
                    Debugger.e("MO", "Failed to launch UI by pendingIntent. Try startActivity.", exception);
                    notifier.service.startActivity(intent);
                }
            }
        }
    }
}
