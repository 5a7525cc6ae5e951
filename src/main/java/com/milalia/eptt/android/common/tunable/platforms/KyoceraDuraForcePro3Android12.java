/*
 * Tunable profile for the four listed signatures, each of which is the matching kyocera one plus
 * an e7110 suffix. After the KyoceraDuraForcePro3 constructor runs, it sets the stream and usage
 * to media for both normal and earpiece audio.
 */
package com.milalia.eptt.android.common.tunable.platforms;

import android.media.AudioAttributes;
import android.media.AudioManager;

import com.milalia.eptt.jcommon.Debugger;

public class KyoceraDuraForcePro3Android12 extends KyoceraDuraForcePro3 {
    public static String[] getSignature() {
        return new String[] { "kyocera.31.e7110", "kyocera.32.e7110", "kyocera.33.e7110", "kyocera.34.e7110" };
    }

    public KyoceraDuraForcePro3Android12() {
        Debugger.e("PT", "Kyocera Dura Force Pro 3 Android 12 Tunables");
        audioStream = AudioManager.STREAM_MUSIC;
        audioStreamEarpiece = AudioManager.STREAM_MUSIC;
        audioUsage = AudioAttributes.USAGE_MEDIA;
        audioUsageEarpiece = AudioAttributes.USAGE_MEDIA;
    }
}
