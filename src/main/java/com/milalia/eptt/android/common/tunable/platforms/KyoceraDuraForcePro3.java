package com.milalia.eptt.android.common.tunable.platforms;

/**
 * A rugged touch handset; the Android 12 and later builds have their own class.
 */
public class KyoceraDuraForcePro3 extends Kyocera {
    public KyoceraDuraForcePro3() {

    }

    public static String[] getSignature() {
        return new String[] { "kyocera.e7110" };
    }
}
