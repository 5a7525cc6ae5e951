package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.injection.ServiceBinder;
import audio.AudioPlayer;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.domain.RecordingPlaybackState;
import com.milalia.eptt.android.fragment.PlayBackFragment;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.TimeZone;

/**
 * A user whose handset records calls (STANDIN07: alice, with call recording) hears bob's call on
 * Operations: bob talks for 2 s (13 voice blobs of 160 ms, 8 frames of 20 ms each), then carol for
 * 1 s (7 blobs, numbered on from bob's as the call's one voice stream), and the user hears both to
 * the end, each blob recorded as it was received; she ends the call, and the Recents tab opens the
 * recording's playback, which lists the two talk bursts (a row each under the talker's name, with
 * its length) and plays them through, each in its own time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HeardCallPlaybackStartTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aRecordedUsersHeardCallPlaysBackFromTheRecentsTab() throws Exception {
        // Her phone is set to India's zone (UTC+5:30): a burst's length still reads 0:02, not 30:02.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN07");
        assertTrue("bob's call on Operations offered to alice", start.server().callGroup(201, 102));
        start.await(() -> InCallStartTest.inCallScreenShown(start));
        TextView label = (TextView) start.find(IncomingCallStartTest.screen(start).requireView(), "zone_input");

        assertTrue("bob talks", start.server().talk(201, 102, 2000));
        AudioPlayer player = ServiceBinder.service.service.chatManager.callManager.audioController.callPlayer;
        start.await(() -> label.getText().toString().equals("Taken: Bob Brown") && player.frameCounter > 0);
        assertTrue("bob's voice decoded into the call player's track", player.frameCounter > 0);
        start.await(() -> label.getText().toString().equals("Idle"));
        assertEquals("bob's talk over", "Idle", label.getText().toString());

        // Carol, who did not start the call, talks next: the call player decodes her voice too.
        int afterBob = player.frameCounter;
        assertTrue("carol talks", start.server().talk(201, 103, 1000));
        start.await(() -> label.getText().toString().equals("Taken: Carol Clark") && player.frameCounter != afterBob && player.frameCounter > 0);
        assertTrue("carol's voice decoded into the call player's track", player.frameCounter != afterBob && player.frameCounter > 0);
        start.await(() -> label.getText().toString().equals("Idle"));

        RecentsStartTest.endCall(start);
        start.await(() -> RecentsStartTest.recents().length > 0);
        BaseCallEntry[] recents = RecentsStartTest.recents();
        assertEquals("one recent call", 1, recents.length);
        assertNotNull("the call's recording", recents[0].voiceRecorderUuid);

        // The Recents tab opens the recorded call's playback, which lists bob's burst: each of his
        // voice blobs as the call received it.
        start.await(() -> PlaybackStartTest.playback(start) != null && PlaybackStartTest.playback(start).isResumed());
        PlayBackFragment playback = PlaybackStartTest.playback(start);
        assertNotNull("the playback screen", playback);
        start.await(() -> PlaybackStartTest.bursts(playback) != null && !PlaybackStartTest.bursts(playback).isEmpty());
        List<RecordedTalkBurst> bursts = PlaybackStartTest.bursts(playback);
        assertEquals("two talk bursts", 2, bursts.size());
        assertEquals("bob's burst", 102, bursts.get(0).userId);
        assertEquals("his 13 voice blobs of 8 frames", 104, bursts.get(0).totalFrames);
        assertEquals("carol's burst", 103, bursts.get(1).userId);
        assertEquals("her 7 voice blobs of 8 frames", 56, bursts.get(1).totalFrames);
        // The screen's list shows a row a burst, under the talker's name (bob started the call,
        // carol is a contact), with the burst's length: 2.08 s and 1.12 s.
        RecyclerView rows = playback.requireView().findViewById(R.id.main_screen_binding_view_4);
        start.await(() -> rows.getChildCount() == 2);
        assertEquals("a row a burst", 2, rows.getAdapter().getItemCount());
        String[][] shown = {{"bob", "0:02"}, {"carol", "0:01"}};
        for (int i = 0; i < 2; i++) {
            TextView talker = rows.getChildAt(i).findViewById(R.id.progress_panel_binding_view_3);
            TextView length = rows.getChildAt(i).findViewById(R.id.progress_panel_binding_view_2);
            assertEquals("row " + i + "'s talker", shown[i][0], talker.getText().toString());
            assertEquals("row " + i + "'s length", shown[i][1], length.getText().toString());
        }

        // Played through, each burst in its own time (3.2 s of voice): bob's row shows the time
        // played of his burst as it goes.
        long began = System.nanoTime();
        playback.requireView().findViewById(R.id.playPauseButton).performClick();
        start.await(() -> playback.viewAdapter.playbackState.playbackState == RecordingPlaybackState.States.PLAYING);
        assertEquals(RecordingPlaybackState.States.PLAYING, playback.viewAdapter.playbackState.playbackState);
        boolean bobsRowMoved = false;
        do {
            start.run("wait:0.2");
            TextView elapsed = rows.getChildAt(0).findViewById(R.id.progress_panel_binding_view_4);
            bobsRowMoved |= elapsed.isShown() && elapsed.getText().toString().equals("0:01");
        } while (playback.viewAdapter.playbackState.playbackState != RecordingPlaybackState.States.STOPPED && System.nanoTime() - began < 30_000_000_000L);
        long playedMs = (System.nanoTime() - began) / 1_000_000;
        start.run("print");
        assertEquals("played to the end", RecordingPlaybackState.States.STOPPED, playback.viewAdapter.playbackState.playbackState);
        assertTrue("the bursts' 3.2 s played in " + playedMs + " ms", playedMs >= 3200);
        assertTrue("bob's row showed 0:01 played", bobsRowMoved);
    }
}
