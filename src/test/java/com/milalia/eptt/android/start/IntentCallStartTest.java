package com.milalia.eptt.android.start;

import static org.junit.Assert.assertTrue;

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
 * .handleMessageReceivers). Not yet: the in-call screen does not come up for a call started this
 * way (the tab screen stays on its default tab; see the README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class IntentCallStartTest {

    @Test
    public void startCallIntentStartsTheGroupCall() throws Exception {
        AppStart start = new AppStart();
        start.boot();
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
    }
}
