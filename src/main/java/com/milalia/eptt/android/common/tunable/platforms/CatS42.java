package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.android.common.tunable.PlatformTunables;

/**
 * Rugged touch handset; the Android 12 and later builds have their own class.
 */
public class CatS42 extends PlatformTunables {
    public CatS42() {

    }

    public static String[] getSignature() {
        return new String[] { "cat.s42" };
    }
}
