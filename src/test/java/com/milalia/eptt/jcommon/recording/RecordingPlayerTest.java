/*
 * Writes calls into a RecordingStore in a temporary directory and reads them back with
 * RecordingPlayer. The store's events open talk bursts and its appended blobs fill them. The
 * player lists a call's bursts from a CallHistEntry's recorder UUID and plays a burst's blobs
 * through a test Voice, reporting to a Listener. Frame counts come from each blob's first byte, as
 * the test Voice reports them. The encrypted cases put a xor cipher into a PlaybackContext to
 * check decryption and key setting.
 */
package com.milalia.eptt.jcommon.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.platform.VoiceBlob;
import com.milalia.eptt.jcommon.PlaybackContext;
import com.milalia.eptt.vplib.JniVoicePrivacy;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import recording.RecordingStore;

@RunWith(RobolectricTestRunner.class)
public class RecordingPlayerTest {

    @Test
    public void aRecordedCallIsListedBurstByBurstAndABurstPlaysItsBlobsInOrder() throws Exception {
        File dir = Files.createTempDirectory("rec").toFile();
        RecordingStore store = new RecordingStore(dir);
        UUID call = UUID.randomUUID();
        // appendEvent opens a burst at time 1000 for user 101. The blobs appended after it, with
        // sequences 5 and 6, belong to that burst until finish closes it.
        store.appendEvent(call, 1000L, 101, 0);
        store.append(call, 5, blob(1, 2));
        store.append(call, 6, blob(3));
        store.finish(call);
        store.appendEvent(call, 1010L, 102, 0);
        store.append(call, 7, blob(4, 5, 6));
        store.closeSession(call);

        List<VoiceBlob> played = new ArrayList<>();
        RecordedCallPlayerInterface.Voice voice = new RecordedCallPlayerInterface.Voice() {
            public int playRecordedVoiceBlob(VoiceBlob blob) {
                played.add(blob);
                return 0;
            }

            public int startRecordedVoicePlayback() {
                return 0;
            }

            public int stopRecordedVoicePlayback() {
                return 0;
            }

            // As the codec packs a blob: its frame count first.
            public int getFrameCount(VoiceBlob blob, boolean isHole) {
                // The first byte is the frame count, so blob(1, 2) holds 1 frame and blob(3) holds
                // 3.
                return blob.data[0];
            }
        };
        RecordingPlayer player = new RecordingPlayer(dir, voice, null);
        CallHistEntry entry = new CallHistEntry();
        entry.voiceRecorderUuid = call;
        // The entry's voiceRecorderUuid alone picks the call's bursts here: no key is set, and the
        // player has no PlaybackContext.
        List bursts = player.getRecordedTalkBursts(entry);
        assertEquals(2, bursts.size());
        RecordedTalkBurst first = (RecordedTalkBurst) bursts.get(0);
        RecordedTalkBurst second = (RecordedTalkBurst) bursts.get(1);
        // A burst has the frames its blobs hold: 1 + 3.
        assertEquals(4, first.totalFrames);
        // globalSequenceStart is the sequence of the first blob, 5.
        assertEquals(5, first.globalSequenceStart);
        assertEquals(101, first.userId);
        assertEquals(102, second.userId);
        // The second burst starts after the first burst's 4 frames, at call frame 4. Its ts is the
        // event time 1010 times 1000.
        assertEquals(4, second.callFrameStart);
        assertEquals(1010000L, second.ts);

        CountDownLatch done = new CountDownLatch(1);
        player.setListener(new RecordedCallPlayerInterface.Listener() {
            public void playbackStarted(RecordedTalkBurst burst, int totalFrames, int index) {
            }

            public void playbackProgress(RecordedTalkBurst burst, int index, int totalFrames) {
            }

            public void playbackPaused(RecordedTalkBurst burst) {
            }

            public void playbackComplete(RecordedTalkBurst burst) {
                done.countDown();
            }

            public void playbackError(RecordedTalkBurst burst, Error errorType, String message) {
            }
        });
        // The latch, counted down in playbackComplete, lets the test wait up to five seconds for
        // playback to end.
        assertTrue(player.play(first));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Both blobs of the first burst reach playRecordedVoiceBlob in the order they were
        // appended: the two-byte one, then the one starting with 3. The second burst's blob is not
        // played.
        assertEquals(2, played.size());
        assertEquals(2, played.get(0).length);
        assertEquals(3, played.get(1).data[0]);
    }

