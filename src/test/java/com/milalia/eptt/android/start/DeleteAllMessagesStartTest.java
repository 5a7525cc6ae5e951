package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The messages tab's "Delete all messages", confirmed, empties the list on the screen (Bob's text,
 * sent before activation, was in it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DeleteAllMessagesStartTest {

    @Test
    public void deleteAllEmptiesTheList() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.server().sendMessage(102, new int[] {101}, "Hi Alice");
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        // The tab row is awaited first, since clicking index 2 on a row not yet shown would fail
        // with no view to click.
        start.await(() -> start.find(root, "drawer_content_binding_view_2") != null);
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(2).view.performClick();
        // Both conditions are awaited together because either may appear later than the other, and
        // the toolbar lookup needs the delete item's menu.
        start.await(() -> start.find(root, "Hi Alice") != null
                && RecentsStartTest.actionBarToolbar(root, R.id.delete_all_messages) != null);
        assertNotNull("Bob's text in the messages tab", start.find(root, "Hi Alice"));

        Toolbar toolbar = RecentsStartTest.actionBarToolbar(root, R.id.delete_all_messages);
        // performIdentifierAction returns true only when an item with this id was found and run,
        // so a missing action fails here.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.delete_all_messages, 0));
        start.run("wait:1");
        // The confirmation is the latest dialog Robolectric recorded; its button is found by the
        // confirm string's text.
        Dialog confirm = ShadowDialog.getLatestDialog();
        start.find(confirm.getWindow().getDecorView(), start.activity().getString(R.string.menu_confirm)).performClick();
        start.await(() -> start.find(root, "Hi Alice") == null);
        assertNull("the list without Bob's text", start.find(root, "Hi Alice"));
    }
}
