/*
 * Tunable profile for the two listed sm-g556 signatures. It keeps the SamsungXCoverPro settings
 * but turns off the dedicated emergency button flag.
 */
package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.jcommon.Debugger;

public class SamsungXCover7 extends SamsungXCoverPro {
    public SamsungXCover7() {
        Debugger.e("PT", "Samsung XCover7 Tunables");
        hasDedicatedEmergencyButton = false;
    }

    public static String[] getSignature() {
        return new String[] { "samsung.sm-g556", "samsung.34.sm-g556" };
    }
}
