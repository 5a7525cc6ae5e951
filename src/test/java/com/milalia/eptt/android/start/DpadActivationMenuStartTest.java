/*
 * Sets a process-wide property naming a keypad device, brings a first start to the activation
 * screen, presses the menu key with no view focused, and checks that the drawer opens with exactly
 * the visible screen-options items, in the order of three ScreenAction titles. toActivation drives
 * the permission screen on the way there, and find is a depth-first search for the first view of a
 * given class.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.navigation.ScreenAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * On the keypad phone's activation screen the menu key, pressed before any view has focus, opens
 * the drawer with the screen's own options: clear the activation code, quit and help (the IMEI
 * action stays hidden while no code is stored).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadActivationMenuStartTest {

    @Test
    public void theMenuKeyOpensTheActivationOptions() throws Exception {
        // Cleared in the finally block so that a failing assertion cannot leave the property set
        // for later tests in the same JVM.
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = toActivation();
            // Precondition of the case: the menu key must be handled while no view holds focus.
            assertNull("no view has focus yet", start.activity().getCurrentFocus());
            start.run("key:KEYCODE_MENU");
            DrawerLayout drawer = find(start.activity().getWindow().getDecorView(), DrawerLayout.class);
            start.await(() -> drawer.isDrawerOpen(GravityCompat.START));
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));

            Menu menu = find(drawer, NavigationView.class).getMenu();
            List<String> options = new ArrayList<>();
            // Only visible items of the screen-options group count, kept in menu order, so hidden
            // or other-group items cannot change the result.
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.getGroupId() == R.id.groupScreenOptions && item.isVisible()) {
                    options.add(String.valueOf(item.getTitle()));
                }
            }
            List<String> expected = new ArrayList<>();
            for (ScreenAction action : Arrays.asList(ScreenAction.ClearActivationCode, ScreenAction.Quit, ScreenAction.Help)) {
                expected.add(start.activity().getString(action.getTitle()));
            }
            // List equality checks titles and their order, and fails on any extra or missing
            // visible option.
            assertEquals(expected, options);
        } finally {
            System.clearProperty("start.device");
        }
    }

    /**
     * A first start on the keypad phone: the d-pad activity from the launcher, the permission
     * screen allowed, then the activation screen once its code field shows.
     */
    static AppStart toActivation() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.run("wait:1");
        start.run("relaunch");
        View root = start.activity().getWindow().getDecorView();
        // OK is awaited before clicking because the permission screen may show after relaunch
        // returns.
        start.await(() -> start.find(root, "OK") != null);
        start.run("click:OK");
        start.run("allow");
        // Returns only once the activation button's text is on screen, so callers start from the
        // activation screen.
        start.await(() -> start.find(root, "Activate") != null);
        return start;
    }

    /**
     * Checks the view itself before its children, walks children in index order depth-first and
     * returns the first match at any depth; a view that is neither a match nor a ViewGroup ends
     * its branch, and null means no match anywhere.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
