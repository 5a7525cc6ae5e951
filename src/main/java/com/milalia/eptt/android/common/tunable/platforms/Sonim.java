package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.android.common.tunable.PlatformTunables;

/**
 * Family of rugged PTT handsets; each model class adds its own signature and values.
 */
public class Sonim extends PlatformTunables {
    public Sonim() {

    }

}
