package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.android.common.tunable.PlatformTunables;

/**
 * Rugged touch handset with a programmable top key.
 */
public class SamsungXCoverPro extends PlatformTunables {
    public SamsungXCoverPro() {
        hasDedicatedEmergencyButton = true;
    }

    public static String[] getSignature() {
        return new String[] { "samsung.sm-g715" };
    }
}
