package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.core.common.GroupList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Recents tab's row menu of a group call (Bob's call to Operations, ended; his configuration
 * offers the default callee, Maintenance): "Set as default callee" makes Operations the default
 * callee, and "Send message" opens the compose screen for the group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class RecentsMenuStartTest {

    @Test
    public void aGroupCallsMenuSetsTheCalleeAndMessagesTheGroup() throws Exception {
        AppStart start = new AppStart();
        InCallStartTest.startGroupCall(start, "STANDIN02");
        RecentsStartTest.endCall(start);
        View root = start.activity().getWindow().getDecorView();
        start.await(() -> start.find(root, "Group: Operations") != null);

        AlertDialog menu = ListMenuActionsStartTest.longPress(start, root, "Group: Operations");
        ListMenuActionsStartTest.pick(start, menu, R.string.set_default_callee);
        start.await(() -> DefaultCalleeUseCase.getDefaultCallee().id == 201);
        assertTrue("a group is the default callee", DefaultCalleeUseCase.getDefaultCallee() instanceof GroupList.Entry);
        assertEquals("Operations", 201, DefaultCalleeUseCase.getDefaultCallee().id);

        menu = ListMenuActionsStartTest.longPress(start, root, "Group: Operations");
        ListMenuActionsStartTest.pick(start, menu, R.string.send_message);
        start.await(() -> ListMenuActionsStartTest.shown(start, "MessageComposeFragment"));
        assertTrue("the compose screen for the group", ListMenuActionsStartTest.shown(start, "MessageComposeFragment"));
    }
}
