package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceManager;

import app.injection.ServiceBinder;
import com.milalia.eptt.android.service.ChannelSelectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The device's channel knob on carol's channel list (STANDIN03, channel mode), turned to the next
 * channel twice (the platform's CHANNEL.next broadcast): Operations (channel 1), then Maintenance
 * (channel 2) becomes the channel list's talk channel, which the app broadcasts
 * (CHANNEL_SELECTED_TX), and the push-to-talk button then takes the floor of Maintenance at the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChannelKnobStartTest {

    @Test
    public void theKnobSelectsTheTalkChannel() throws Exception {
        AppStart start = new AppStart();
        View root = ChannelListStartTest.toChannels(start, "STANDIN03");
        ChannelSelectionManager selection = ServiceBinder.service.service.chatManager.channelSelectionManager;
        start.run("broadcast:android.intent.action.CHANNEL.next");
        start.await(() -> selection.currentChannel != null);
        assertEquals("Operations", selection.currentChannel.name);
        start.run("broadcast:android.intent.action.CHANNEL.next");
        // The channel list takes the knob's selection as its talk channel (and keeps it).
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(start.activity());
        start.await(() -> preferences.getInt("TxChannel", -1) == 202);
        assertEquals("Maintenance", selection.currentChannel.name);
        assertEquals("the channel list's talk channel", 202, preferences.getInt("TxChannel", -1));
        Intent selected = null;
        for (Intent intent : shadowOf(start.activity().getApplication()).getBroadcastIntents()) {
            if ("com.milalia.eptt.android.CHANNEL_SELECTED_TX".equals(intent.getAction())) {
                selected = intent;
            }
        }
        assertEquals("the selected channel's broadcast", 202, selected.getIntExtra("com.milalia.eptt.android.CHANNEL_ID", -1));

        View ptt = start.find(root, "drawer_content_binding_view_10");
        long down = SystemClock.uptimeMillis();
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        start.await(() -> start.server().floorHeld(202));
        assertTrue("the floor of Maintenance at the server", start.server().floorHeld(202));
        ptt.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        start.run("wait:1");
    }
}
