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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A user whose handset records calls (STANDIN07: alice, with call recording) hears bob's call on
 * Operations: bob talks for 2 s (13 voice blobs of 160 ms) and the user hears him to the end, each
 * blob recorded as it was received; she ends the call, and the Recents tab opens the recording's
 * playback, which lists bob's talk burst (a row under his name) and plays it through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HeardCallPlaybackStartTest {

    @Test
    public void aRecordedUsersHeardCallPlaysBackFromTheRecentsTab() throws Exception {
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
        assertEquals("one talk burst", 1, bursts.size());
        assertEquals("bob's burst", 102, bursts.get(0).userId);
        assertEquals("his 13 voice blobs of 8 frames", 104, bursts.get(0).totalFrames);
        // The screen's list shows the burst as its one row, under the name of bob, who started the call.
        RecyclerView rows = playback.requireView().findViewById(R.id.main_screen_binding_view_4);
        start.await(() -> rows.getChildCount() == 1);
        assertEquals("bob's burst, the list's one row", 1, rows.getAdapter().getItemCount());
        TextView talker = rows.getChildAt(0).findViewById(R.id.progress_panel_binding_view_3);
        assertEquals("the row's talker", "bob", talker.getText().toString());

        playback.requireView().findViewById(R.id.playPauseButton).performClick();
        start.await(() -> playback.viewAdapter.playbackState.playbackState == RecordingPlaybackState.States.PLAYING);
        assertEquals(RecordingPlaybackState.States.PLAYING, playback.viewAdapter.playbackState.playbackState);
        start.await(() -> playback.viewAdapter.playbackState.playbackState == RecordingPlaybackState.States.STOPPED);
        start.run("print");
        assertEquals("played to the end", RecordingPlaybackState.States.STOPPED, playback.viewAdapter.playbackState.playbackState);
    }
}
