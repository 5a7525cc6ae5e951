package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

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
 * A user whose handset records calls (the stand-in's STANDIN07: alice, with call recording in her
 * configuration) talks in a group call and ends it; the Recents tab selects the call and opens the
 * recording's playback screen with the talk burst (under her name), and its play button plays it through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class PlaybackStartTest {

    @Test
    public void aRecordedCallPlaysBackFromTheRecentsTab() throws Exception {
        AppStart start = new AppStart();
        InCallStartTest.startGroupCall(start, "STANDIN07");
        RecentsStartTest.endCall(start);
        start.await(() -> RecentsStartTest.recents().length > 0);
        BaseCallEntry[] recents = RecentsStartTest.recents();
        assertEquals("one recent call", 1, recents.length);
        assertNotNull("the call's recording", recents[0].voiceRecorderUuid);

        // Back on the Recents tab, the list selects the ended call (its first entry) and, as the
        // call has a recording, opens its playback screen.
        start.await(() -> playback(start) != null && playback(start).isResumed());
        PlayBackFragment playback = playback(start);
        assertNotNull("the playback screen", playback);

        // It lists the call's talk burst: the user's own voice, as the call sent it.
        start.await(() -> bursts(playback) != null && !bursts(playback).isEmpty());
        List<RecordedTalkBurst> bursts = bursts(playback);
        assertEquals("one talk burst", 1, bursts.size());
        assertTrue("the burst's frames: " + bursts.get(0).totalFrames, bursts.get(0).totalFrames > 0);
        assertEquals("the burst's talker, the user", "alice", bursts.get(0).username);

        // The play button plays the burst through: it plays (the screen's title, "Recording" at
        // the start, shows the time played as the player reports its progress), then stops at
        // its end.
        playback.requireView().findViewById(R.id.playPauseButton).performClick();
        start.await(() -> playback.viewAdapter.playbackState.playbackState == RecordingPlaybackState.States.PLAYING);
        assertEquals(RecordingPlaybackState.States.PLAYING, playback.viewAdapter.playbackState.playbackState);
        start.await(() -> playback.viewAdapter.playbackState.playbackState == RecordingPlaybackState.States.STOPPED);
        start.run("print");
        assertEquals("played to the end", RecordingPlaybackState.States.STOPPED, playback.viewAdapter.playbackState.playbackState);
        String played = String.valueOf(playback.getBinding().titleView.getText());
        assertTrue("the time played: " + played, played.matches("\\d+:\\d\\d"));
    }

    static PlayBackFragment playback(AppStart start) {
        return InCallStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), PlayBackFragment.class);
    }

    static List<RecordedTalkBurst> bursts(PlayBackFragment playback) {
        return playback.getPlayerViewModel().burstsLiveData.getValue();
    }
}
