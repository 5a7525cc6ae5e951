package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import app.data.messages.RecentsDatabase;
import app.injection.ServiceBinder;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.GroupCallEntry;
import com.milalia.eptt.android.fragment.RecentsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After activation the user starts a group call (the group tapped, push-to-talk held and let go),
 * then ends it with the in-call screen's "End call" item of the toolbar's menu: the call ends at
 * the server (the stand-in takes the client's cancel) and the call is in the recents store that
 * the Recents tab lists: a call of the group, under its name, started and ended by the user; the
 * screen is back on the Recents tab, which shows the call's row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class RecentsStartTest {

    @Test
    public void anEndedGroupCallShowsOnTheRecentsTab() throws Exception {
        AppStart start = new AppStart();
        InCallStartTest.startGroupCall(start);
        endCall(start);
        assertEquals("the call ended at the server", 1, start.server().endedCalls());

        // The ended call is in the recents store, which the Recents tab lists (RecentListUseCaseImpl).
        start.await(() -> recents().length > 0);
        BaseCallEntry[] recents = recents();
        assertEquals("one recent call", 1, recents.length);
        assertTrue(recents[0] instanceof GroupCallEntry);
        assertEquals("the group Operations", 201, ((GroupCallEntry) recents[0]).groupId);
        assertEquals("ended by the user (reason 2)", 2, recents[0].endReason);
        assertEquals("the group's name", "Operations", recents[0].groupName);
        assertTrue("the user's own call (mobile-originated)", recents[0].mobileOriginated);

        // The pager is back on the Recents tab (the recents list in the in-call screen's place),
        // whose list shows the ended call's row, titled with the group's name.
        start.run("wait:2");
        RecentsListFragment list = InCallStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), RecentsListFragment.class);
        assertNotNull("the Recents tab's list", list);
        assertTrue(list.isResumed());
        View entry = start.find(list.requireView(), "Group: Operations");
        assertNotNull("the ended call's row", entry);
        assertTrue("the row on the screen", entry.getGlobalVisibleRect(new Rect()));
        // The call widget goes with the call (it stayed, reading "Alert", over the Recents tab).
        assertFalse("the call widget after the call", start.activity().findViewById(R.id.button_keyboard).isShown());
    }

    /**
     * The user ends the call on the in-call screen: the screen's action bar (the toolbar on top,
     * whose overflow holds the options menu) offers End call; the user taps it and the call ends at
     * the server.
     */
    static void endCall(AppStart start) throws Exception {
        View root = start.activity().getWindow().getDecorView();
        start.await(() -> actionBarToolbar(root, R.id.call_option_end) != null);
        Toolbar toolbar = actionBarToolbar(root, R.id.call_option_end);
        assertNotNull("the screen's action bar", toolbar);
        MenuItem end = toolbar.getMenu().findItem(R.id.call_option_end);
        assertNotNull("the in-call screen's End call item", end);
        assertEquals("End call", String.valueOf(end.getTitle()));
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.call_option_end, 0));
        start.await(() -> start.server().endedCalls() > 0);
    }

    /** The recent calls as the recents store holds them, newest first. */
    static BaseCallEntry[] recents() {
        return ((RecentsDatabase) ServiceBinder.service.service.chatManager.recentCallsAdapter.first).getRecentCalls2();
    }

    /** The shown toolbar whose menu has the item (the activity's action bar). */
    static Toolbar actionBarToolbar(View view, int item) {
        if (view instanceof Toolbar && view.isShown() && ((Toolbar) view).getMenu().findItem(item) != null) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = actionBarToolbar(group.getChildAt(i), item);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
