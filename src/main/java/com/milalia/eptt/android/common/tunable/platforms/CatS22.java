/*
 * Sets the tunables for a keypad flip phone with no touch screen; its one signature matches any
 * lowered device string beginning with it.
 */
package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.android.common.tunable.PlatformTunables;

/**
 * Flip phone with a keypad: the d-pad UI.
 */
public class CatS22 extends PlatformTunables {
    public CatS22() {
        hasSmallScreenWithKeypad = true;
        hasTouchScreen = false;
        hasFlip = true;
    }

    public static String[] getSignature() {
        return new String[] { "cat.s22" };
    }
}
