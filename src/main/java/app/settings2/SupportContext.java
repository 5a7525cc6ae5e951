package app.settings2;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import app.talnedor.helpers.FragmentNavigator;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.fragment.PermissionListFragment;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.settings.SettingsFragment;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Click handler of the settings screen's entries that leave the screen, picked by kind:
 * 0 the test item "Crash the App", 1 the pttButton entry (PTT button settings), 2 the auto call
 * tester, 3 the permissions entry. With navigation enabled (the d-pad activity, the only one with a
 * navigation graph) the fragment's ESChatNavigation goes to the screen; otherwise the screen is
 * shown as a fragment in the activity's settings frame, as the about screen's legal notices are
 * (AboutClickListener).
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
                // The tag is the one FragmentNavigator.showPttButtonSetting gives the screen.
                return open(ESChatScreen.PttButtonSetting, new PTTButtonSettingFragment(), "bluetooth_fragment");
            case 2:
                return open(ESChatScreen.AutoTest, new ActFragment(), "act");
            default:
                return open(ESChatScreen.Permissions, new PermissionListFragment(), "permissions");
        }
    }

    private boolean open(ESChatScreen screen, Fragment page, String tag) {
        if (fragment.getUiTunables().navigationEnabled) {
            fragment.getNavigation().navigateTo(screen);
        } else {
            FragmentNavigator.replaceFragmentInContainer(R.id.app_settings_frame, page, tag, fragment.requireActivity());
        }
        return true;
    }
}
