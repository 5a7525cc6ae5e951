package com.milalia.eptt.android.navigation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The D-pad navigation's per-screen rules: toolbar, soft keys and the back key. */
public class DpadScreenRulesTest {

    @Test
    public void toolbarSoftKeysAndBackKeyFollowTheScreen() {
        // Untitled screens have no toolbar; titled ones keep it.
        assertTrue(ESChatScreen.Splash.getHideToolbar());
        assertTrue(ESChatScreen.Compose.getHideToolbar());
        assertFalse(ESChatScreen.ChannelList.getHideToolbar());
        assertFalse(ESChatScreen.Settings.getHideToolbar());

        // Screens with their own soft keys versus the default soft keys.
        assertTrue(ESChatScreen.ChannelList.getHasSoftKey());
        assertTrue(ESChatScreen.Compose.getHasSoftKey());
        assertFalse(ESChatScreen.About.getHasSoftKey());

        // Back on a tab or on activation backgrounds the app; the splash leaves the key alone.
        assertTrue(ESChatScreen.RecentList.getBackgroundOnBackPress());
        assertTrue(ESChatScreen.Activation.getBackgroundOnBackPress());
        assertFalse(ESChatScreen.Settings.getBackgroundOnBackPress());
        assertTrue(ESChatScreen.Splash.getIgnoreBackKey());
        assertFalse(ESChatScreen.ContactList.getIgnoreBackKey());

        // Only screens without a feature key skip the feature check in the graph.
        assertTrue(ESChatScreen.About.getIgnoreFkCheck());
        assertFalse(ESChatScreen.MessageList.getIgnoreFkCheck());

        // The menu key opens the drawer only where the toolbar shows.
        assertTrue(ESChatScreen.ChannelList.getShowMenu());
        assertFalse(ESChatScreen.Splash.getShowMenu());
    }
}
