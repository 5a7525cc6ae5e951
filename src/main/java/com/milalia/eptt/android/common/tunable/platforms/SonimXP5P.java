package com.milalia.eptt.android.common.tunable.platforms;

/**
 * Keypad handset with no touch screen and an end key.
 */
public class SonimXP5P extends Sonim {
    public SonimXP5P() {
        hasSmallScreenWithKeypad = true;
        hasTouchScreen = false;
        hasEndKey = true;
        hasDedicatedEmergencyButton = true;
    }

    public static String[] getSignature() {
        return new String[] { "britetia.xp5800" };
    }
}
