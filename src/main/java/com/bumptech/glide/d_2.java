package com.bumptech.glide;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.platform.PlatformService;
import com.milalia.eptt.jcommon.Debugger;

import app.data.messages.TimerManager;
import app.injection.ServiceBinder;
import reporting.ErrorReporterHolder;

/**
 * The app's own static helpers that the build placed in this (Glide-named) class, kept under the
 * name the callers use: notification channel set-up, the provisioned flag kept in device
 * encrypted storage (readable at boot before the user unlocks), the screen shown last for crash
 * reports, and whether a core timer is scheduled.
 */
public final class d_2 {
    /** Device encrypted storage: BootReceiver reads the flag before the user unlocks. */
    static final String DES_PREFS = "des_prefs";
    static final String KEY_PROVISIONED = "provisioned";

    private d_2() {
    }

    /** Creates (or updates) one notification channel of the service. */
    public static void m(Context context, String id, String name, String description, int importance, boolean showBadge) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setDescription(description);
        channel.setShowBadge(showBadge);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    /** The provisioned flag (saveProvisionStatusToDes): true once the client reached ready. */
    public static boolean g(Context context) {
        return desPreferences(context).getBoolean(KEY_PROVISIONED, false);
    }

    /** Stores the provisioned flag; sign-out clears it. */
    public static void d(boolean provisioned, Context context) {
        desPreferences(context).edit().putBoolean(KEY_PROVISIONED, provisioned).apply();
    }

    private static SharedPreferences desPreferences(Context context) {
        Context storage = context.createDeviceProtectedStorageContext();
        return storage.getSharedPreferences(DES_PREFS, Context.MODE_PRIVATE);
    }

    /** Records the screen shown now, so that a crash report names it. */
    public static void A(String screen) {
        Debugger.i("SCREEN", "onResume " + screen);
        ErrorReporterHolder.reporter.putCustomData("screen", screen);
    }

    /** True while the core's timer manager has this timer scheduled. */
    public static boolean z(PlatformService timer) {
        ChatServiceBinder binder = ServiceBinder.service;
        if (ServiceBinder.bound && binder != null) {
            ESChatManager manager = binder.service.chatManager;
            if (manager != null) {
                TimerManager timerManager = manager.timerManager;
                return timerManager != null && timerManager.hasTimer(timer);
            }
        }
        return false;
    }
    /**
     * The network-offline text for a core error code (the offline dialog and snack bar); empty
     * without a code, so the dialog is skipped.
     */
    public static String u(Context context, Integer error) {
        if (error == null) {
            return "";
        }
        return com.milalia.eptt.android.common.ui.ErrorUiHelper.getErrorMessage(context, error, true);
    }

    /**
     * The network-offline text for the core's session state when no error code is given: without
     * a session (-1) the network is down, otherwise the server does not answer.
     */
    public static String v(Context context, int sessionState) {
        return context.getString(sessionState == -1
            ? com.milalia.eptt.android.R.string.notify_no_network
            : com.milalia.eptt.android.R.string.notify_no_server);
    }
}
