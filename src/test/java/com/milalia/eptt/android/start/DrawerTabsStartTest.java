/*
 * Boots the app into its touch UI, activates it, clicks OK and allow, and then opens five tabs
 * through the drawer. For each menu item the drawer is opened by its button's description and the
 * item is clicked by its title, and the test waits for the ViewPager2 to reach the expected page.
 * Each item's menu order is asserted to equal that page, so the drawer's ordering and the pager's
 * pages must stay in step.
 */
package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.MenuItem;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.milalia.eptt.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The drawer lists the tab screen's tabs (contacts, groups, messages, map, recents): a tap on
 * each item opens its tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = {PlayServicesStandIn.class, KeyguardStandIn.class},
        instrumentedPackages = PlayServicesStandIn.PACKAGE)
public class DrawerTabsStartTest {

    @Test
    public void eachDrawerTabItemOpensItsTab() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        start.run("click:OK");
        start.run("allow");
        start.run("wait:2");
        View root = start.activity().getWindow().getDecorView();
        NavigationView drawer = root.findViewById(R.id.drawer_content_binding_view_11);
        ViewPager2 pager = (ViewPager2) start.find(root, "drawer_content_binding_view_5");
        assertEquals("the contacts tab first", 0, pager.getCurrentItem());
        // The two arrays are parallel, pairing map with 3, message with 2, nearby with 1, mfb with
        // 4 and enterprise contacts with 0. Starting from page 0, each step lands on a different
        // page than the one before.
        int[] tabs = {R.id.nav_map, R.id.nav_message, R.id.nav_nearby, R.id.nav_mfb, R.id.nav_enterprise_contacts};
        int[] positions = {3, 2, 1, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            MenuItem item = drawer.getMenu().findItem(tabs[i]);
            assertNotNull("the drawer's tab item", item);
            assertEquals(positions[i], item.getOrder());
            // The drawer is opened again in every round, before its item is looked up by title and
            // clicked.
            start.run("click:Open navigation drawer");
            start.run("wait:1");
            start.run("click:" + item.getTitle());
            int position = positions[i];
            // The page change is awaited because the pager may move after the click returns.
            start.await(() -> pager.getCurrentItem() == position);
            assertEquals(item.getTitle() + " opens its tab", position, pager.getCurrentItem());
        }
    }
}
