package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * After activation by keys on the keypad phone, the back key leads to the contacts tab, whose
 * first row has the key focus; the down key moves it to the next contact, the right key goes to
 * the channels tab (its first row focused) and down moves on there too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadTabListsStartTest {

    @Test
    public void theKeysMoveThroughTheTabLists() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = toContacts();
            NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
            assertEquals("ContactList", nav.getCurrentDestination().getRoute());
            assertEquals("Alice Adams", focusedRow(start));

            start.run("key:KEYCODE_DPAD_DOWN");
            assertEquals("Bob Brown", focusedRow(start));

            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> "Maintenance".equals(focusedRow(start)));
            assertEquals("ChannelList", nav.getCurrentDestination().getRoute());
            assertEquals("Maintenance", focusedRow(start));
            start.run("key:KEYCODE_DPAD_DOWN");
            assertEquals("Operations", focusedRow(start));
        } finally {
            System.clearProperty("start.device");
        }
    }

    /**
     * A first start on the keypad phone activated by keys (the code typed, the centre key): the
     * call screen comes up, and the back key leads to the contacts, the first one focused.
     */
    static AppStart toContacts() throws Exception {
        AppStart start = DpadActivationMenuStartTest.toActivation();
        start.run("type:STANDIN01");
        start.run("key:KEYCODE_DPAD_CENTER");
        NavController nav = Navigation.findNavController(start.activity(), R.id.main_nav_host_fragment);
        start.await(() -> "CallDetail".equals(nav.getCurrentDestination().getRoute()));
        start.run("key:KEYCODE_BACK");
        start.await(() -> "Alice Adams".equals(focusedRow(start)));
        return start;
    }

    /** The first text the focused view shows (a list row's name), or null. */
    static String focusedRow(AppStart start) {
        return firstText(start.activity().getCurrentFocus());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
