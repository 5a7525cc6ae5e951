package standin.microphone;

import java.nio.ByteBuffer;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Stand-in for the device's microphone: it gives an AudioRecord's reads silence at the rate a
 * microphone records (mono 16-bit PCM at the app's 16 kHz), so a blocking read returns once the
 * samples it asks for have been "recorded". Robolectric's own AudioRecord source answers every
 * read at once, and the app's recorder then hands the core's event queue encode work without end
 * (thousands of blocks a second): the queue's other work (the floor release, timer expiries,
 * packets the data path reads) waits behind it, and the heap runs out.
 */
public final class MicrophoneStandIn {
    /** Samples per second of the app's wideband recording (narrowband reads come slower, at 8 kHz, no faster than here). */
    static final int SAMPLE_RATE = 16000;

    private MicrophoneStandIn() {
    }

    /** Makes the microphone the source of every AudioRecord the app creates. */
    public static void install() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                java.util.Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, (short) 0);
                return record(sizeInShorts, isBlocking);
            }

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                java.util.Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0);
                return record(sizeInBytes / 2, isBlocking) * 2;
            }

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                return record(sizeInBytes / 2, isBlocking) * 2;
            }
        });
    }

    /** Waits, for a blocking read, as long as the microphone takes to record the samples. */
    private static int record(int samples, boolean isBlocking) {
        if (isBlocking) {
            try {
                Thread.sleep(samples * 1000L / SAMPLE_RATE);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
        }
        return samples;
    }
}
