package com.milalia.eptt.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.injection.ServiceBinder;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.service.ESChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user whose channel Operations is a monitored receive channel (the stand-in's STANDIN11, kim):
 * the channel's menu turns its reception off ("Channel disable": the client blocks the group at
 * the server and its group is blocked at the client), then on again ("Channel enable": unblocked).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChannelRxStartTest {

    @Test
    public void theChannelMenuTurnsTheChannelsReceptionOffAndOn() throws Exception {
        AppStart start = new AppStart();
        View root = ChannelListStartTest.toChannels(start, "STANDIN11");
        ESChatManager manager = ServiceBinder.service.service.chatManager;
        assertFalse(manager.dndEnabled(201, null));

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Operations"), R.string.menu_channel_disable);
        start.await(() -> start.server().hasBlockedGroup(111, 201) && manager.dndEnabled(201, null));
        assertTrue("Operations blocked at the server", start.server().hasBlockedGroup(111, 201));
        assertTrue("the channel's group blocked (DND) at the client", manager.dndEnabled(201, null));

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Operations"), R.string.menu_channel_enable);
        start.await(() -> !start.server().hasBlockedGroup(111, 201) && !manager.dndEnabled(201, null));
        assertFalse("Operations unblocked at the server", start.server().hasBlockedGroup(111, 201));
        assertFalse(manager.dndEnabled(201, null));
    }
}