    @Test
    public void skippingForwardPlaysTheNextBurstWithItsTalkerAndTime() throws Exception {
        File dir = Files.createTempDirectory("rec").toFile();
        RecordingStore store = new RecordingStore(dir);
        UUID call = UUID.randomUUID();
        store.appendEvent(call, 1000L, 101, 0);
        store.append(call, 5, blob(1));
        store.finish(call);
        store.appendEvent(call, 1010L, 102, 0);
        store.append(call, 7, blob(1));
        store.closeSession(call);
        RecordingPlayer player = new RecordingPlayer(dir, voice(new ArrayList<>()), null);
        CallHistEntry entry = new CallHistEntry();
        entry.voiceRecorderUuid = call;
        List bursts = player.getRecordedTalkBursts(entry);
        Heard first = new Heard();
        player.setListener(first);
        assertTrue(player.play((RecordedTalkBurst) bursts.get(0)));
        assertTrue(first.ended.await(5, TimeUnit.SECONDS));
        Heard next = new Heard();
        player.setListener(next);
        // After the first burst ends, skipForward plays the next one at index 1. The new
        // listener's playbackStarted therefore sees the second burst, with user 102 and ts
        // 1010000.
        assertTrue(player.skipForward());
        assertTrue(next.ended.await(5, TimeUnit.SECONDS));
        assertEquals(1, next.started.index);
        assertEquals(102, next.started.userId);
        assertEquals(1010000L, next.started.ts);
        assertNotNull(next.started.timestamp);
    }

    @Test
    public void anEncryptedBurstCountsTheFramesOfItsPlainVoice() throws Exception {
        File dir = Files.createTempDirectory("rec").toFile();
        RecordingStore store = new RecordingStore(dir);
        UUID call = UUID.randomUUID();
        store.appendEvent(call, 1000L, 101, 0);
        // Each stored byte is the plain byte xor 0x55. Counting frames on the bytes without
        // decrypting would read 0x57 and 0x56, that is 87 and 86, instead of 2 and 3.
        store.append(call, 5, blob(2 ^ 0x55, 9 ^ 0x55)); // plain: 2 frames
        store.append(call, 6, blob(3 ^ 0x55));           // plain: 3 frames
        store.closeSession(call);
        // xorCipher(true) accepts the key the entry carries, so the player decrypts each blob
        // before getFrameCount sees it: 2 + 3 = 5 frames.
        RecordingPlayer player = new RecordingPlayer(dir, voice(new ArrayList<>()), new PlaybackContext(xorCipher(true)));
        RecordedTalkBurst burst = (RecordedTalkBurst) player.getRecordedTalkBursts(entry(call, new byte[] {1, 2, 3})).get(0);
        assertEquals(5, burst.totalFrames);
    }

    @Test
    public void anEncryptedBurstWhoseKeyIsNotSetReportsADecryptError() throws Exception {
        List<VoiceBlob> played = new ArrayList<>();
        // A non-empty key meets a cipher that refuses it: playback ends with a DECRYPT error
        // through playbackError, which also counts the latch down, and no blob is played.
        oneBurst(played, new byte[] {1, 2, 3});
        assertEquals(RecordedCallPlayerInterface.Listener.Error.DECRYPT, lastHeard.error);
        assertTrue(played.isEmpty());
    }

    @Test
    public void aPlainCallsRecordingWithAnEmptyKeyPlaysThrough() throws Exception {
        List<VoiceBlob> played = new ArrayList<>();
        // With an empty key, the refusing cipher does not stop playback: there is no error and the
        // one blob is played.
        oneBurst(played, new byte[0]); // as reWrapRecordedCallKey gives a plain call
        assertNull(lastHeard.error);
        assertEquals(1, played.size());
    }

