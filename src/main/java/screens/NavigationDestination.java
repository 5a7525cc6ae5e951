package screens;

import com.milalia.eptt.android.navigation.ESChatScreen;

/**
 * A navigation held back until the app can show it: pending says one is waiting, screen is where
 * it goes (null when none was named). ESChatNavigation.resumeDesiredScreen goes there first.
 */
public final class NavigationDestination {
    public final boolean pending;
    public final ESChatScreen screen;

    public NavigationDestination(boolean pending, ESChatScreen screen) {
        this.pending = pending;
        this.screen = screen;
    }

    @Override
    public String toString() {
        return "NavigationDestination(pending=" + pending + ", screen=" + screen + ")";
    }
}
