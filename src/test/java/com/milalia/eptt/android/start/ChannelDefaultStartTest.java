package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.service.ESChatManager;

import app.injection.ServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user with the channel mode on and the default callee shown (the stand-in's STANDIN05, erin:
 * group 202): a channel's menu makes the channel's group the default callee, and then clears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChannelDefaultStartTest {

    @Test
    public void theChannelMenuSetsAndClearsTheDefaultCallee() throws Exception {
        AppStart start = new AppStart();
        View root = ChannelListStartTest.toChannels(start, "STANDIN05");
        ESChatManager manager = ServiceBinder.service.service.chatManager;

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Operations"), R.string.menu_group_call);
        assertEquals("Operations is the default callee", 201, manager.getDefaultCallee().id);

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Operations"), R.string.menu_group_map);
        assertNull("no default callee", manager.getDefaultCallee());
    }
}
