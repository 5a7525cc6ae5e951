/*
 * Checks ScreenMatcher: a tab's visibility follows its feature key in the Configuration, and
 * screens resolve back from their route and their id.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.FeatureKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenMatcherTest {

    @Test
    public void aTabShowsOnlyWhenItsFeatureKeyIsOnAndScreensResolveByRouteAndId() {
        Configuration configuration = new Configuration();
        // Channels off and contacts on; About is expected visible under this configuration as
        // well.
        configuration.featureKeys[FeatureKey.FK_SHOW_CHANNELS] = false;
        configuration.featureKeys[FeatureKey.FK_SHOW_CONTACTS] = true;

        assertFalse(ScreenMatcher.isVisibleFor(ESChatScreen.ChannelList, configuration));
        assertTrue(ScreenMatcher.isVisibleFor(ESChatScreen.ContactList, configuration));
        assertTrue(ScreenMatcher.isVisibleFor(ESChatScreen.About, configuration));

        // Each screen maps to a route and an id that resolve back to the same screen.
        assertEquals(ESChatScreen.RecentList, ESChatScreen.Companion.fromRoute(ESChatScreen.RecentList.getRoute()));
        assertEquals(ESChatScreen.Permission, ESChatScreen.from(ESChatScreen.Permission.getId()));
        // An id of 5 matches no screen, so findById returns null instead of throwing.
        assertNull(ScreenMatcher.findById(5));
    }
}
