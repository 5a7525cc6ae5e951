/*
 * Decides at boot whether to start the app. On a device where isRegistered holds and the user is
 * still locked, it first shows a locked notification. Above API 29 it launches the main activity
 * only after an unlocked boot, with the service stopped and a UI class configured. On 29 and below
 * it may start the service from the keystore and launches the UI for boot and locked-boot actions.
 * Any other action only logs, apart from the possible notification.
 */
package com.milalia.eptt.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bumptech.glide.d_2;

import app.helpers.AppHelpers;
import app.util4.AppUtils;
import app.data.messages.TimerManager;

import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.jcommon.Debugger;

public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = "BR";

    // Loads the configured notifier class by reflection and shows the locked notification
    private static void triggerLockedNotification(Context context) {
        // Any failure is caught and logged, so boot handling still continues. This covers a
        // missing class, a missing no-arg constructor, or a class that is not a ServiceNotifier.
        try {
            String notifierClassName = AppHelpers.getMetaDataString(context, "serviceNotification");
            // No meta-data entry means no notifier is configured, so nothing is shown.
            if (notifierClassName != null) {
                ((ServiceNotifier) Class.forName(notifierClassName).getConstructor().newInstance()).showLockedNotification(context);
            }
        } catch (Exception e) {
            Debugger.e(TAG, "Failed to load service notifier ", e);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent incomingIntent) {
        ESChatManager.setDebugTagFromConfig(context);

        boolean isUserUnlocked = TimerManager.isUserUnlocked2(context);
        boolean isServiceRunning = ESChatService.isServiceRunning(context, false);
        boolean shouldTriggerService = !isServiceRunning;
        // Stays "(null)" only for a null intent; a non-null intent with no action sets it to null,
        // which every equals check below treats as no match.
        String action = "(null)";

        if (incomingIntent != null) action = incomingIntent.getAction();

        int api = Build.VERSION.SDK_INT;
        Class uiMainClass = AppHelpers.loadUiClass(context, "uiMainClass");
        boolean isRegistered = d_2.g(context);
        boolean isClientUnlocked = TimerManager.isUserUnlocked2(context);

        TimerManager.logInfo(TAG, "BootReceiver: onReceive, action=" + action +
                ", isUnlocked=" + isUserUnlocked +
                ", shouldStart=" + shouldTriggerService +
                ", api=" + api +
                ", provisionedClient=" + isRegistered +
                ", isUserUnlocked=" + isClientUnlocked);

        // The notification step runs for every action and API level, but only when the user is
        // still locked and isRegistered is true.
        if (!isClientUnlocked && isRegistered) {
            TimerManager.logInfo(TAG,"BootReceiver: onReceive trigger unlocked notification");
            triggerLockedNotification(context);
        }

        // Above 29, both boot actions share one path. The launch is skipped while the user is
        // locked, while the service already runs, or when no uiMainClass could be loaded.
        if (api > 29) { //SDK_INT>MINOR_VERSION_Q
            if (Intent.ACTION_BOOT_COMPLETED.equals(action) || Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action)) {
                if (isUserUnlocked && !isServiceRunning && uiMainClass != null) {
                    TimerManager.logInfo(TAG, "BootReceiver: booted and user unlocked. Start 'er up");
                    AppUtils.launchMainActivity(context, true, false);
                }
            }
        }
        else { //api <= 29
            // Starting the service and launching the UI are separate checks, so one boot can do
            // both.
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                TimerManager.logInfo(TAG, "BootReceiver: BOOT_COMPLETED");
                if (ESChatService.noWayToStartApp(context)) {
                    TimerManager.logInfo(TAG, "BootReceiver: Power on start enabled: API=" + api);
                    ESChatService.checkKeyStoreAndStart(context, true);
                } else {
                    TimerManager.logInfo(TAG, "BootReceiver: Power on start disabled or no config or already started by app layer");
                }
                if (PlatformTunablesHelper.tunables().hasNoWayToStartApp == true) {
                    TimerManager.logInfo(TAG, "BootReceiver: No way to start app. Launch UI now.");
                    AppUtils.launchMainActivity(context, false, false);
                }
            }
            else if (Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action)) {
                TimerManager.logInfo(TAG, "BootReceiver: LOCKED_BOOT_COMPLETED: isUserUnlocked=" + isUserUnlocked + ", API=" + api);
                // A locked boot always launches the UI here, whatever the unlock state.
                AppUtils.launchMainActivity(context, false, false);
            }
        }
    }
}
