package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.call.CallInstance;
import app.injection.ServiceBinder;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.domain.RecordingPlaybackState;
import com.milalia.eptt.android.dpad.playback.DpadPlayBackFragment;
import com.milalia.eptt.android.dpad.recent.DpadRecentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/**
 * A recorded call by keys on the keypad phone (the stand-in's STANDIN07: alice, whose handset
 * records calls): the PTT key talks in the Operations group call, which the drawer ends; on the
 * Recents tab the call's row opens its playback screen, where the centre key on the play button
 * plays the talk burst through, and the drawer's "Delete recordings", confirmed, deletes the
 * recorded call from the recents: back on the Recents its row is gone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadPlaybackStartTest {

    @Test
    public void theKeysPlayAndDeleteTheRecording() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadActivationMenuStartTest.toActivation();
            start.run("type:STANDIN07");
            start.run("key:KEYCODE_DPAD_CENTER");
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            start.await(() -> "CallDetail".equals(nav.getCurrentDestination().getRoute()));
            start.run("key:KEYCODE_BACK");
            start.await(() -> "Alice Adams".equals(DpadTabListsStartTest.focusedRow(start)));
            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> "Maintenance".equals(DpadTabListsStartTest.focusedRow(start)));
            start.run("key:KEYCODE_DPAD_DOWN");
            start.run("key:KEYCODE_DPAD_CENTER");

            // The PTT key held for two seconds: the talk burst the handset records.
            List<CallInstance> calls = ServiceBinder.service.service.chatManager.callManager.callBridge.activeCalls;
            start.run("broadcast:android.intent.action.PTT.down");
            start.await(() -> !calls.isEmpty() && calls.get(0).callData != null);
            start.run("wait:2");
            start.run("broadcast:android.intent.action.PTT.up");
            start.await(() -> "CallDetail".equals(nav.getCurrentDestination().getRoute()));
            DpadContactCallStartTest.exitCall(start);
            start.run("wait:1");
            for (String route : new String[] {"MessageList", "RecentList"}) {
                start.run("key:KEYCODE_DPAD_RIGHT");
                start.await(() -> route.equals(nav.getCurrentDestination().getRoute()));
            }

            // The focused row is the recorded call: its playback screen opens with the burst.
            start.await(() -> "Playback".equals(nav.getCurrentDestination().getRoute()) && playback(start) != null
                    && playback(start).getPlayerViewModel().burstsLiveData.getValue() != null
                    && !playback(start).getPlayerViewModel().burstsLiveData.getValue().isEmpty());
            DpadPlayBackFragment playback = playback(start);
            assertNotNull("the playback screen", playback);
            // Down from the list to the buttons (stop, play, reverse); the offline bar over the
            // screen's foot may take the focus past play to reverse, and up comes back.
            for (int i = 0; i < 8 && !focusedOn(start, R.id.playPauseButton); i++) {
                start.run(focusedOn(start, R.id.reverseButton) ? "key:KEYCODE_DPAD_UP" : "key:KEYCODE_DPAD_DOWN");
            }
            assertEquals(R.id.playPauseButton, start.activity().getCurrentFocus().getId());
            start.run("key:KEYCODE_DPAD_CENTER");
            start.await(() -> playback.viewAdapter.playbackState.playbackState == RecordingPlaybackState.States.PLAYING);
            assertEquals(RecordingPlaybackState.States.PLAYING, playback.viewAdapter.playbackState.playbackState);
            start.await(() -> playback.viewAdapter.playbackState.playbackState == RecordingPlaybackState.States.STOPPED);
            assertEquals("played to the end", RecordingPlaybackState.States.STOPPED, playback.viewAdapter.playbackState.playbackState);

            // The drawer's Delete recordings asks first; Delete deletes the recorded call.
            assertEquals(1, RecentsStartTest.recents().length);
            DpadSettingsStartTest.pickFromDrawer(start, R.string.delete_recording_title);
            View root = start.activity().getWindow().getDecorView();
            start.await(() -> start.find(start.keyWindow(root), start.activity().getString(R.string.delete)) != null);
            start.find(start.keyWindow(root), start.activity().getString(R.string.delete)).performClick();
            start.await(() -> RecentsStartTest.recents().length == 0);
            assertEquals("the recorded call is deleted", 0, RecentsStartTest.recents().length);

            // Back on the Recents: the deleted call's row is gone, and no playback opens again.
            start.await(() -> recents(start) != null && recents(start).viewAdapter.entries.isEmpty());
            start.run("wait:1");
            assertEquals("RecentList", nav.getCurrentDestination().getRoute());
            assertEquals("the deleted call's row is gone", 0, recents(start).viewAdapter.entries.size());
        } finally {
            System.clearProperty("start.device");
        }
    }

    private static DpadPlayBackFragment playback(AppStart start) {
        return InCallStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), DpadPlayBackFragment.class);
    }

    private static DpadRecentFragment recents(AppStart start) {
        return InCallStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), DpadRecentFragment.class);
    }

    private static boolean focusedOn(AppStart start, int id) {
        View focus = start.activity().getCurrentFocus();
        return focus != null && focus.getId() == id;
    }
}
