package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user who may edit the contact list (the stand-in's STANDIN05, erin: feature key 3): the
 * contact menu's remove item (MenuItemConfigurator's), confirmed, deletes the contact at the
 * server, and the contact list, fetched again, no longer shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ContactRemoveStartTest {

    @Test
    public void theContactMenuRemovesTheContact() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN05");
        View root = start.activity().getWindow().getDecorView();

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Bob Brown"), R.string.brand_txt);
        Dialog confirm = ShadowDialog.getLatestDialog();
        start.find(confirm.getWindow().getDecorView(), start.activity().getString(R.string.action_confirm)).performClick();
        start.await(() -> start.server().hasDeletedContact(105, 102));
        assertTrue("the delete reached the server", start.server().hasDeletedContact(105, 102));
        start.await(() -> start.find(root, "Bob Brown") == null);
        assertNull("the contact list without Bob", start.find(root, "Bob Brown"));
    }
}
