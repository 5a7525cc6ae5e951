/*
 * Tunable profile for britetia.xp3900. It flags a small keypad screen without touch, an end key,
 * the secure file API and an emergency button, caps recents at 50 and sets two beep-to-record
 * silence frames.
 */
package com.milalia.eptt.android.common.tunable.platforms;

import com.milalia.eptt.jcommon.Debugger;

public class SonimXP3P extends Sonim {
    public SonimXP3P() {
        Debugger.e("PT", "SonimXP3P Tunables");
        recentsMax = 50;
        hasSmallScreenWithKeypad = true;
        hasTouchScreen = false;
        hasEndKey = true;
        hasSecureFileApi = true;
        hasDedicatedEmergencyButton = true;
        silenceFramesBetweenBeepAndRecord = 2;
    }

    public static String[] getSignature() {
        return new String[] {"britetia.xp3900" };
    }
}
