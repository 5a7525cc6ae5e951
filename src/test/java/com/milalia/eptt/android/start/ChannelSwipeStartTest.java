package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user with the channel mode on (the stand-in's STANDIN03) swipes the channel Security's row to
 * the left on the channel list: the group's members screen comes up with the members the server
 * (the stand-in) serves for Security.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChannelSwipeStartTest {

    @Test
    public void aSwipedChannelShowsItsGroupsMembers() throws Exception {
        AppStart start = new AppStart();
        View root = ChannelListStartTest.toChannels(start, "STANDIN03");
        View row = start.find(root, "Security");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        GroupMembersStartTest.swipeLeft((RecyclerView) row.getParent(), row);
        start.await(() -> start.find(root, "Security (3)") != null);
        // The header: the channel's group with its member count; then its members.
        for (String name : new String[] {"Security (3)", "Alice Adams", "Dave Davis", "Erin Evans"}) {
            assertNotNull(name, start.find(root, name));
        }
    }
}
