/*
 * Turns the Zebra hardware L2 and R2 button broadcasts into push-to-talk down and up calls on the
 * pttListener inherited from ButtonReceiverBase. The constructor builds the filter that decides
 * which broadcasts reach onReceive, under both the com.symbol and com.motorolasolutions action
 * names. onReceive checks the action again, reads the KeyEvent from the extras and maps
 * ACTION_DOWN to onPttDown and ACTION_UP to onPttUp. The capability flags report a PTT button
 * only, with no emergency button, no emergency action, no other events and no debouncing.
 */
package com.milalia.eptt.android.common.zebra;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.view.KeyEvent;

import com.milalia.eptt.android.common.ButtonReceiverBase;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.Zebra;
import com.milalia.eptt.jcommon.Debugger;

public class ZebraButtonReceiver extends ButtonReceiverBase {
    private static final String TAG = "ZBR";

    private final IntentFilter intentFilter;

    public ZebraButtonReceiver() {
        intentFilter = new IntentFilter();
        // Both buttons of both action families are registered, and all four lead to the same
        // push-to-talk calls, so L2 and R2 act as one key.
        intentFilter.addAction("com.symbol.button.L2");
        intentFilter.addAction("com.symbol.button.R2");

        intentFilter.addAction("com.motorolasolutions.button.L2");
        intentFilter.addAction("com.motorolasolutions.button.R2");
    }

    @Override
    public boolean isManufacturerMatch() {
        // The receiver applies only when the platform tunables object is the Zebra variant.
        return PlatformTunablesHelper.tunables() instanceof Zebra;
    }

    @Override
    public IntentFilter getIntentFilter() {
        return intentFilter;
    }

    @Override
    public boolean hasOtherEvents() {
        return false;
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
    public boolean debounceEvents() {
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Debugger.i(TAG, "Broadcast recieved: " + intent.getAction());

        // Broadcasts that arrive before a listener is set are dropped, not queued, so a press in
        // that window produces no later PTT event.
        if (pttListener == null) {
            // no listener has been set
            return;
        }

        String action = intent.getAction();

        if (action.equalsIgnoreCase("com.symbol.button.L2")
                || action.equalsIgnoreCase("com.symbol.button.R2")
                || action.equalsIgnoreCase("com.motorolasolutions.button.L2")
                || action.equalsIgnoreCase("com.motorolasolutions.button.R2")) {

            BaseBundle b = intent.getExtras();

            if (b != null) {
                Object keyEventObj = b.get("android.intent.extra.KEY_EVENT");

                // The instanceof test is also false for a missing extra, so an absent key event
                // and a wrong type share one error log.
                if ((keyEventObj instanceof KeyEvent)) {
                    KeyEvent keyEvent = (KeyEvent) keyEventObj;

                    int state = keyEvent.getAction();

                    // Key actions other than down and up fall through without any call.
                    switch (state) {
                        case KeyEvent.ACTION_DOWN:
                            pttListener.onPttDown();
                            break;
                        case KeyEvent.ACTION_UP:
                            pttListener.onPttUp();
                            break;
                    }
                } else {
                    Debugger.e(TAG, "no key event or wrong type");
                }
            } else {
                Debugger.e(TAG, "No extras");
            }
        }
    }

}
