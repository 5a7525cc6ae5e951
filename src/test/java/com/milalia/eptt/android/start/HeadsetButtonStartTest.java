package com.milalia.eptt.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.session.MediaSession;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import app.injection.ServiceBinder;
import com.milalia.eptt.android.service.ESChatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The headset's button as push-to-talk. Bob's handset (STANDIN02) restarts, so its settings are
 * applied (the configuration's headset type 0: each press of the button toggles), and the device's
 * PTT key calls his default callee, the group Maintenance: the call takes the audio focus and the
 * app's media session the media buttons. The headset's button pressed takes the floor of the call
 * again, and pressed once more releases it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class HeadsetButtonStartTest {

    @Test
    public void theHeadsetButtonTogglesPushToTalk() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN02");
        start.run("restart");
        ESChatService service = ServiceBinder.service.service;
        start.await(() -> service.chatManager.core != null && service.chatManager.core.isRegistered()
                && service.chatManager.getDefaultCallee() != null);
        start.run("broadcast:android.intent.action.PTT.down");
        start.await(() -> start.server().floorHeld(202));
        start.run("broadcast:android.intent.action.PTT.up");
        start.await(() -> !start.server().floorHeld(202));
        assertFalse("the floor released", start.server().floorHeld(202));

        headsetButton(service);
        start.await(() -> start.server().floorHeld(202));
        assertTrue("the floor taken with the headset's button", start.server().floorHeld(202));
        headsetButton(service);
        start.await(() -> !start.server().floorHeld(202));
        assertFalse("the floor released with the headset's button", start.server().floorHeld(202));
    }

    /**
     * The headset's button pressed and let go: the system hands the key to the app's active media
     * session (its media session service calls the session's callback binder).
     */
    private static void headsetButton(ESChatService service) throws Exception {
        MediaSession session = (MediaSession) ((MediaSessionCompat) service.chatManager.audioController
                .mediaSession.session).getMediaSession();
        Field stub = MediaSession.class.getDeclaredField("mCbStub");
        stub.setAccessible(true);
        Object callback = stub.get(session);
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK));
            callback.getClass().getMethod("onMediaButton", String.class, int.class, int.class, Intent.class,
                    int.class, ResultReceiver.class).invoke(callback, "com.android.systemui", 0, 1000, intent, 0, null);
        }
    }
}
