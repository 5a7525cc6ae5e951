package com.milalia.eptt.android.start;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Stand-in for the device's microphone: an AudioRecord's blocking read returns when the samples
 * it asks for have been captured, at the record's rate (silence). Robolectric's own source
 * answers every read at once, so the recorder's capture thread read minutes of voice in a
 * second, and the talk burst's data path encoded and sent that backlog before it sent the floor
 * release (which waits for the recording to be sent) and let the heap fill.
 */
public final class MicrophoneStandIn implements ShadowAudioRecord.AudioRecordSource {
    /** Samples a second: the record's rate times its channels. */
    private final int samplesPerSecond;

    private MicrophoneStandIn(AudioRecord record) {
        this.samplesPerSecond = Math.max(1, record.getSampleRate() * record.getChannelCount());
    }

    /** Names the stand-in as the source of every AudioRecord the app reads. */
    public static void install() {
        ShadowAudioRecord.setSourceProvider(MicrophoneStandIn::new);
    }

    @Override
    public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        capture(sizeInShorts, isBlocking);
        return sizeInShorts;
    }

    @Override
    public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        capture(sizeInBytes / 2, isBlocking);
        return sizeInBytes;
    }

    /** A blocking read waits as long as the samples take to capture. */
    private void capture(int samples, boolean isBlocking) {
        if (!isBlocking) {
            return;
        }
        long nanos = samples * 1_000_000_000L / samplesPerSecond;
        try {
            Thread.sleep(nanos / 1_000_000L, (int) (nanos % 1_000_000L));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
