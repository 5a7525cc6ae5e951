/*
 * Handles ACTION_USER_UNLOCKED. It drops the receiver's registration once the user is reported
 * unlocked, and starts the service through the key store check when noWayToStartApp returns true.
 * It then launches the main activity in either case. The static instance is the registration that
 * unregister releases.
 */
package com.milalia.eptt.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.data.messages.TimerManager;
import app.util4.AppUtils;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;

/**
 * Handles the user-unlocked broadcast: unregisters itself once the user is unlocked,
 * starts the service when power-on start is enabled and launches the UI.
 */
public final class UserUnlockedReceiver extends BroadcastReceiver {
    private static final String TAG = "UUR";

    /**
     * Only unregister reads and clears this here. When it is null, unregister does nothing, so
     * repeated calls have no effect.
     */
    public static UserUnlockedReceiver instance;

    public static void unregister(Context context) {
        if (instance != null) {
            TimerManager.logInfo(TAG, "UserUnlockedReceiver: unregisterReceiver=" + instance);
            context.unregisterReceiver(instance);
            instance = null;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ESChatManager.setDebugTagFromConfig(context);
        final String action = intent != null ? intent.getAction() : null;
        if (intent != null) {
            TimerManager.logInfo(TAG, "UserUnlockedReceiver: onReceive, action=" + intent.getAction());
        }

        // A null intent or any other action returns here. A null intent is returned without being
        // logged.
        if (!Intent.ACTION_USER_UNLOCKED.equals(action)) {
            return;
        }

        final boolean isUserUnlocked = TimerManager.isUserUnlocked2(context);
        final int apiInt = Build.VERSION.SDK_INT;

        TimerManager.logInfo(TAG, "UserUnlockedReceiver: ACTION_USER_UNLOCKED: isUserUnlocked=" + isUserUnlocked + ", API=" + apiInt);

        // Unregistration depends on isUserUnlocked2, not on the broadcast alone. If that reports
        // locked, the receiver stays registered and receives later broadcasts.
        if (isUserUnlocked) {
            unregister(context);
        }

        // The service is started with true passed to checkKeyStoreAndStart only when
        // noWayToStartApp returns true.
        if (ESChatService.noWayToStartApp(context)) {
            TimerManager.logInfo(TAG, "UserUnlockedReceiver: Power on start enabled: API=" + apiInt);
            ESChatService.checkKeyStoreAndStart(context, true);
        } else {
            TimerManager.logInfo(TAG, "UserUnlockedReceiver: Power on start disabled or no config or already started by app layer");
        }
        TimerManager.logInfo(TAG, "UserUnlockedReceiver: Launch UI now. hasNoWayToStartApp=" + PlatformTunablesHelper.tunables().hasNoWayToStartApp);
        // The UI is launched in both branches, with false as the last argument where the other
        // receivers pass true.
        AppUtils.launchMainActivity(context, true, false);
    }
}
