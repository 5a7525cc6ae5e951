/*
 * Turns the hard-key broadcasts into PTT press and release calls on the base class's pttListener.
 * The receiver claims a match only when the process-wide tunables are the one platform class it
 * checks. It offers a PTT button and nothing else, and asks for debouncing, so duplicate presses
 * it forwards are left to a debouncer.
 */
package com.milalia.eptt.android.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.SamsungXCoverPro;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Hard key reports that a device-admin (Knox) managed handset broadcasts for its programmable PTT
 * key: key code 1015 with report type 1 for press and 2 for release.
 */
public final class DeviceAdminButtonReceiver extends ButtonReceiverBase {
    private static final String TAG = "DABR";
    public static final String ACTION_HARD_KEY_REPORT = "com.samsung.android.knox.intent.action.HARD_KEY_REPORT";
    public static final String ACTION_HARD_KEY_PRESS = "com.samsung.android.knox.intent.action.HARD_KEY_PRESS";
    public static final String EXTRA_KEY_CODE = "com.samsung.android.knox.intent.extra.KEY_CODE";
    public static final String EXTRA_REPORT_TYPE = "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE";
    public static final int KEYCODE_PTT = 1015;
    public static final int KEY_ACTION_DOWN = 1;
    public static final int KEY_ACTION_UP = 2;

    /**
     * Built once in the constructor and returned as is by getIntentFilter; both actions are in it
     * because either one carries the same key extras.
     */
    private final IntentFilter intentFilter = new IntentFilter();

    public DeviceAdminButtonReceiver() {
        intentFilter.addAction(ACTION_HARD_KEY_REPORT);
        intentFilter.addAction(ACTION_HARD_KEY_PRESS);
    }

    @Override
    public boolean isManufacturerMatch() {
        // False on every device whose tunables are another class, including the plain
        // PlatformTunables.
        return PlatformTunablesHelper.tunables() instanceof SamsungXCoverPro;
    }

    @Override
    public IntentFilter getIntentFilter() {
        return intentFilter;
    }

    @Override
    public boolean hasPttButton() {
        return true;
    }

    @Override
    public boolean hasEmergencyButton() {
        return false;
    }

    @Override
    public boolean hasEmergencyAction() {
        return false;
    }

    @Override
    public boolean hasOtherEvents() {
        return false;
    }

    @Override
    public boolean debounceEvents() {
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        Debugger.i(TAG, "Broadcast received: " + action);
        // A null intent gives a null action and ends here; nothing is forwarded until a PTT
        // listener is set.
        if (pttListener == null || !(ACTION_HARD_KEY_REPORT.equals(action) || ACTION_HARD_KEY_PRESS.equals(action))) {
            return;
        }
        // A missing key code reads as 0, never 1015, so other keys are dropped.
        if (intent.getIntExtra(EXTRA_KEY_CODE, 0) != KEYCODE_PTT) {
            return;
        }
        // Report type 1 calls onPttDown and 2 calls onPttUp; a missing type reads as 0 and is
        // ignored.
        switch (intent.getIntExtra(EXTRA_REPORT_TYPE, 0)) {
            case KEY_ACTION_DOWN:
                pttListener.onPttDown();
                break;
            case KEY_ACTION_UP:
                pttListener.onPttUp();
                break;
            default:
                break;
        }
    }
}
