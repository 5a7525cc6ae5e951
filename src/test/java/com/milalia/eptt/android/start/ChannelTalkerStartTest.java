package com.milalia.eptt.android.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CallManagerUseCase;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A user in channel mode (STANDIN03, carol) talks on Operations; Bob then talks there: Operations'
 * row follows the floor (Carol's "Talk now", then idle, Bob's name, idle again) and names Bob as he
 * takes the floor again. Carol then talks on Maintenance, whose call takes a second call slot:
 * Maintenance's call is on Maintenance's row (no row of an unknown channel, titled "null", beside it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class ChannelTalkerStartTest {

    @Test
    public void theChannelRowNamesItsTalker() throws Exception {
        AppStart start = new AppStart();
        View root = ChannelListStartTest.toChannels(start, "STANDIN03");
        // Carol's own talk (the row reads the PTT button's "Talk now"), idle, Bob's talk, idle.
        script(start, "click:next_button; wait:1; press:drawer_content_binding_view_10; wait:2");
        assertRow(start, root, "Operations: Talk now");
        script(start, "release:drawer_content_binding_view_10; wait:4");
        assertRow(start, root, "Operations: Push to talk");
        script(start, "talk:102:201:2; wait:1");
        assertRow(start, root, "Operations: Bob Brown");
        script(start, "wait:4");
        assertRow(start, root, "Operations: Push to talk");
        assertTrue(start.server().takeFloor(201, 102));
        start.await(() -> rows(start, root).contains("Operations: Bob"));
        // Maintenance's call, while Bob still talks on Operations.
        talk(start, root, "Maintenance");
        String rows = rows(start, root);
        assertTrue(rows, rows.contains("Operations: Bob"));
        assertFalse("a row of an unknown channel: " + rows, rows.contains("null:"));
    }

    private static void script(AppStart start, String script) throws Exception {
        for (String action : script.split(";")) {
            start.run(action.trim());
        }
    }

    private static void assertRow(AppStart start, View root, String row) {
        String rows = rows(start, root);
        assertTrue(rows, rows.contains(row));
    }

    private static void talk(AppStart start, View root, String channel) throws Exception {
        View row = ChannelListStartTest.row(start.find(root, channel));
        InCallStartTest.selectAndTalk(start, root, start.find(row, "next_button"), 2);
        start.await(() -> !CallManagerUseCase.isTransmitting());
    }

    /** The channel list's rows, each as its title and status line (the talker's name while someone talks). */
    private static String rows(AppStart start, View root) {
        RecyclerView list = (RecyclerView) ChannelListStartTest.row(start.find(root, "Operations")).getParent();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.title_text)).getText()).append(": ")
                    .append(((TextView) row.findViewById(R.id.subtitle_text)).getText()).append("; ");
        }
        return rows.toString();
    }
}
