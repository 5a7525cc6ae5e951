package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A text another user sends while the app runs (STANDIN18: Bob's, a few seconds after the first
 * message sync) brings the new-message notification; its view action opens the conversation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MessageNotificationStartTest {

    @Test
    public void theNotificationOpensTheConversation() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate("STANDIN18");
        NotificationManager manager = start.activity().getSystemService(NotificationManager.class);
        start.await(() -> shadowOf(manager).getNotification(2) != null);
        Notification notification = shadowOf(manager).getNotification(2);
        assertNotNull("the new message's notification", notification);

        Notification.Action view = null;
        for (Notification.Action action : notification.actions) {
            if ("com.milalia.eptt.android.intent.action.VIEW_MSG".equals(
                    shadowOf(action.actionIntent).getSavedIntent().getAction())) {
                view = action;
            }
        }
        assertNotNull("its view action", view);
        view.actionIntent.send();
        start.await(() -> conversationShows(start, "Are you on site?"));
        assertTrue("the conversation with the text", conversationShows(start, "Are you on site?"));
    }

    /** Whether the screen on top (the activity the intent opened) shows the conversation with that text. */
    private static boolean conversationShows(AppStart start, String text) {
        View list = MessageComposeStartTest.conversation(start.activity().getWindow().getDecorView());
        return list != null && start.find(list, text) != null;
    }
}
