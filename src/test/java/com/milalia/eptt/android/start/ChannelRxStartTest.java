package com.milalia.eptt.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.milalia.eptt.android.R;

import app.injection.ServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user whose channels' reception may be turned off (the stand-in's STANDIN09: channel mode,
 * talk groups the user may block): a channel's menu disables the channel (the block reaches the
 * server, whose group list then has it blocked, and the menu offers to enable it), and enables it
 * again (the unblock).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChannelRxStartTest {

    @Test
    public void theChannelMenuDisablesAndEnablesTheChannel() throws Exception {
        AppStart start = new AppStart();
        View root = ChannelListStartTest.toChannels(start, "STANDIN09");

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Operations"), R.string.menu_channel_disable);
        start.await(() -> start.server().hasBlockedGroup(109, 201));
        assertTrue("the block reached the server", start.server().hasBlockedGroup(109, 201));
        start.await(() -> ServiceBinder.service.service.chatManager.groups.getEntryById(201).blocked);

        android.app.AlertDialog menu = ListMenuActionsStartTest.offering(start, root, "Operations", R.string.menu_channel_enable);
        assertTrue(ListMenuActionsStartTest.titles(menu).toString(),
                ListMenuActionsStartTest.titles(menu).contains(start.activity().getString(R.string.menu_channel_enable)));
        ListMenuActionsStartTest.pick(start, menu, R.string.menu_channel_enable);
        start.await(() -> !start.server().hasBlockedGroup(109, 201));
        assertFalse("the unblock reached the server", start.server().hasBlockedGroup(109, 201));

        // A contact's channel (Bob put on the channel list from his contact menu): its menu's
        // edit takes it off the channel list (the server deletes the contact's group).
        com.google.android.material.tabs.TabLayout tabs = (com.google.android.material.tabs.TabLayout) start.find(root, "drawer_content_binding_view_2");
        tabs.getTabAt(0).view.performClick();
        start.run("wait:2");
        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Bob Brown"), R.string.menu_contact_add);
        start.await(() -> start.server().contactGroup(102) != null);
        int gid = start.server().contactGroup(102).get("id").getAsInt();
        start.await(() -> ServiceBinder.service.service.chatManager.groups.getEntryById(gid) != null);
        tabs.getTabAt(1).view.performClick();
        String[] candidates = {ServiceBinder.service.service.chatManager.groups.getEntryById(gid).getName(), "Bob Brown", "Bob", "bob"};
        start.await(() -> java.util.Arrays.stream(candidates).anyMatch(c -> c != null && start.find(root, c) != null));
        String name = null;
        for (String candidate : candidates) {
            if (name == null && candidate != null && start.find(root, candidate) != null) {
                name = candidate;
            }
        }
        org.junit.Assert.assertNotNull("Bob's channel on the channel list", name);
        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, name), R.string.menu_channel_edit);
        start.await(() -> start.server().contactGroup(102) == null);
        org.junit.Assert.assertNull("Bob's group deleted at the server", start.server().contactGroup(102));
    }
}
