package com.milalia.eptt.android.start;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The actions of the long-press menus: on a contact, "Send message" opens the message compose
 * screen and "Contact block" (confirmed) blocks the contact at the server; on a group, "Send
 * message" opens the messaging screen.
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
        dumpFragments(((FragmentActivity) start.activity()).getSupportFragmentManager(), "");
        start.run("back");
        start.run("wait:1");

        pick(start, longPress(start, root, "Bob Brown"), R.string.menu_contact_block);
        Dialog confirm = ShadowDialog.getLatestDialog();
        System.out.println("CONFIRM " + confirm);
        start.find(confirm.getWindow().getDecorView(), start.activity().getString(R.string.YES)).performClick();
        start.await(() -> start.server().hasBlockedContact(101, 102));
        assertTrue("the block reached the server", start.server().hasBlockedContact(101, 102));

        TabLayout tabs = (TabLayout) start.find(root, "drawer_content_binding_view_2");
        tabs.getTabAt(1).view.performClick();
        start.run("wait:2");
        AlertDialog menu = longPress(start, root, "Operations");
        System.out.println("GROUPMENU " + menu + " " + menu.isShowing());
        pick(start, menu, R.string.send_message);
        dumpFragments(((FragmentActivity) start.activity()).getSupportFragmentManager(), "");
    }

    private static void dumpFragments(FragmentManager fm, String indent) {
        for (Fragment f : fm.getFragments()) {
            System.out.println("FRAGMENT " + indent + f.getClass().getName() + " added=" + f.isAdded() + " visible=" + f.isVisible());
            if (f.isAdded()) {
                dumpFragments(f.getChildFragmentManager(), indent + "  ");
            }
        }
    }

    /** Picks the menu's item with that title as the user taps it. */
    private static void pick(AppStart start, AlertDialog menu, int title) throws Exception {
        ListAdapter items = menu.getListView().getAdapter();
        String wanted = start.activity().getString(title);
        for (int i = 0; i < items.getCount(); i++) {
            MenuItem item = (MenuItem) items.getItem(i);
            System.out.println("MENUITEM " + item.getGroupId() + " " + item.getItemId() + " " + item.getTitle());
            if (wanted.contentEquals(item.getTitle())) {
                org.robolectric.Shadows.shadowOf(menu).clickOnItem(i);
                start.run("wait:2");
                return;
            }
        }
        throw new AssertionError("no menu item " + wanted);
    }

    private static AlertDialog longPress(AppStart start, View root, String name) throws Exception {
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
}
