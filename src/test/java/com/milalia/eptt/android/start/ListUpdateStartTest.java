package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import streams.AudioLog;

/**
 * The contact list follows the server's lists: a contact's presence changes at the server (the
 * stand-in sends the lists' presence) and the contact's row shows it; the server adds a contact
 * (the stand-in names the new list version) and the list shows the new contact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ListUpdateStartTest {

    @Test
    public void theContactListFollowsTheServersChanges() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        // Carol (103) is busy (1) in the stand-in's data; she becomes available (2).
        assertEquals(AudioLog.presenceText(start.activity(), 1), presenceOf(start, root, "Carol Clark"));
        start.server().setPresence(103, 2);
        start.await(() -> AudioLog.presenceText(start.activity(), 2).equals(presenceOf(start, root, "Carol Clark")));
        assertEquals(AudioLog.presenceText(start.activity(), 2), presenceOf(start, root, "Carol Clark"));

        start.server().addContact(106, "frank", "Frank", "Foster", 2);
        start.await(() -> start.find(root, "Frank Foster") != null);
        assertNotNull("the new contact's row", start.find(root, "Frank Foster"));
    }

    /** The presence the contact's row shows (its presence icon's tag). */
    private static Object presenceOf(AppStart start, View root, String name) {
        View row = start.find(root, name);
        if (row == null) {
            return null;
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return start.find(row, "icon_image").getTag();
    }
}
