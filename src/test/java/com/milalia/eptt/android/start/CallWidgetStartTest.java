package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;
import com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * In channel mode (the stand-in's STANDIN03) the user selects the channel Operations for talking
 * and holds the push-to-talk button; a tap on the call widget expands it, and the expanded call
 * widget lists the active channels: the call's channel, not a channel without a call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class CallWidgetStartTest {

    @Test
    public void theExpandedCallWidgetListsTheActiveChannels() throws Exception {
        AppStart start = new AppStart();
        View root = ChannelListStartTest.toChannels(start, "STANDIN03");
        View row = ChannelListStartTest.row(start.find(root, "Operations"));
        InCallStartTest.selectAndTalk(start, root, start.find(row, "next_button"), 3);
        ESChatWidget widget = root.findViewById(R.id.button_keyboard);
        start.await(() -> widget.getMode().getClickableToExpand());
        start.run("click:es_title");
        start.await(() -> expanded(start) != null && start.find(expanded(start), "Operations") != null);
        assertNotNull("the expanded call widget", expanded(start));
        assertNotNull("the call's channel", start.find(expanded(start), "Operations"));
        assertNull("a channel without a call", start.find(expanded(start), "Maintenance"));
    }

    /** The expanded call widget's view, while it is there. */
    private static View expanded(AppStart start) {
        ExpandedCallWidgetFragment fragment = InCallStartTest.find(
                ((FragmentActivity) start.activity()).getSupportFragmentManager(), ExpandedCallWidgetFragment.class);
        return fragment == null ? null : fragment.getView();
    }
}
