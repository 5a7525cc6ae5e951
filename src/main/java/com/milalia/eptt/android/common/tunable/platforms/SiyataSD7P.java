package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.android.common.tunable.PlatformTunables;

/**
 * Successor of the SD7 with its own system PTT intents.
 */
public class SiyataSD7P extends PlatformTunables {
    public SiyataSD7P() {
        hasSmallScreenWithKeypad = true;
        hasTouchScreen = false;
        hasDedicatedEmergencyButton = true;
    }

    public static String[] getSignature() {
        return new String[] { "siyata.sd7p" };
    }
}
