package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.android.common.tunable.PlatformTunables;

/**
 * Zebra enterprise devices: PTT and emergency keys arrive as Zebra key intents.
 */
public class Zebra extends PlatformTunables {
    public Zebra() {

    }

    public static String[] getSignature() {
        return new String[] { "zebra" };
    }
}
