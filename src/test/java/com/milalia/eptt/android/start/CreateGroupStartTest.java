package com.milalia.eptt.android.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user who may manage groups (the stand-in's STANDIN03, channel mode on) creates a group: the
 * channel list's menu opens the create-group screen, the user names the group, picks a member
 * and submits; the server (the stand-in) makes the group from the client's request and the
 * channel list shows it. With the second option the group is made in its "%" form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class CreateGroupStartTest {

    @Test
    public void theCreatedGroupIsAtTheServerAndInTheList() throws Exception {
        AppStart start = new AppStart();
        View root = ChannelListStartTest.toChannels(start, "STANDIN03");
        // The first option sends the name as typed.
        EditText name = create(start, root, "Night shift", "Plain name (name@user)");
        start.await(() -> start.server().groupMembers("Night shift") != null);
        assertArrayEquals("the group at the server: the user and the picked member",
                new int[] {103, 104}, start.server().groupMembers("Night shift"));
        start.await(() -> !name.isShown());
        assertFalse("the create-group screen closed", name.isShown());
        // The tab screen then shows the contacts, the default screen the user's configuration
        // names (see README): the user goes to the channels again.
        TabLayout tabs = (TabLayout) start.find(root, "drawer_content_binding_view_2");
        tabs.getTabAt(0).view.performClick();
        start.run("wait:1");
        tabs.getTabAt(1).view.performClick();
        start.await(() -> start.find(root, "Night shift") != null);
        assertNotNull("the new group in the list", start.find(root, "Night shift"));

        // The second option sends the name in its "%" form.
        create(start, root, "Day shift", "Name with % (name%user)");
        start.await(() -> start.server().groupMembers("Day shift%") != null);
        assertArrayEquals("the group at the server in its % form",
                new int[] {103, 104}, start.server().groupMembers("Day shift%"));
    }

    /** The channel list's Add group: the name typed, the option and Dave picked by a finger, Submit. */
    static EditText create(AppStart start, View root, String group, String option) throws Exception {
        // The action bar takes the channel list's menu once the page shows.
        start.await(() -> RecentsStartTest.actionBarToolbar(root, R.id.action_add_group) != null);
        Toolbar bar = RecentsStartTest.actionBarToolbar(root, R.id.action_add_group);
        assertNotNull("the channel list's menu", bar);
        MenuItem add = bar.getMenu().findItem(R.id.action_add_group);
        assertTrue("create group offered", add.isVisible());
        bar.getMenu().performIdentifierAction(R.id.action_add_group, 0);
        start.run("wait:2");

        EditText name = root.findViewById(R.id.search_edit_text);
        assertNotNull("the create-group screen", name);
        name.setText(group);
        // The user's finger picks the option, the member's row and Submit in the screen's
        // overflow (drawn over the tab screen's).
        start.run("click:" + option);
        start.run("click:Dave Davis");
        start.run("wait:1");
        Toolbar screen = RecentsStartTest.actionBarToolbar(root, R.id.action_submit);
        assertNotNull("the create-group screen's menu", screen);
        assertTrue("submit enabled", screen.getMenu().findItem(R.id.action_submit).isEnabled());
        start.run("click:More options");
        start.run("wait:1");
        start.run("click:Submit");
        return name;
    }

    static View row(AppStart start, RecyclerView list, String text) {
        View view = start.find(list, text);
        assertNotNull(text, view);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }
}
