package app.settings2;

import androidx.preference.Preference;

import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Click handler of the settings screen's entries that leave the screen, picked by kind:
 * 0 the test item "Crash the App", 1 the pttButton entry (PTT button settings), 2 the auto call
 * tester, 3 the permissions entry. Navigation goes through the fragment's ESChatNavigation.
 */
public final class SupportContext implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final int kind;

    public SupportContext(SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0:
                Debugger.w("SF", "crashing the app on request");
                throw new RuntimeException("Crash the App");
            case 1:
                fragment.getNavigation().navigateTo(ESChatScreen.PttButtonSetting);
                return true;
            case 2:
                fragment.getNavigation().navigateTo(ESChatScreen.AutoTest);
                return true;
            default:
                fragment.getNavigation().navigateTo(ESChatScreen.Permissions);
                return true;
        }
    }
}
