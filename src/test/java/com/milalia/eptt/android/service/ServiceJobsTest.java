package com.milalia.eptt.android.service;

import static com.milalia.eptt.android.service.StandInService.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;

import app.data.messages.ExpiryTimer;
import app.data.messages.TimerManager;
import app.rp.state.RegistrationProtocol;
import audio.AudioController;
import audio.HeadsetReceiver;
import registration.RegistrationState;

import java.util.List;

import java.util.ArrayList;
import com.milalia.eptt.android.common.AudioDevice;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The background service's jobs as Android runs them: the system's broadcasts go to the receivers
 * the manifest declares or the service registers, and the service (ESChatService with its manager
 * and core) works against the server stand-in, as StandInService sets them up.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private StandInService device;
    private Application app;
    private ESChatManager manager;

    @Before
    public void startService() throws Exception {
        device = new StandInService();
        app = device.app;
        // The device's HTTPS proxy is this machine: requests to hosts the code names (the
        // satellite terminal's portal, which network changes probe) reach the stand-in, which
        // serves no such portal, as on a phone with no satellite terminal.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(device.server.httpPort()));
        // The user allowed the app's exact alarms (Alarms & reminders).
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The phone's own speaker, which Android lists among the outputs from boot.
        shadowOf(app.getSystemService(AudioManager.class))
                .setOutputDevices(List.of(outputDevice(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)));
        manager = device.startService();
    }

    @After
    public void stop() {
        device.stop();
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void bootOpensTheAppThatStartsTheService() throws Exception {
        // A client provisioned before the reboot (as its first registration stored it).
        com.bumptech.glide.d_2.d(true, app);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        Intent ui = shadowOf(app).getNextStartedActivity();
        assertNotNull(ui);
        assertEquals("com.taitradio.eptt.android.ui.PttActivity", ui.getComponent().getClassName());
        assertEquals(1, ui.getIntExtra("com.milalia.eptt.android.LAUNCH_SERVICE", -1));
        // The app binds to the service it starts: the binder hands it the service.
        ChatServiceBinder binder = (ChatServiceBinder) device.service.get().onBind(new Intent(app, ESChatService.class));
        assertEquals(device.service.get(), binder.service);
    }

    @Test
    public void doNotDisturbReachesTheManager() throws Exception {
        // The service registers its receivers as its manager is built.
        await(() -> manager.systemReceiver != null);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        app.sendBroadcast(new Intent(NotificationManager.ACTION_INTERRUPTION_FILTER_CHANGED));
        await(() -> manager.interruptionFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_PRIORITY, manager.interruptionFilter);
    }

    @Test
    public void aNetworkChangeRegistersAgain() throws Exception {
        RegistrationProtocol registration = device.register(false);
        Object connection = registration.primaryConnection.tcpConnection;
        // The network changes: the core drops its connection and registers again on a new one.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> registration.primaryConnection.tcpConnection != connection
                && registration.currentState.getState() == RegistrationState.IDLE);
        assertNotEquals(connection, registration.primaryConnection.tcpConnection);
        assertEquals(RegistrationState.IDLE, registration.currentState.getState());
        assertTrue(device.server.isRegistered(manager.core.config.userId));
    }

    /** An output device as the platform lists it: a sink (AudioPort.ROLE_SINK, 2) of the type. */
    private static AudioDeviceInfo outputDevice(int type) {
        AudioDeviceInfo device = AudioDeviceInfoBuilder.newBuilder().setType(type).build();
        ReflectionHelpers.setField(ReflectionHelpers.getField(device, "mPort"), "mRole", 2);
        return device;
    }

    @Test
    public void aPluggedHeadsetBecomesTheAudioPath() throws Exception {
        AudioController audio = manager.audioController;
        await(() -> audio.shouldUpdateRoute());
        // Android lists the wired headset among the outputs (telling the device callbacks), then
        // broadcasts the plug.
        shadowOf(app.getSystemService(AudioManager.class))
                .addOutputDevice(outputDevice(AudioDeviceInfo.TYPE_WIRED_HEADSET), true);
        app.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        await(() -> ((HeadsetReceiver) audio.headsetListener).headsetState == 1 && audio.outputDevice != null
                && audio.outputDevice.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET);
        assertEquals(1, ((HeadsetReceiver) audio.headsetListener).headsetState);
        assertEquals(AudioDeviceInfo.TYPE_WIRED_HEADSET, audio.outputDevice.getType());
    }

    @Test
    public void anAlarmExpiresTheTimerItWasSetFor() throws Exception {
        TimerManager timers = manager.timerManager;
        ExpiryTimer due;
        long dueAt;
        // The phone sleeps: its timer thread is held up (the timers' lock), and only the alarm the
        // timer manager set wakes the app when its earliest timer (the watchdog) is due.
        synchronized (timers.timers) {
            due = (ExpiryTimer) timers.timers.firstEntry().getValue();
            dueAt = due.timerId;
            ShadowAlarmManager.ScheduledAlarm alarm =
                    shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
            assertEquals(dueAt, alarm.getTriggerAtMs());
            while (System.currentTimeMillis() <= dueAt) {
                Thread.sleep(10L);
            }
            alarm.operation.send();
            ShadowLooper.idleMainLooper();
            assertFalse(timers.hasTimer(due.timer));
        }
        // The watchdog's action on the core's queue: it sets itself again a minute on.
        await(() -> timers.hasTimer(due.timer));
        assertTrue(timers.findTimer(due.timer).timerId >= dueAt + 60000L);
    }

    @Test
    public void withoutAnEarpieceTheSpeakerIsInTheDefaultList() throws Exception {
        device.register(false);
        manager.getConfiguration().startCallWithSpeaker.use = false;   // the configuration prefers the earpiece
        ServiceStatesSharedPreferences states = manager.statesPrefs;
        states.prefs.edit().remove(ServiceStatesSharedPreferences.buildKey("preferredAudioDevices",
                states.getActivationCodeHash())).commit();                // no stored order
        ArrayList<?> devices = manager.audioRouteManager.loadDeviceList();
        assertTrue(devices.toString(), devices.stream().anyMatch(d ->
                ((AudioDevice) d).outputType == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER));
    }

    @Test
    public void aClientBindsWhenNoNotifierWasLoaded() {
        ESChatService service = device.service.get();
        service.notifier = null;   // meta-data "serviceNotification" missing or its class failed to load
        assertNotNull(service.onBind(new Intent(app, ESChatService.class)));
    }
}
