package com.milalia.eptt.android.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.channellist.adapter.PermissionListAdapter;
import app.permission.PermissionItemData;

import com.google.android.material.navigation.NavigationView;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.fragment.PermissionListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * On the phone (the touch activity) the settings' items that open another screen open it: the PTT
 * button setting (General) and, back on the settings, the permission list (Advanced), whose rows
 * show each permission's state by its icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class SettingsPagesStartTest {

    @Test
    public void theSettingsItemsOpenTheirScreens() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        FragmentActivity activity = (FragmentActivity) start.activity();
        View root = openSettingsGroup(start, "General");
        tapRow(start, root, "PTT button");
        start.run("wait:2");
        start.run("print");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.app_settings_frame) instanceof PTTButtonSettingFragment);
        assertNotNull(start.find(root, "Bluetooth LE PTT button"));

        // Back closes the settings' group beneath, then leaves the PTT button screen.
        start.run("back");
        start.run("back");
        start.run("wait:1");
        openGroup(start, root, "Advanced");
        start.run("click:Permissions");
        start.run("wait:2");
        start.run("print");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.app_settings_frame) instanceof PermissionListFragment);

        // Each permission's row draws the icon of its state (the number PermissionCheckKt.getIconResId
        // gives it, by which the page keys its icons), a granted permission's apart from a denied
        // one's: the rows on the screen, then those at the list's end.
        RecyclerView list = activity.getSupportFragmentManager().findFragmentById(R.id.app_settings_frame)
                .requireView().findViewById(R.id.toolbar_list_binding_view_5);
        Map<Boolean, Set<Integer>> art = new HashMap<>();
        rowIcons(start, list, art);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        start.run("wait:1");
        start.run("print");
        rowIcons(start, list, art);
        assertTrue("granted and denied rows: " + art, art.containsKey(true) && art.containsKey(false));
        assertTrue("granted apart from denied: " + art, Collections.disjoint(art.get(true), art.get(false)));
    }

    /** Checks that each permission row shown draws an icon; the icons' art by the rows' allowed state. */
    private static void rowIcons(AppStart start, RecyclerView list, Map<Boolean, Set<Integer>> art) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            PermissionItemData row = (PermissionItemData) ((PermissionListAdapter) list.getAdapter()).items.get(list.getChildAdapterPosition(child));
            if (row.statusImageResId >= 0) {
                ImageView icon = child.findViewById(R.id.item_row_binding_view_1);
                String name = start.activity().getString(row.permissionId.getNameResId());
                assertNotNull("the icon of " + name, icon.getDrawable());
                assertTrue("the icon of " + name + " drawn", icon.getWidth() > 0 && icon.getHeight() > 0);
                art.computeIfAbsent(row.allowed, k -> new HashSet<>()).add(shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
    }

    /** Opens the drawer's Settings and, in the settings, the group titled {@code group}; the window's root. */
    static View openSettingsGroup(AppStart start, String group) throws Exception {
        View root = start.activity().getWindow().getDecorView();
        start.run("click:Open navigation drawer");
        start.run("wait:1");
        NavigationView drawer = root.findViewById(R.id.drawer_content_binding_view_11);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_settings, 0));
        start.run("wait:2");
        openGroup(start, root, group);
        return root;
    }

    /** A tap on the settings' group header titled {@code group}. */
    static void openGroup(AppStart start, View root, String group) throws Exception {
        tapRow(start, root, group);
        start.run("wait:1");
    }

    /** A tap on the list row that shows {@code title}. */
    static void tapRow(AppStart start, View root, String title) throws Exception {
        row(start, root, title).performClick();
    }

    /** The list row that shows {@code title} (the last, below a category of that title). */
    static View row(AppStart start, View root, String title) {
        View row = start.find(root, title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (start.find(list.getChildAt(i), title) != null) {
                return list.getChildAt(i);
            }
        }
        return row;
    }
}
