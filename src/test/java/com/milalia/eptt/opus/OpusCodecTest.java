package com.milalia.eptt.opus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The voice codec: PCM of one blob encodes to a blob the app accepts (frame count and sizes of its
 * quality) and decodes back to the same number of samples; a filled hole decodes as concealment.
 * Needs the jniopus library (stubs/native/jniopus) on java.library.path. It runs in the Robolectric
 * sandbox like the app's own tests: a library is bound to the class loader that loads it first, so
 * loading it outside the sandbox would keep the core's audio (AudioInitTask) from loading it.
 */
@RunWith(RobolectricTestRunner.class)
public class OpusCodecTest {
    @BeforeClass
    public static void load() {
        System.loadLibrary("jniopus");
    }

    @Test
    public void narrowbandAndWidebandBlobsRoundTrip() {
        for (int quality : new int[] {11, 9}) {
            Opus opus = new Opus();
            opus.init();
            opus.setQuality(quality);
            opus.initEncoder();
            opus.initDecoder();
            int rate = quality == 11 ? 8000 : 16000;
            short[] pcm = new short[opus.getPcmLen()];
            for (int i = 0; i < pcm.length; i++) {
                pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate));
            }

            byte[] blob = opus.encode(pcm.length, pcm);
            assertTrue(opus.isBlobValid(blob, blob.length));
            assertEquals(quality, opus.getQualityForBlob(blob, blob.length));
            assertEquals(pcm.length, opus.decode(blob).length);

            byte[] hole = new byte[2 * opus.getNumFrames() + 1];
            int holeLength = opus.fillHole(hole, opus.getNumFrames());
            assertTrue(opus.isBlobValid(hole, holeLength));
            assertEquals(pcm.length, opus.decode(hole).length);
            opus.cleanupEncoder();
            opus.cleanupDecoder();
        }
    }
}
