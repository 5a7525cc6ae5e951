/*
 * Tunable profile for the four listed kyocera signatures. The Kyocera constructor runs first, so
 * these assignments override its audio settings and route both normal and earpiece playback
 * through the media stream and usage.
 */
package com.milalia.eptt.android.common.tunable.platforms;

import android.media.AudioAttributes;
import android.media.AudioManager;

import com.milalia.eptt.jcommon.Debugger;

public class KyoceraAndroid12 extends Kyocera {

    public static String[] getSignature() {
        return new String[] { "kyocera.31", "kyocera.32", "kyocera.33", "kyocera.34" };
    }

    public KyoceraAndroid12() {
        Debugger.e("PT", "Kyocera Android 12/13/14 Tunables");
        audioStream = AudioManager.STREAM_MUSIC;
        audioStreamEarpiece = AudioManager.STREAM_MUSIC;
        audioUsage = AudioAttributes.USAGE_MEDIA;
        audioUsageEarpiece = AudioAttributes.USAGE_MEDIA;
    }
}
