/*
 * Checks key handling in the image picker dialog on a soft-key flip phone profile. The test
 * activates with a message from uid 102 already queued, goes back from the call screen to the
 * contact list, moves two tabs right to the messages tab and opens that conversation; the soft key
 * guide's second soft key then opens the picker. keyWindow gives the window that receives keys, so
 * comparing it with the decor view shows that the picker holds the keys, and the back key must
 * close the picker while the route stays Compose.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.messaging.DpadImagePickerFragment;

import jp.kyocera.kcfp.util.KCfpSoftkeyGuide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The image picker by keys on the Kyocera keypad flip phone: in Bob's conversation the right soft
 * key opens the picker; a key pressed there is handled once (the picker stays and the key comes
 * back to it no more), and the back key closes the picker, over the conversation it leaves open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadImagePickerStartTest {

    @Test
    public void theBackKeyClosesThePicker() throws Exception {
        System.setProperty("start.device", "kyocera/E4831");
        try {
            AppStart start = DpadActivationMenuStartTest.toActivation();
            // The message is queued before activation, so it is already in the messages tab once
            // the account is active.
            start.server().sendMessage(102, new int[] {101}, "Hi Alice");
            start.run("type:STANDIN01");
            start.run("key:KEYCODE_DPAD_CENTER");
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            start.await(() -> "CallDetail".equals(nav.getCurrentDestination().getRoute()));
            // After activation the app is on the call screen; back returns to the contact list,
            // whose first focused row is Alice.
            start.run("key:KEYCODE_BACK");
            start.await(() -> "Alice Adams".equals(DpadTabListsStartTest.focusedRow(start)));
            // The first right key leads to the channel tab and the second to the messages tab,
            // where focus lands on the row showing the text.
            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> "ChannelList".equals(nav.getCurrentDestination().getRoute()));
            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> start.activity().getCurrentFocus() != null
                    && start.find(start.activity().getCurrentFocus(), "Hi Alice") != null);
            start.run("key:KEYCODE_DPAD_CENTER");
            start.await(() -> "Compose".equals(nav.getCurrentDestination().getRoute()));
            // The wait lets the compose screen settle before the soft key is pressed.
            start.run("wait:1");

            // The right soft key, as the phone's soft key guide reports it.
            KCfpSoftkeyGuide.getSoftkeyGuide(start.activity().getWindow()).performSoftkey(KCfpSoftkeyGuide.INDEX_SK2);
            start.await(() -> pickerShown(start));
            assertTrue("the image picker", pickerShown(start));
            View root = start.activity().getWindow().getDecorView();
            View picker = start.keyWindow(root);
            assertNotSame("the picker is the window on top", root, picker);

            // The picker must take this down key: the same window keeps the keys, so the picker
            // neither closes nor passes the key back to the conversation.
            start.run("key:KEYCODE_DPAD_DOWN");
            assertTrue("the picker stays", pickerShown(start));
            assertSame(picker, start.keyWindow(root));

            // Back closes only the dialog and leaves the route at Compose.
            start.run("key:KEYCODE_BACK");
            start.await(() -> !pickerShown(start));
            assertTrue("the picker is closed", !pickerShown(start));
            assertEquals("Compose", nav.getCurrentDestination().getRoute());
        } finally {
            System.clearProperty("start.device");
        }
    }

    /**
     * True only while the fragment is attached, has built its dialog and that dialog is showing; a
     * missing fragment or dialog gives false, so await can poll it both before the picker opens
     * and after it closes.
     */
    private static boolean pickerShown(AppStart start) {
        DpadImagePickerFragment picker = ImageMessageStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), DpadImagePickerFragment.class);
        return picker != null && picker.getDialog() != null && picker.getDialog().isShowing();
    }
}
