package com.milalia.eptt.android.common.tunable.platforms;

/**
 * Rugged touch handset with a dedicated emergency button.
 */
public class SonimXP8 extends Sonim {
    public SonimXP8() {
        hasDedicatedEmergencyButton = true;
    }

    public static String[] getSignature() {
        return new String[] { "britetia.xp8800" };
    }
}
