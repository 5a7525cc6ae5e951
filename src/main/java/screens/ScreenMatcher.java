package screens;

import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.core.common.Configuration;

/**
 * Looks screens up by id or route name and tells whether a configuration lets one show.
 * ESChatScreen's companion is one.
 */
public class ScreenMatcher {

    public static ESChatScreen findById(int id) {
        for (ESChatScreen screen : ESChatScreen.values()) {
            if (screen.getId() == id) {
                return screen;
            }
        }
        return null;
    }

    public static ESChatScreen findByName(String name) {
        if (name == null) {
            return null;
        }
        for (ESChatScreen screen : ESChatScreen.values()) {
            if (screen.getRoute().equals(name)) {
                return screen;
            }
        }
        return null;
    }

    /**
     * Whether the screen is one the companion's look-up treats as a main screen: a tab, where the
     * D-pad back key stays after popping instead of resuming the desired screen.
     */
    public static boolean matches(ScreenMatcher matcher, ESChatScreen screen) {
        return screen != null && screen.isTab();
    }

    /** A screen without a feature key always shows; one with a key shows when the key is on. */
    public static boolean isVisibleFor(ESChatScreen screen, Configuration configuration) {
        Integer fk = screen.getFk();
        if (fk == null) {
            return true;
        }
        if (configuration == null || configuration.featureKeys == null) {
            return false;
        }
        int key = fk.intValue();
        return key < configuration.featureKeys.length && configuration.featureKeys[key];
    }
}
