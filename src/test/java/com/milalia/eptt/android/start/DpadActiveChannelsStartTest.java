package com.milalia.eptt.android.start;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The channel list's drawer options by keys on the keypad phone: on the channels, the drawer's
 * "Show active group" leaves only the pinned and active channels (none, with no call), and then
 * its "Show all groups" brings all of them back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DpadActiveChannelsStartTest {

    @Test
    public void theDrawerShowsTheActiveOrAllChannels() throws Exception {
        System.setProperty("start.device", "britetia/xp5800");
        try {
            AppStart start = DpadTabListsStartTest.toContacts();
            start.run("key:KEYCODE_DPAD_RIGHT");
            start.await(() -> "Maintenance".equals(DpadTabListsStartTest.focusedRow(start)));
            int all = channels(start);

            DpadSettingsStartTest.pickFromDrawer(start, R.string.action_show_active_group);
            start.await(() -> channels(start) == 0);
            assertEquals("no channel is pinned or active", 0, channels(start));
            start.run("wait:1");

            DpadSettingsStartTest.pickFromDrawer(start, R.string.action_show_all_groups);
            start.await(() -> channels(start) == all);
            assertEquals(all, channels(start));
        } finally {
            System.clearProperty("start.device");
        }
    }

    private static int channels(AppStart start) {
        DpadChannelsFragment list = InCallStartTest.find(((FragmentActivity) start.activity()).getSupportFragmentManager(), DpadChannelsFragment.class);
        return list.viewAdapter.getItemCount();
    }
}
