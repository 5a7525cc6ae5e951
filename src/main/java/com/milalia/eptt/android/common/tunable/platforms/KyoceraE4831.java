package com.milalia.eptt.android.common.tunable.platforms;

/**
 * Flip phone with a keypad and no touch screen: the d-pad UI, and PTT only with the flip open.
 */
public class KyoceraE4831 extends Kyocera {
    public KyoceraE4831() {
        hasSmallScreenWithKeypad = true;
        hasTouchScreen = false;
        hasFlip = true;
        hasEndKey = true;
    }

    public static String[] getSignature() {
        return new String[] { "kyocera.e4831" };
    }
}
