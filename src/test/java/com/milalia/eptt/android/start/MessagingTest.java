package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.injection.ServiceBinder;
import com.google.gson.JsonObject;
import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.MessageCache;
import app.data.messages.MessageDatabase;
import com.milalia.eptt.android.viewmodel.MessageComposeViewModel;
import com.milalia.eptt.core.common.ContactList;
import messaging.MessageWebserviceCall;
import messaging.MessagingManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Messaging once the app has activated and registered against the server stand-in: a message that
 * another user sent to this one comes with the client's first message sync and is in the
 * conversation's message list; the compose screen's view model (from the activity's own view
 * model factory) sends a text to that contact, which the client stores and the stand-in receives;
 * an empty text is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MessagingTest {
    private static final int ALICE = 101;
    private static final int BOB = 102;
    /** The stand-in's group Maintenance: Alice and Bob. */
    private static final int MAINTENANCE = 202;

    private AppStart start;

    /** Boots the app, then activates it with the stand-in's code as the user does on the activation screen. */
    private ESChatManager activate() throws Exception {
        for (String action : new String[] {"wait:1", "click:OK", "allow", "wait:1", "type:STANDIN01", "click:Activate"}) {
            start.run(action);
        }
        start.await(() -> ServiceBinder.service != null && ServiceBinder.service.service.chatManager.messageCache != null
                && ServiceBinder.service.service.chatManager.recentCallsAdapter != null
                && ServiceBinder.service.service.chatManager.core.listController.contactList != null);
        ESChatManager manager = ServiceBinder.service.service.chatManager;
        assertNotNull("the message store opens once messaging is on", manager.messageCache);
        assertNotNull("and the recents store beside it", manager.recentCallsAdapter);
        return manager;
    }

    private static ContactList.Entry contact(ESChatManager manager, int uid) {
        for (Object o : manager.core.listController.contactList.entries) {
            ContactList.Entry e = (ContactList.Entry) o;
            if (e.id == uid) {
                return e;
            }
        }
        return null;
    }

    /**
     * The conversation of this user and {@code uid} as the message list reads it (MessageUseCaseImpl:
     * the context of the two users, then its messages from the message cache).
     */
    private static Message2[] conversation(MessageCache cache, int uid) {
        long cid = cache.database.getContextIdFor(MessageDatabase.contextKey(new int[] {ALICE, uid}));
        return cid < 0 ? new Message2[0] : cache.getMessagesByContext2(cid, 0, 20, true);
    }

    /**
     * One conversation (the service's threads and the app's statics allow one start per JVM): Bob's
     * text arrives with the first message sync and is in the conversation's message list; Alice
     * answers it from the compose screen's view model, where an empty text is not sent; a group
     * message whose header in the server's message list names no receivers is kept all the same.
     */
    @Test
    public void aMessageFromBobArrivesAndTheComposedAnswerIsSent() throws Exception {
        start = new AppStart();
        start.boot();
        // Bob sends Alice a text from his own handset before she activates this one.
        int received = start.server().sendMessage(BOB, new int[] {ALICE}, "Hi Alice");
        ESChatManager manager = activate();
        start.await(() -> {
            Message2[] list = conversation(manager.messageCache, BOB);
            return list.length > 0 && list[0].text != null;
        });
        Message2[] list = conversation(manager.messageCache, BOB);
        assertEquals(1, list.length);
        assertEquals(received, list[0].mid);
        assertEquals("Hi Alice", list[0].text);

        MessageComposeViewModel compose =
                new ViewModelProvider((ComponentActivity) start.activity()).get(MessageComposeViewModel.class);
        compose.initAdhocMessageThread(new ArrayList<>(List.of(contact(manager, BOB))));
        compose.processMessageEvent("", (List<?>) null);
        compose.processMessageEvent("Hello Bob", (List<?>) null);
        start.await(() -> start.server().keptMessage(received + 1) != null && conversation(manager.messageCache, BOB).length > 1);
        JsonObject sent = start.server().keptMessage(received + 1);
        assertNotNull("the stand-in received the answer", sent);
        assertTrue(sent.get("text").getAsString().contains("Hello Bob"));
        assertEquals(BOB, sent.getAsJsonArray("toUids").get(0).getAsInt());
        assertEquals(ALICE, sent.get("fromUid").getAsInt());
        assertNull("the empty text was not sent", start.server().keptMessage(received + 2));
        assertEquals("the client keeps the answer in the conversation", 2, conversation(manager.messageCache, BOB).length);

        // The server's message list names Bob's message to Maintenance without its receivers: the
        // client keeps it, in the group's conversation (the reply as the message service answers it).
        MessagingManager mm = manager.core.messageManager;
        MessageWebserviceCall sync = new MessageWebserviceCall(mm, "", received + 1);
        sync.transactionId = 0;
        int groupMid = received + 10;
        mm.responseRetrier.onResponse(sync, ("{\"success\": {\"total\": 1, \"unopened\": 1, \"hasMore\": false, \"messages\": [{\"mid\": "
                + groupMid + ", \"fromUid\": " + BOB + ", \"toGid\": " + MAINTENANCE + ", \"toGroup\": \"Maintenance\", \"timestamp\": "
                + start.server().keptMessage(received).get("timestamp").getAsLong()
                + ", \"summary\": \"Hi all\", \"content\": [{\"type\": \"text/plain\"}]}]}}").getBytes(StandardCharsets.UTF_8));
        start.await(() -> manager.messageCache.database.getMessageByMid(groupMid) != null);
        long group = manager.messageCache.database.getContextIdFor(MessageDatabase.groupKey(null, MAINTENANCE));
        Message2[] groupList = group < 0 ? new Message2[0] : manager.messageCache.getMessagesByContext2(group, 0, 20, true);
        assertEquals("the group message without receivers is in the group's conversation", 1, groupList.length);
        assertEquals(groupMid, groupList[0].mid);
    }
}
