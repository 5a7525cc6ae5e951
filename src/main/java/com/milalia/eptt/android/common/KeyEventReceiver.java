/*
 * Broadcast receiver that turns PTT and SOS key intents into calls on the push-to-talk and
 * emergency listeners. The mode, fixed at construction, picks one of two action sets: general
 * actions, listed in both upper- and lower-case spellings, or app-local actions. The same mode
 * decides the filter, whether events are debounced, and which dispatch rules onReceive applies.
 */
package com.milalia.eptt.android.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.milalia.eptt.jcommon.Debugger;

public final class KeyEventReceiver extends ButtonReceiverBase {

    // enum
    public static final int INTENTS_GEN = 0;
    public static final int INTENTS_LOCAL = 1;

    /**
     * INTENTS_GEN or INTENTS_LOCAL; it never changes after construction.
     */
    public final int mode;
    public final IntentFilter intentFilter;

    public KeyEventReceiver(final int m) {
        mode = m;
        switch (mode) {
            case INTENTS_LOCAL:
                intentFilter = new IntentFilter();
                intentFilter.addAction("com.milalia.eptt.android.local.PTT.down");
                intentFilter.addAction("com.milalia.eptt.android.local.PTT.up");
                intentFilter.addAction("com.milalia.eptt.android.local.SOS.down");
                intentFilter.addAction("com.milalia.eptt.android.local.SOS.up");
                break;
            case INTENTS_GEN:
            default:
                intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.PTT.down");
                intentFilter.addAction("android.intent.action.PTT.up");
                intentFilter.addAction("android.intent.action.SOS.down");
                intentFilter.addAction("android.intent.action.SOS.up");
                // Lower-case spellings are registered separately because filter actions match
                // exactly, while onReceive compares ignoring case and maps both spellings to the
                // same event.
                intentFilter.addAction("android.intent.action.ptt.down");
                intentFilter.addAction("android.intent.action.ptt.up");
                intentFilter.addAction("android.intent.action.sos.down");
                intentFilter.addAction("android.intent.action.sos.up");
                break;
        }
    }

    @Override
    public boolean isManufacturerMatch() {
        // This and the other capability queries below give the same answer for both modes, apart
        // from debounceEvents.
        switch (mode) {
            case INTENTS_LOCAL:
            case INTENTS_GEN:
            default:
                return true;
        }
    }

    @Override
    public boolean hasPttButton() {
        switch (mode) {
            case INTENTS_LOCAL:
            case INTENTS_GEN:
            default:
                return true;
        }
    }

    @Override
    public boolean hasEmergencyButton() {
        switch (mode) {
            case INTENTS_LOCAL:
            case INTENTS_GEN:
            default:
                return true;
        }
    }

    @Override
    public boolean hasEmergencyAction() {
        switch (mode) {
            case INTENTS_LOCAL:
            case INTENTS_GEN:
            default:
                return false;
        }
    }

    @Override
    public boolean hasOtherEvents() {
        switch (mode) {
            case INTENTS_LOCAL:
            case INTENTS_GEN:
            default:
                return false;
        }
    }

    @Override
    public boolean debounceEvents() {
        switch (mode) {
            // Debouncing is requested for the general actions only.
            case INTENTS_GEN:
                return true;
            case INTENTS_LOCAL:
            default:
                return false;
        }
    }

    @Override
    public IntentFilter getIntentFilter() {
        switch (mode) {
            case INTENTS_LOCAL:
            case INTENTS_GEN:
            default:
                return intentFilter;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (mode) {
            case INTENTS_GEN:
                Debugger.i("GPBR", "Broadcast recieved: " + intent.getAction());
                Debugger.i("GPBR", intentToString(intent));

                // In general mode nothing is dispatched without a PTT listener, so SOS intents are
                // dropped too until one is registered.
                if (pttListener != null) {
                    if (intent.getAction() != null) {
                        // For example, the action android.intent.action.ptt.down matches here as
                        // well and calls onPttDown.
                        if (intent.getAction().equalsIgnoreCase("android.intent.action.PTT.down")) {
                            pttListener.onPttDown();
                        } else if (intent.getAction().equalsIgnoreCase("android.intent.action.PTT.up")) {
                            pttListener.onPttUp();
                        } else if (intent.getAction().equalsIgnoreCase("android.intent.action.SOS.down")) {
                            if (emergencyListener != null) {
                                emergencyListener.onEmergencyDown();
                            }
                        } else if (intent.getAction().equalsIgnoreCase("android.intent.action.SOS.up")) {
                            if (emergencyListener != null) {
                                emergencyListener.onEmergencyUp();
                            }
                        }
                    }
                }
                break;
            case INTENTS_LOCAL:
            default:
                Debugger.i("IBR", "Broadcast recieved: " + intent.getAction());
                Debugger.i("IBR", intentToString(intent));
                // In local mode each listener is checked on its own, so SOS works without a PTT
                // listener.
                if (intent.getAction() != null) {
                    if (intent.getAction().equalsIgnoreCase("com.milalia.eptt.android.local.PTT.down")) {
                        if (pttListener != null) {
                            pttListener.onPttDown();
                        }
                    } else if (intent.getAction().equalsIgnoreCase("com.milalia.eptt.android.local.PTT.up")) {
                        if (pttListener != null) {
                            pttListener.onPttUp();
                        }
                    } else if (intent.getAction().equalsIgnoreCase("com.milalia.eptt.android.local.SOS.down")) {
                        if (emergencyListener != null) {
                            emergencyListener.onEmergencyDown();
                        }
                    } else if (intent.getAction().equalsIgnoreCase("com.milalia.eptt.android.local.SOS.up")) {
                        if (emergencyListener != null) {
                            emergencyListener.onEmergencyUp();
                        }
                    }
                }
                break;
        }
    }

}