    private Heard lastHeard;

    /** Plays the one burst of a call with this key, the library setting no key; waits for its end. */
    private RecordedTalkBurst oneBurst(List<VoiceBlob> played, byte[] key) throws Exception {
        File dir = Files.createTempDirectory("rec").toFile();
        RecordingStore store = new RecordingStore(dir);
        UUID call = UUID.randomUUID();
        store.appendEvent(call, 1000L, 101, 0);
        store.append(call, 5, blob(1));
        store.closeSession(call);
        RecordingPlayer player = new RecordingPlayer(dir, voice(played), new PlaybackContext(xorCipher(false)));
        RecordedTalkBurst burst = (RecordedTalkBurst) player.getRecordedTalkBursts(entry(call, key)).get(0);
        lastHeard = new Heard();
        player.setListener(lastHeard);
        assertTrue(player.play(burst));
        assertTrue(lastHeard.ended.await(5, TimeUnit.SECONDS));
        return burst;
    }

    /**
     * Builds the history entry with the call's UUID, the given recorder key and a one-byte nonce;
     * only the key differs between the tests that use it.
     */
    private static CallHistEntry entry(UUID call, byte[] key) {
        CallHistEntry entry = new CallHistEntry();
        entry.voiceRecorderUuid = call;
        entry.voiceRecorderKey = key;
        entry.voiceRecorderNonce = new byte[] {4};
        return entry;
    }

    /** As the first test's voice I/O: a blob's frame count is its first byte. */
    private static RecordedCallPlayerInterface.Voice voice(List<VoiceBlob> played) {
        return new RecordedCallPlayerInterface.Voice() {
            public int playRecordedVoiceBlob(VoiceBlob blob) { played.add(blob); return 0; }
            public int startRecordedVoicePlayback() { return 0; }
            public int stopRecordedVoicePlayback() { return 0; }
            public int getFrameCount(VoiceBlob blob, boolean isHole) { return blob.data[0]; }
        };
    }

    /** A recorded-voice cipher that xors with 0x55; setsKey: whether setRecordedCallKey succeeds. */
    private static JniVoicePrivacy xorCipher(boolean setsKey) {
        return new JniVoicePrivacy() {
            @Override
            public boolean setRecordedCallKey(byte[] wrappedKey, byte[] keyId, int keyIndex) { return setsKey; }

            @Override
            public byte[] decryptRecordedVoiceBlob(int sequence, byte[] blob, int length) {
                // Returns a new array of exactly length bytes, each one xor 0x55; any bytes in
                // blob past length are ignored.
                byte[] plain = new byte[length];
                for (int i = 0; i < length; i++) {
                    plain[i] = (byte) (blob[i] ^ 0x55);
                }
                return plain;
            }
        };
    }

    /**
     * Records the started burst and the error, and counts the latch down on completion or on
     * error, so a wait ends either way. The fields are volatile because the test thread reads them
     * after the listener's calls.
     */
    private static final class Heard implements RecordedCallPlayerInterface.Listener {
        final CountDownLatch ended = new CountDownLatch(1);
        volatile RecordedTalkBurst started;
        volatile Error error;
        public void playbackStarted(RecordedTalkBurst burst, int totalFrames, int index) { started = burst; }
        public void playbackProgress(RecordedTalkBurst burst, int index, int totalFrames) { }
        public void playbackPaused(RecordedTalkBurst burst) { }
        public void playbackComplete(RecordedTalkBurst burst) { ended.countDown(); }
        public void playbackError(RecordedTalkBurst burst, Error errorType, String message) { error = errorType; ended.countDown(); }
    }

    /**
     * Sizes the blob to the bytes given and sets length to match, so data[0] is the first value
     * for getFrameCount and length is what decryption receives.
     */
    private static VoiceBlob blob(int... bytes) {
        VoiceBlob blob = new VoiceBlob(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            blob.data[i] = (byte) bytes[i];
        }
        blob.length = bytes.length;
        return blob;
    }
}
