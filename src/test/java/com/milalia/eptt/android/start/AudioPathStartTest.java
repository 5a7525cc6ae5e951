package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import app.injection.ServiceBinder;

import audio.AudioController;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The handset has its earpiece and speaker (the start's) and a plugged wired headset; after
 * activation the user opens the audio path widget from the drawer and taps the speaker: the app
 * plays on the speaker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AudioPathStartTest {

    @Test
    public void tappingAPathInTheAudioPathWidgetRoutesTheAudioThere() throws Exception {
        AppStart start = new AppStart();
        // A wired headset, plugged in before the start adds the phone's own earpiece and speaker.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager.class)).setOutputDevices(List.of(
                AppStart.output(AudioDeviceInfo.TYPE_WIRED_HEADSET, "Headset")));
        start.boot();
        start.activate();
        AudioController audio = ServiceBinder.service.service.chatManager.audioController;
        start.await(() -> audio.outputDevice != null);
        // With no order of the user's, the headset comes first.
        assertEquals(AudioDeviceInfo.TYPE_WIRED_HEADSET, audio.outputDevice.getType());

        start.run("click:Open navigation drawer");
        start.run("wait:1");
        start.run("click:Audio path");
        start.run("wait:2");
        // The widget lists the paths by their names; the user taps the speaker's.
        start.run("click:Speaker");
        start.await(() -> audio.outputDevice.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
        assertEquals(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, audio.outputDevice.getType());
    }
}
