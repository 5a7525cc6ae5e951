package com.milalia.eptt.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.R;

import app.injection.ServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The actions of the long-press menus and the rows' swipe: on a contact, "Send message" opens the
 * message compose screen and "Block contact" (confirmed) blocks the contact at the server, whose
 * list then has it blocked, and "Unblock contact" unblocks it; on a group, "Send message" opens
 * the compose screen; a swipe to the left on a group's row opens the group's members.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ListMenuActionsStartTest {

    @Test
    public void theMenuActionsRun() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        View root = start.activity().getWindow().getDecorView();

        pick(start, longPress(start, root, "Bob Brown"), R.string.send_message);
        assertTrue("the message compose screen", shown(start, "MessageComposeFragment"));
        start.run("back");
        start.run("wait:1");
        assertFalse("the compose screen closed", shown(start, "MessageComposeFragment"));

        pick(start, longPress(start, root, "Bob Brown"), R.string.menu_contact_block);
        Dialog confirm = ShadowDialog.getLatestDialog();
        start.find(confirm.getWindow().getDecorView(), start.activity().getString(R.string.YES)).performClick();
        start.await(() -> start.server().hasBlockedContact(101, 102));
        assertTrue("the block reached the server", start.server().hasBlockedContact(101, 102));

        // The server's contact list now has Bob blocked; his menu's item for the block feature
        // (ContactMenuItems', titled unblock for a blocked contact) unblocks him at once.
        start.await(() -> ServiceBinder.service.service.chatManager.contacts.getEntryByUid(102).blocked);
        pick(start, offering(start, root, "Bob Brown", R.string.menu_contact_unblock), R.string.menu_contact_unblock);
        start.await(() -> !start.server().hasBlockedContact(101, 102));
        assertFalse("the unblock reached the server", start.server().hasBlockedContact(101, 102));

        TabLayout tabs = (TabLayout) start.find(root, "drawer_content_binding_view_2");
        tabs.getTabAt(1).view.performClick();
        start.run("wait:2");
        AlertDialog menu = longPress(start, root, "Operations");
        pick(start, menu, R.string.send_message);
        assertTrue("the message compose screen for the group", shown(start, "MessageComposeFragment"));
        start.run("back");
        start.run("wait:1");
        tabs.getTabAt(1).view.performClick();
        start.run("wait:2");

        // A swipe to the left on a group's row opens the group's members.
        swipeLeft(start, row(start, root, "Maintenance"));
        start.run("wait:2");
        assertTrue("the group's members", shown(start, "GroupMembersFragment"));
    }

    /** Whether a screen (fragment) of that class is shown. */
    static boolean shown(AppStart start, String simpleName) {
        return shown(((FragmentActivity) start.activity()).getSupportFragmentManager(), simpleName);
    }

    private static boolean shown(FragmentManager fm, String simpleName) {
        for (Fragment f : fm.getFragments()) {
            if (f.isVisible() && (f.getClass().getSimpleName().equals(simpleName) || shown(f.getChildFragmentManager(), simpleName))) {
                return true;
            }
        }
        return false;
    }

    /** The user's finger moves a row to the left across the list, as a swipe. */
    private static void swipeLeft(AppStart start, View row) throws Exception {
        RecyclerView list = (RecyclerView) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getLeft() + row.getWidth() * 0.9f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 16, android.view.MotionEvent.ACTION_MOVE,
                    x - row.getWidth() * 0.09f * i, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 176, android.view.MotionEvent.ACTION_UP,
                x - row.getWidth() * 0.9f, y, 0));
    }

    private static View row(AppStart start, View root, String name) {
        View row = start.find(root, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Picks the menu's item with that title as the user taps it. */
    static void pick(AppStart start, AlertDialog menu, int title) throws Exception {
        ListAdapter items = menu.getListView().getAdapter();
        String wanted = start.activity().getString(title);
        for (int i = 0; i < items.getCount(); i++) {
            MenuItem item = (MenuItem) items.getItem(i);
            if (wanted.contentEquals(item.getTitle())) {
                org.robolectric.Shadows.shadowOf(menu).clickOnItem(i);
                start.run("wait:2");
                return;
            }
        }
        throw new AssertionError("no menu item " + wanted);
    }

    /** The titles of the menu's items, in the menu's order. */
    static java.util.List<String> titles(AlertDialog menu) {
        ListAdapter items = menu.getListView().getAdapter();
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(String.valueOf(((MenuItem) items.getItem(i)).getTitle()));
        }
        return titles;
    }

    static AlertDialog longPress(AppStart start, View root, String name) throws Exception {
        View row = start.find(root, name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.performLongClick());
        start.run("wait:1");
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the context menu", menu);
        return menu;
    }

    /**
     * The row's menu once it offers the item: a list follows a change at the server some time after
     * the core has it (longer on a busy machine), so the row is pressed again until its menu does.
     */
    static AlertDialog offering(AppStart start, View root, String name, int title) throws Exception {
        AlertDialog menu = longPress(start, root, name);
        for (int i = 0; i < 30 && !titles(menu).contains(start.activity().getString(title)); i++) {
            menu.dismiss();
            menu = longPress(start, root, name);
        }
        return menu;
    }
}
