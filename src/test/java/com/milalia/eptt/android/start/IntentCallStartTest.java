package com.milalia.eptt.android.start;

import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.milalia.eptt.core.common.MessageReceiver;
import com.taitradio.eptt.android.ui.PttActivity;
import com.taitradio.eptt.android.ui.ViewHandlerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A call started by an intent: after activation, the intent that starts a call of the group
 * Operations (as the app's CallIntentFactory builds it) comes to the view handler, which hands it
 * to the running main activity; its intent processor, the intent event listener and
 * IntentEventHandler start the group call at the server stand-in (CallPermissionHandler
 * .handleMessageReceivers), and the in-call screen comes up with the call (the call detail view
 * model's started call reaches TabFragment's incoming-call branch while a tab is in front).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class IntentCallStartTest {

    @Test
    public void startCallIntentStartsTheGroupCall() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        // The handset's Bluetooth is on, so no permission screen is in front of the tab screen
        // after the activation (the in-call screen comes up only over a tab).
        BluetoothAdapter.getDefaultAdapter().enable();
        start.activate();
        Intent call = new Intent(start.activity(), ViewHandlerActivity.class)
                .setAction("com.milalia.eptt.android.intent.action.START_CALL")
                .putExtra("com.milalia.eptt.android.intent.extra.START_CALL", true)
                .putExtra("type", 1)
                .putExtra("group", new MessageReceiver(201, "Operations"))
                .putExtra("requestCode", 2)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start.activity().getApplicationContext().startActivity(call);
        start.run("wait:1");
        start.await(() -> start.server().hasCall(201));
        assertTrue("the group call at the stand-in", start.server().hasCall(201));
        assertTrue("the running main activity took the intent", start.activity() instanceof PttActivity);
        // The started call brings the in-call screen up on the tab screen.
        start.await(() -> InCallStartTest.inCallScreenShown(start));
        assertTrue("the in-call screen", InCallStartTest.inCallScreenShown(start));
    }
}
