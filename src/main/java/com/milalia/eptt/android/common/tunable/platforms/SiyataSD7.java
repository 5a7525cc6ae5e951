package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.android.common.tunable.PlatformTunables;

/**
 * PTT handset with a small screen, a keypad and a dedicated channel knob.
 */
public class SiyataSD7 extends PlatformTunables {
    public SiyataSD7() {
        hasSmallScreenWithKeypad = true;
        hasTouchScreen = false;
        hasDedicatedEmergencyButton = true;
    }

    public static String[] getSignature() {
        return new String[] { "siyata.sd7" };
    }
}
