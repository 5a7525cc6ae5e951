/*
 * Receives the app's alarm broadcast, lets the registered TimerManager process expired timers, and
 * relaunches the main activity when the service is not running. setUtil must run before the alarm
 * fires, or the timer step is skipped.
 */
package com.milalia.eptt.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.util4.AppUtils;
import app.data.messages.TimerManager;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";
    /**
     * Static, so every receiver instance the system creates shares it; it stays null until setUtil
     * runs.
     */
    protected static TimerManager util;

    public static void setUtil(TimerManager timerUtil) {
        util = timerUtil;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isRunning = ESChatService.isServiceRunning(context,false);
        TimerManager.logWarning(TAG, "onReceive: " + context + ", serviceRunning=" + isRunning);

        // A broadcast with any other action, or with none, gets only the log line above.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.milalia.eptt.android.common.core.ALARM")) {
                if (util != null) {
                    util.handleExpiredTimers();
                }
                // The relaunch comes after timers are handled, and only when the running check
                // made at entry found the service stopped.
                if (!isRunning) {
                    boolean isUnlocked = TimerManager.isUserUnlocked2(context);
                    ESChatManager.setDebugTagFromConfig(context);
                    TimerManager.logWarning(TAG, "Service not running. isUserUnlocked=" + isUnlocked + ", API=" + Build.VERSION.SDK_INT);
                    AppUtils.launchMainActivity(context, true, false);
                }
            }
        }
    }
}
