package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.android.common.tunable.PlatformTunables;

/**
 * Kyocera handsets without a model class of their own.
 */
public class Kyocera extends PlatformTunables {
    public Kyocera() {

    }

    public static String[] getSignature() {
        return new String[] { "kyocera" };
    }
}
