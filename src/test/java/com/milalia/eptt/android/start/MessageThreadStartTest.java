package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.messages.MessageDatabase;
import app.injection.ServiceBinder;
import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.service.MessageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A conversation longer than a page (Bob sent 30 texts before activation; the compose screen loads
 * 20 at a time): the rows it shows are marked read as they are bound, and scrolling the list
 * recycles received rows without a fault, and pulling the list down at its top pages in the older texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class MessageThreadStartTest {
    private static final int ALICE = 101;
    private static final int BOB = 102;
    private static final int TEXTS = 30;

    @Test
    public void shownRowsAreReadAndPullingDownLoadsTheOlderTexts() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        for (int i = 1; i <= TEXTS; i++) {
            start.server().sendMessage(BOB, new int[] {ALICE}, "Bob " + i);
        }
        start.activate();
        View root = start.activity().getWindow().getDecorView();
        start.await(() -> messages().length == TEXTS);
        assertEquals("nothing read before the conversation is open", TEXTS, unread());

        // The messages tab's row shows one of Bob's texts (sent within the same second).
        ((com.google.android.material.tabs.TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(2).view.performClick();
        start.await(() -> rowText(root) != null);
        MessageComposeStartTest.openConversation(start, root, rowText(root));
        start.await(() -> MessageComposeStartTest.conversation(root) != null
                && MessageComposeStartTest.conversation(root).getAdapter().getItemCount() > 0);
        RecyclerView list = MessageComposeStartTest.conversation(root);
        int firstPage = list.getAdapter().getItemCount();
        assertTrue("one page first: " + firstPage, firstPage < TEXTS);
        start.await(() -> unread() < TEXTS);
        assertTrue("the shown rows are read", unread() < TEXTS);

        // The user scrolls the list both ways (received rows are recycled: ThreadAdapter.onViewRecycled
        // found no unread-bar group and threw), then at its top pulls it down for the older texts.
        list.scrollBy(0, -20000);
        start.run("wait:1");
        list.scrollBy(0, 20000);
        start.run("wait:1");
        list.scrollBy(0, -20000);
        start.run("wait:1");
        View pull = list;
        while (!(pull instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout)) {
            pull = (View) pull.getParent();
        }
        long t = android.os.SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 1000; y += 60) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1100, android.view.MotionEvent.ACTION_UP, x, 1000, 0));
        start.await(() -> list.getAdapter().getItemCount() == TEXTS);
    }

    /** The text of a shown view that is one of Bob's texts, or null. */
    private static String rowText(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().matches("Bob \\d+")) {
            return ((android.widget.TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String found = rowText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The conversation of Alice and Bob in the message store. */
    private static Message2[] messages() {
        if (ServiceBinder.service == null || ServiceBinder.service.service.chatManager.messageCache == null) {
            return new Message2[0];
        }
        MessageCache cache = ServiceBinder.service.service.chatManager.messageCache;
        long cid = cache.database.getContextIdFor(MessageDatabase.contextKey(new int[] {ALICE, BOB}));
        return cid < 0 ? new Message2[0] : cache.getMessagesByContext2(cid, 0, 2 * TEXTS, true);
    }

    /** How many of its messages the store holds unread (status 0). */
    private static int unread() {
        int n = 0;
        for (Message2 m : messages()) {
            if (m.status == 0) {
                n++;
            }
        }
        return n;
    }
}
