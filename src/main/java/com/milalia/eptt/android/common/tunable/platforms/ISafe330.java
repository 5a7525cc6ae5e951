/*
 * Sets the tunables for a keypad phone with no touch screen, picked when its single signature is
 * the longest prefix of the device's strings.
 */
package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.android.common.tunable.PlatformTunables;

/**
 * Intrinsically safe keypad phone: the d-pad UI.
 */
public class ISafe330 extends PlatformTunables {
    public ISafe330() {
        hasSmallScreenWithKeypad = true;
        hasTouchScreen = false;
    }

    public static String[] getSignature() {
        return new String[] { "isafe.is330" };
    }
}
