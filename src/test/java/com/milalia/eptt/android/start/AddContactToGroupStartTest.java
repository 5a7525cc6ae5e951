package com.milalia.eptt.android.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user who may manage groups (the stand-in's STANDIN04) adds a contact to a group: the group's
 * members page (a swipe to the left on its row) offers "Add contact", which opens the add-contacts
 * screen; the user picks a contact and taps done: the server (the stand-in) adds the contact to
 * the group's members from the client's request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AddContactToGroupStartTest {

    @Test
    public void thePickedContactJoinsTheGroupAtTheServer() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN04");
        View root = start.activity().getWindow().getDecorView();
        TabLayout tabs = (TabLayout) start.find(root, "drawer_content_binding_view_2");
        // Tab index 1 is the list that holds the Maintenance row.
        tabs.getTabAt(1).view.performClick();
        start.run("wait:2");
        View row = row(start, root, "Maintenance");
        // swipeLeft takes both the RecyclerView and its direct child, which is why row climbs to
        // that child.
        GroupMembersStartTest.swipeLeft((RecyclerView) row.getParent(), row);
        start.run("wait:3");

        // actionBarToolbar returns null until a toolbar whose menu has the item is shown, so the
        // test polls before using it.
        start.await(() -> RecentsStartTest.actionBarToolbar(root, R.id.action_add_contact) != null);
        Toolbar members = RecentsStartTest.actionBarToolbar(root, R.id.action_add_contact);
        assertNotNull("the members page's menu", members);
        assertTrue("add contact offered", members.getMenu().findItem(R.id.action_add_contact).isVisible());
        // Triggers the menu item as a tap on it would.
        members.getMenu().performIdentifierAction(R.id.action_add_contact, 0);
        start.run("wait:2");

        Fragment screenFragment = ((FragmentActivity) start.activity()).getSupportFragmentManager()
                .findFragmentByTag("add contact to group");
        assertNotNull("the add-contacts screen", screenFragment);
        RecyclerView contacts = screenFragment.requireView().findViewById(R.id.recycler_view);
        // find can return a view nested inside the row, so the loop climbs to the recycler's
        // direct child and the click lands on the whole row.
        View erin = start.find(contacts, "Erin Evans");
        assertNotNull("Erin in the contacts", erin);
        while (erin.getParent() != contacts) {
            erin = (View) erin.getParent();
        }
        erin.performClick();
        start.run("wait:1");
        Toolbar screen = RecentsStartTest.actionBarToolbar(root, R.id.add_contacts_done);
        assertNotNull("the add-contacts screen's menu", screen);
        screen.getMenu().performIdentifierAction(R.id.add_contacts_done, 0);

        // The server adds the member after the request arrives, so the test polls until it lists
        // three members. The array check then pins the exact ids and their order: 101, 102, 105.
        start.await(() -> start.server().groupMembers("Maintenance").length == 3);
        assertArrayEquals("Erin is a member at the server", new int[] {101, 102, 105},
                start.server().groupMembers("Maintenance"));
    }

    /**
     * Like AdhocCallStartTest's row, but it asserts first, so a missing text fails with its name
     * as the message instead of a null pointer in the loop.
     */
    private static View row(AppStart start, View root, String name) {
        View row = start.find(root, name);
        assertNotNull(name, row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
