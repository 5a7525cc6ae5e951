package ui.menu;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.viewmodel.TabViewModel;
import com.milalia.eptt.core.common.Configuration;
import com.taitradio.eptt.android.ui.PttActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The drawer's tab menu the tab screen shows (TabViewModel.menuConfig, built by the graph's
 * ViewPagerManager through the menu configurators): only the tabs the configuration turns on are
 * listed, their positions count the listed tabs only, and a configuration change re-lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuStateTest {

    private static void assertEntry(int menuId, int position, DrawerTabMenu entry) {
        assertEquals(menuId, entry.menuId);
        assertEquals(position, entry.menuPosition);
        assertEquals(true, entry.show);
    }

    @Test
    public void onlyConfiguredTabsAreListedAndTheirPositionsCloseUpWhenOneGoes() {
        PttActivity activity = Robolectric.buildActivity(PttActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Configuration config = new Configuration();
        config.featureKeys[11] = true; // contacts tab
        config.featureKeys[12] = true; // groups tab
        activity.getCommonUseCase().configurationManager.storeConfig(config);
        TabViewModel tabs = new ViewModelProvider(activity, activity.getDefaultViewModelProviderFactory()).get(TabViewModel.class);
        ViewPagerManager pager = activity.getVpm();

        pager.refreshFragmentStates(true);
        ShadowLooper.idleMainLooper();
        List<DrawerTabMenu> menu = tabs.getMenuConfig().getValue();
        assertEquals(2, menu.size());
        assertEntry(R.id.nav_enterprise_contacts, 0, menu.get(0));
        assertEntry(R.id.nav_nearby, 1, menu.get(1));

        config.featureKeys[11] = false;
        pager.refreshFragmentStates(true);
        ShadowLooper.idleMainLooper();
        menu = tabs.getMenuConfig().getValue();
        assertEquals(1, menu.size());
        assertEntry(R.id.nav_nearby, 0, menu.get(0));
    }
}
