package com.milalia.eptt.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.milalia.eptt.android.common.zebra.ZebraButtonReceiver;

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
    public void localPttBroadcastsReachTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        KeyEventReceiver receiver = new KeyEventReceiver(KeyEventReceiver.INTENTS_LOCAL);
        receiver.registerPttListener(pttListener);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        broadcasts.registerReceiver(receiver, receiver.getIntentFilter());

        broadcasts.sendBroadcastSync(new Intent("com.milalia.eptt.android.local.PTT.down"));
        broadcasts.sendBroadcastSync(new Intent("com.milalia.eptt.android.local.PTT.up"));
        // a general (non-local) PTT action is not in the local filter
        broadcasts.sendBroadcastSync(new Intent("android.intent.action.PTT.down"));

        assertEquals(List.of("down", "up"), events);
    }
}
