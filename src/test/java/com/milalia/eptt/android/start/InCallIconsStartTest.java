package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;
import com.milalia.eptt.android.fragment.MessageComposeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The in-call screen's icons: while the user talks in a group call of Operations (STANDIN07, whose
 * calls are recorded, sees the talk icon), a tap on the talk icon opens the audio path widget; a
 * tap on the message icon opens the compose screen for the call's group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class InCallIconsStartTest {

    @Test
    public void theInCallIconsOpenTheAudioPathsAndTheComposeScreen() throws Exception {
        AppStart start = new AppStart();
        InCallStartTest.startGroupCall(start, "STANDIN07");
        start.await(() -> InCallStartTest.inCallScreenShown(start));
        FragmentActivity activity = (FragmentActivity) start.activity();
        View root = activity.getWindow().getDecorView();

        start.run("press:drawer_content_binding_view_10");
        start.await(() -> start.find(root, "AudioIcon") != null);
        start.run("click:AudioIcon");
        start.await(() -> InCallStartTest.find(activity.getSupportFragmentManager(), AudioPathWidgetFragment.class) != null
                && start.find(root, "Speaker") != null);
        assertNotNull("the audio path widget", InCallStartTest.find(activity.getSupportFragmentManager(), AudioPathWidgetFragment.class));
        assertNotNull("its paths", start.find(root, "Speaker"));
        start.run("release:drawer_content_binding_view_10");
        start.run("wait:2");

        start.run("click:ChangeIcon");
        start.await(() -> composeShown(activity));
        assertTrue("the compose screen", composeShown(activity));
        MessageComposeFragment compose = InCallStartTest.find(activity.getSupportFragmentManager(), MessageComposeFragment.class);
        assertNotNull("for the call's group", start.find(compose.getView(), "Operations"));
    }

    private static boolean composeShown(FragmentActivity activity) {
        MessageComposeFragment compose = InCallStartTest.find(activity.getSupportFragmentManager(), MessageComposeFragment.class);
        return compose != null && compose.isResumed() && compose.getView() != null && compose.getView().isShown();
    }
}
