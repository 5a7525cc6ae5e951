/*
 * Tunable profile for the britetia.xp9900 signature. On top of the Sonim defaults, it enables the
 * dedicated emergency button, sets the beep-to-record and ringtone silence frame counts, and uses
 * the media stream and usage.
 */
package com.milalia.eptt.android.common.tunable.platforms;

import android.media.AudioAttributes;
import android.media.AudioManager;

import com.milalia.eptt.jcommon.Debugger;

public class SonimXP10 extends Sonim {

    public SonimXP10() {
        Debugger.e("PT", "SonimXP10 Tunables");
        hasDedicatedEmergencyButton = true;
        silenceFramesBetweenBeepAndRecord = 2;
        prependRingtoneSilenceFrames = 4;
        audioStream = AudioManager.STREAM_MUSIC;
        audioUsage = AudioAttributes.USAGE_MEDIA;
    }

    public static String[] getSignature() {
        return new String[] { "britetia.xp9900" };
    }
}
