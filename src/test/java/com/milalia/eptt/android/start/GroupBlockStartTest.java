package com.milalia.eptt.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.milalia.eptt.android.R;

import app.injection.ServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group-list user whose groups may be blocked (the stand-in's STANDIN02, bob): a group row's
 * menu blocks the group (confirmed), the block reaches the server, whose group list then has it
 * blocked, and the row's menu offers to unblock it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class GroupBlockStartTest {

    @Test
    public void aGroupRowsMenuBlocksTheGroup() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN02");
        View root = start.activity().getWindow().getDecorView();
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(1).view.performClick();
        start.run("wait:2");

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Operations"), R.string.block_group);
        Dialog confirm = ShadowDialog.getLatestDialog();
        start.find(confirm.getWindow().getDecorView(), start.activity().getString(R.string.YES)).performClick();
        start.await(() -> start.server().hasBlockedGroup(102, 201));
        assertTrue("the block reached the server", start.server().hasBlockedGroup(102, 201));
        start.await(() -> ServiceBinder.service.service.chatManager.groups.getEntryById(201).blocked);
        java.util.List<String> titles = ListMenuActionsStartTest.titles(ListMenuActionsStartTest.offering(start, root, "Operations", R.string.unblock_group));
        assertTrue(titles.toString(), titles.contains(start.activity().getString(R.string.unblock_group)));
    }
}
