package com.milalia.eptt.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milalia.eptt.android.common.zebra.ZebraButtonReceiver;

import buttons.ButtonReceiverManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Hardware PTT keys: vendor and local button intents become the app's PTT down/up. */
@RunWith(RobolectricTestRunner.class)
public class PttButtonReceiverTest {
    private final List<String> events = new ArrayList<>();

    private final ChatHolder pttListener = new ChatHolder() {
        @Override
        public void onPttDown() {
            events.add("down");
        }

        @Override
        public void onPttUp() {
            events.add("up");
        }
    };

    private static Intent keyIntent(String action, int keyAction) {
        return new Intent(action).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(keyAction, KeyEvent.KEYCODE_UNKNOWN));
    }

    @Test
    public void zebraSideButtonPressAndReleaseBecomePtt() {
        Context context = RuntimeEnvironment.getApplication();
        ZebraButtonReceiver receiver = new ZebraButtonReceiver();
        receiver.registerPttListener(pttListener);

        receiver.onReceive(context, keyIntent("com.symbol.button.L2", KeyEvent.ACTION_DOWN));
        receiver.onReceive(context, keyIntent("com.motorolasolutions.button.R2", KeyEvent.ACTION_UP));
        // no key event extra: ignored
        receiver.onReceive(context, new Intent("com.symbol.button.L2"));

        assertEquals(List.of("down", "up"), events);
        // the test device is not a Zebra, so the receiver would not be registered for it
        assertFalse(receiver.isManufacturerMatch());
    }

    @Test
    public void serviceButtonReceiversPassPttIntentsToTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        ButtonReceiverManager manager = new ButtonReceiverManager(context);
        manager.registerReceivers(pttListener, null);

        // the platform's generic PTT intent; a repeated press while held is passed on once
        context.sendBroadcast(new Intent("android.intent.action.PTT.down"));
        context.sendBroadcast(new Intent("android.intent.action.ptt.down"));
        context.sendBroadcast(new Intent("android.intent.action.PTT.up"));
        shadowOf(Looper.getMainLooper()).idle();
        // the app's local intents, which the manifest receivers forward vendor keys to
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        broadcasts.sendBroadcastSync(new Intent("com.milalia.eptt.android.local.PTT.down"));
        broadcasts.sendBroadcastSync(new Intent("com.milalia.eptt.android.local.PTT.up"));

        assertEquals(List.of("down", "up", "down", "up"), events);
        // Zebra and device-admin receivers do not match the test device
        assertEquals(1, manager.genericReceivers.size());
        assertTrue(manager.deviceAdminReceivers.isEmpty());
    }
}
