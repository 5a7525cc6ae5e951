/*
 * Tunable profile for the four listed cat.s42 signatures. It runs after the CatS42 constructor, so
 * its assignments replace the inherited values and route both normal and earpiece audio through
 * the media stream and usage.
 */
package com.milalia.eptt.android.common.tunable.platforms;

import android.media.AudioAttributes;
import android.media.AudioManager;

import com.milalia.eptt.jcommon.Debugger;

public class CatS42Android12 extends CatS42 {
    public static String[] getSignature() {
        return new String[] { "cat.s42.31", "cat.s42.32", "cat.s42.33", "cat.s42.34" };
    }

    public CatS42Android12() {
        Debugger.e("PT", "CatS42 Android12 Tunables");
        audioStream = AudioManager.STREAM_MUSIC;
        audioStreamEarpiece = AudioManager.STREAM_MUSIC;
        audioUsage = AudioAttributes.USAGE_MEDIA;
        audioUsageEarpiece = AudioAttributes.USAGE_MEDIA;
    }
}
