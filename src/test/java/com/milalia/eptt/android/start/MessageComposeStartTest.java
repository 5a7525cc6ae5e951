package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import app.channellist.adapter.ThreadAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Messages on the touch screen: Bob's text (sent from his handset before activation) shows in his
 * row of the messages tab; a tap on the row opens the conversation, where the send button sends
 * nothing while the text field is empty, and sends the typed answer to the server stand-in; the
 * conversation's list shows Bob's text in its row, and the sent text's row once the stand-in took it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MessageComposeStartTest {

    @Test
    public void bobsTextShowsAndTheTypedAnswerIsSent() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        int received = start.server().sendMessage(102, new int[] {101}, "Hi Alice");
        start.activate();
        View root = start.activity().getWindow().getDecorView();

        openConversation(start, root, "Hi Alice");

        start.run("click:Send");
        start.run("wait:2");
        assertNull("an empty message is not sent", start.server().keptMessage(received + 1));

        // The compose screen's text field (the binding's view 18).
        start.find(root, "content_screen_full_binding_view_18").requestFocus();
        start.run("type:Hello Bob");
        start.run("click:Send");
        start.await(() -> start.server().keptMessage(received + 1) != null);
        JsonObject sent = start.server().keptMessage(received + 1);
        assertNotNull("the stand-in received the answer", sent);
        assertTrue(sent.get("text").getAsString().contains("Hello Bob"));
        assertEquals(102, sent.getAsJsonArray("toUids").get(0).getAsInt());

        // The conversation's list shows Bob's text in its row.
        assertNotNull("the received text in the conversation", start.find(conversation(root), "Hi Alice"));

        // The sent text joins the conversation: its row shows it, under the mid the stand-in gave
        // it once the server took it (the sending copy's temporary id is replaced).
        start.await(() -> start.find(conversation(root), "Hello Bob") != null && sentRow(root, received + 1));
        assertNotNull("the sent text in the conversation", start.find(conversation(root), "Hello Bob"));
        assertTrue("the sent row has the stand-in's mid", sentRow(root, received + 1));
    }

    /** Whether the conversation's list holds the message with that mid. */
    static boolean sentRow(View root, long mid) {
        RecyclerView list = conversation(root);
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemId(i) == mid) {
                return true;
            }
        }
        return false;
    }

    /** The conversation's message list (the list whose adapter is the thread adapter). */
    static RecyclerView conversation(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ThreadAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = conversation(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The user opens the messages tab (the third: contacts, groups, messages) and taps the
     * conversation whose row shows that text; the compose screen shows.
     */
    static void openConversation(AppStart start, View root, String text) throws Exception {
        // The messages tab (the third: contacts, groups, messages).
        start.await(() -> start.find(root, "drawer_content_binding_view_2") != null);
        TabLayout tabs = (TabLayout) start.find(root, "drawer_content_binding_view_2");
        tabs.getTabAt(2).view.performClick();
        start.await(() -> start.find(root, text) != null);
        View row = start.find(root, text);
        assertNotNull("the text in the messages tab", row);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        start.await(() -> start.find(root, "btn_send") != null);
    }
}
