/*
 * Activates as STANDIN02, then long-presses Alice Adams twice, picking a different menu item each
 * time, and reads the chat manager's default callee after each pick: first the contact with id
 * 101, then none at all.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.service.ESChatManager;

import app.injection.ServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user whose configuration shows the default callee (the stand-in's STANDIN02, bob: group 202):
 * a contact's menu makes the contact the default callee, and then clears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class DefaultCalleeMenuStartTest {

    @Test
    public void theContactMenuSetsAndClearsTheDefaultCallee() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN02");
        View root = start.activity().getWindow().getDecorView();
        // Taken once, after activation, so both checks below read the same manager instance.
        ESChatManager manager = ServiceBinder.service.service.chatManager;

        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Alice Adams"), R.string.menu_group_call);
        // The callee is read straight after the pick with no wait, so this check relies on the
        // pick having already settled.
        assertEquals("Alice is the default callee", 101, manager.getDefaultCallee().id);

        // A new long press opens the menu again for the second pick.
        ListMenuActionsStartTest.pick(start, ListMenuActionsStartTest.longPress(start, root, "Alice Adams"), R.string.menu_group_map);
        assertNull("no default callee", manager.getDefaultCallee());
    }
}
