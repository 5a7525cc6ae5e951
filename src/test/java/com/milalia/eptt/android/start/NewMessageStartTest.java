package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A text another user sends while the app runs (STANDIN18: Bob texts Alice a few seconds after
 * her client's first message sync; the server tells the client of it) shows in the messages tab,
 * and its row opens the conversation with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class NewMessageStartTest {

    @Test
    public void aTextSentWhileTheAppRunsShows() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN18");
        View root = start.activity().getWindow().getDecorView();

        MessageComposeStartTest.openConversation(start, root, "Are you on site?");
        assertNotNull("the text in the conversation",
                start.find(MessageComposeStartTest.conversation(root), "Are you on site?"));
    }
}
