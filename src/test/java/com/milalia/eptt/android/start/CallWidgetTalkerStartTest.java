package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.eschatwidget.ESChatWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * In the user's group call (Operations, started from the group tab), bob takes the floor at the
 * stand-in: the call widget's title names him, its subtitle still names the call's group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class CallWidgetTalkerStartTest {

    @Test
    public void theCallWidgetNamesAnotherTalker() throws Exception {
        AppStart start = new AppStart();
        InCallStartTest.startGroupCall(start);
        start.await(() -> InCallStartTest.inCallScreenShown(start));
        View root = start.activity().getWindow().getDecorView();
        ESChatWidget widget = root.findViewById(R.id.button_keyboard);
        TextView title = widget.findViewById(R.id.es_title);

        assertTrue(start.server().takeFloor(201, 102));
        start.await(() -> title.getText().toString().equals("Bob Brown"));
        assertEquals("the talker on the call widget", "Bob Brown", title.getText().toString());
        // The call widget shows off the in-call screen: on the Groups tab.
        ((TabLayout) start.find(root, "drawer_content_binding_view_2")).getTabAt(1).view.performClick();
        start.await(() -> !InCallStartTest.inCallScreenShown(start) && start.find(widget, "Bob Brown") != null
                && start.find(widget, "Operations") != null);
        assertNotNull("the talker on the call widget", start.find(widget, "Bob Brown"));
        assertNotNull("the call's group on the call widget", start.find(widget, "Operations"));
    }
}
