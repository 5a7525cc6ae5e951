package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.milalia.eptt.android.R;

import app.call.CallInstance;
import app.injection.ServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * A long press on a contact's row opens the contact's context menu with the contact actions the
 * contact list's menu builds; its "Alert call" calls the contact (an adhoc alert call), and a
 * contact's "Voice call" calls the contact's phone number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ContactMenuStartTest {

    @Test
    public void aLongPressOnAContactShowsItsActions() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        // A contact with a phone number (Erin): "Voice call" calls the number (the CALL intent).
        AlertDialog erin = ListMenuActionsStartTest.longPress(start, start.activity().getWindow().getDecorView(), "Erin Evans");
        ListAdapter erinItems = erin.getListView().getAdapter();
        for (int i = 0; i < erinItems.getCount(); i++) {
            if (start.activity().getString(R.string.voice_call).contentEquals(((MenuItem) erinItems.getItem(i)).getTitle())) {
                org.robolectric.Shadows.shadowOf(erin).clickOnItem(i);
            }
        }
        Intent call = org.robolectric.Shadows.shadowOf(start.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+44 20 7946 0105", String.valueOf(call.getData()));
        start.run("wait:1");

        View name = start.find(start.activity().getWindow().getDecorView(), "Bob Brown");
        View row = name;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.performLongClick());
        start.run("wait:1");
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the context menu", menu);
        List<String> titles = ListMenuActionsStartTest.titles(menu);
        // Blocking, an alert call and a message to the contact (the menu's items enabled for a
        // contact of this configuration: no channels, messaging on).
        for (int title : new int[] {R.string.menu_contact_block, R.string.alert_call, R.string.send_message}) {
            assertTrue(titles.toString(), titles.contains(start.activity().getString(title)));
        }

        // The alert call: an adhoc call of type 1 to the contact.
        ListMenuActionsStartTest.pick(start, menu, R.string.alert_call);
        java.util.List<CallInstance> calls = ServiceBinder.service.service.chatManager.callManager.callBridge.activeCalls;
        start.await(() -> !calls.isEmpty() && calls.get(0).callData != null);
        assertEquals(102, calls.get(0).getPeerId());
        assertEquals(1, calls.get(0).callData.inviteType);
    }
}
