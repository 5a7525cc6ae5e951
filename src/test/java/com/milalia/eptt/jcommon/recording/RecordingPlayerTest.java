package com.milalia.eptt.jcommon.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.platform.VoiceBlob;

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
                return blob.data[0];
            }
        };
        RecordingPlayer player = new RecordingPlayer(dir, voice, null);
        CallHistEntry entry = new CallHistEntry();
        entry.voiceRecorderUuid = call;
        List bursts = player.getRecordedTalkBursts(entry);
        assertEquals(2, bursts.size());
        RecordedTalkBurst first = (RecordedTalkBurst) bursts.get(0);
        RecordedTalkBurst second = (RecordedTalkBurst) bursts.get(1);
        // A burst has the frames its blobs hold: 1 + 3.
        assertEquals(4, first.totalFrames);
        assertEquals(5, first.globalSequenceStart);
        assertEquals(101, first.userId);
        assertEquals(102, second.userId);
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
        assertTrue(player.play(first));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(2, played.size());
        assertEquals(2, played.get(0).length);
        assertEquals(3, played.get(1).data[0]);
    }

    private static VoiceBlob blob(int... bytes) {
        VoiceBlob blob = new VoiceBlob(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            blob.data[i] = (byte) bytes[i];
        }
        blob.length = bytes.length;
        return blob;
    }
}
