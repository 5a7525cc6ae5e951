/*
 * Tunables for devices matching the telox.m6 signature; the empty constructor leaves every
 * PlatformTunables default in place.
 */
package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.android.common.tunable.PlatformTunables;

/**
 * Rugged touch handset.
 */
public class TeloxM6 extends PlatformTunables {
    public TeloxM6() {

    }

    public static String[] getSignature() {
        return new String[] { "telox.m6" };
    }
}
