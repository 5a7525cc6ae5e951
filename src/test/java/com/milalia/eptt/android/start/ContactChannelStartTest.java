package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user in channel mode who may manage groups (the stand-in's STANDIN09) puts a contact on the
 * channel list from the contact's menu ("Add to channels": the contact's personal group, which the
 * server makes as the contact's group), and the contact's menu then offers "Remove from channels", which
 * takes the contact off the channel list again (the server deletes the contact's group).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ContactChannelStartTest {

    @Test
    public void theContactMenuAddsAndEditsTheContactsChannel() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN09");
        View root = start.activity().getWindow().getDecorView();

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Bob Brown"), R.string.menu_contact_add);
        start.await(() -> start.server().contactGroup(102) != null);
        assertNotNull("Bob's group at the server", start.server().contactGroup(102));

        AlertDialog menu = ListMenuActionsStartTest.offering(start, root, "Bob Brown", R.string.menu_channel_edit);
        assertTrue(ListMenuActionsStartTest.titles(menu).toString(),
                ListMenuActionsStartTest.titles(menu).contains(start.activity().getString(R.string.menu_channel_edit)));
        ListMenuActionsStartTest.pick(start, menu, R.string.menu_channel_edit);
        start.await(() -> start.server().contactGroup(102) == null);
        assertNull("Bob's group deleted at the server", start.server().contactGroup(102));
        // The client's lists follow: Bob is off the channel list, and his menu offers the add again.
        menu = ListMenuActionsStartTest.offering(start, root, "Bob Brown", R.string.menu_contact_add);
        assertTrue(ListMenuActionsStartTest.titles(menu).toString(),
                ListMenuActionsStartTest.titles(menu).contains(start.activity().getString(R.string.menu_contact_add)));
    }
}
