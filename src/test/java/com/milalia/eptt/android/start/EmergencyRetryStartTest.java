package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.callmanager.CoreManager;
import app.injection.ServiceBinder;
import app.signaling.PacketSender;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.service.EmergencyCallManager;
import com.milalia.eptt.android.service.NetworkChangeReceiver;
import registration.RegistrationState;
import standin.pttserver.PttServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The network changes (the platform's connectivity broadcast; the network stays up) while the
 * server is slow to register: the client of the stand-in's STANDIN04 (dave, whose emergency group
 * is Security) registers again on a new connection and waits for the answer, its call manager
 * offline (its session kept until the answer is overdue). The emergency button held now gives an
 * emergency call that the offline call manager cannot send: it cancels it for a restart (emergency
 * auto-retry) and, the network being up, the tab screen shows the emergency retry snackbar. Once
 * the server answers, the client registers and the restarted emergency call reaches the server.
 * (A client that cannot connect at all notices it and unregisters: ReconnectStartTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class EmergencyRetryStartTest {

    @Test
    public void anEmergencyWhileNotConnectedIsRetried() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN04");
        View root = start.activity().getWindow().getDecorView();
        start.await(() -> start.find(root, "drawer_content_binding_view_3") != null);
        PttServerStandIn server = start.server();
        // The platform tells of the network once before (the client registers again on it): a
        // first broadcast gives the client the network up and its change at once, which its core
        // may take in either order (dropping the session when the change comes first), a later one
        // only the change.
        CoreManager core = ServiceBinder.service.service.chatManager.core;
        NetworkChangeReceiver receiver = ServiceBinder.service.service.chatManager.networkStateManager.lastCallInfo;
        networkChanged(start);
        start.await(() -> receiver.connected && core.eventQueue.current == null && core.eventQueue.tasks.isEmpty()
                && core.sessionState == 4 && core.registrationModule.currentState.getState() == RegistrationState.IDLE);
        server.holdRegistrations();
        networkChanged(start);
        // The client registers again on a new connection and waits for the answer: its session is
        // kept meanwhile and its call manager is offline. It waits six seconds (its register
        // response timer), then drops the session, and an emergency then is refused outright; the
        // screens' reaction to the change (the tab screen made anew) takes as long on a busy
        // machine. So the button is held as soon as the client waits: the main looper runs a task
        // at a time until the client is offline, then none until it waits (its own threads
        // register), not until all has settled.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() < end
                && !(core.callManager.networkState == 2 && core.callManager.transport.sessionId != PacketSender.NO_SESSION
                && core.registrationModule.currentState.getState() == RegistrationState.REGISTERING); ) {
            if (main.isIdle() || core.callManager.networkState == 2) {
                Thread.sleep(10);
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            } else {
                main.runOneTask();
            }
        }
        // The button is held until the client's hold timer has fired (the emergency started), not
        // for a fixed time that a busy machine may stretch past the answer being overdue.
        View emergency = start.find(root, "drawer_content_binding_view_3");
        EmergencyCallManager calls = ServiceBinder.service.service.chatManager.callManager;
        long down = SystemClock.uptimeMillis();
        emergency.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        start.await(() -> !calls.timeoutHandler.hasTimer(calls.emergencyTimeoutTask));
        emergency.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        String retry = start.activity().getString(R.string.tone_emergency_retry);
        start.await(() -> start.find(root, retry) != null);
        assertNotNull("the emergency retry snackbar", start.find(root, retry));
        assertEquals("no emergency call at the server", 0, server.emergencyCalls());
        // The server answers: the client registers and the restarted emergency call reaches it.
        server.releaseRegistrations();
        start.await(() -> server.emergencyCalls() > 0);
        assertEquals("the emergency call at the server", 1, server.emergencyCalls());
    }

    /** The platform's connectivity broadcast of a network that is up. */
    private static void networkChanged(AppStart start) {
        start.activity().getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
    }
}
