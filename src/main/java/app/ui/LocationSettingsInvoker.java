/*
 * Runs one of two actions for a PTTButtonSettingFragment, chosen by kind. Kind 0 opens the system
 * location source settings through the fragment's bluetoothPermissionLauncher and returns
 * J6.d_2.a. Any other kind returns the result of b() on the fragment's P(), or null when P() is
 * null.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.jcommon.Debugger;

public final class LocationSettingsInvoker implements V6.a_2 {
    public final int kind;
    public final PTTButtonSettingFragment fragment;

    public LocationSettingsInvoker(PTTButtonSettingFragment pTTButtonSettingFragment, int i7) {
        kind = i7;
        fragment = pTTButtonSettingFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                PTTButtonSettingFragment fragment1 = fragment;
                // The launch is tried only when g0() returns true; otherwise kind 0 just returns
                // J6.d_2.a.
                if (fragment1.g0()) {
                    try {
                        fragment1.bluetoothPermissionLauncher.a(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    } catch (ActivityNotFoundException e) {
                        Debugger.e("BLEPREF", "Fail showEnableLocation launch " + e);
                    } catch (IllegalStateException e) {
                        Debugger.e("BLEPREF", "Fail showEnableLocation launch " + e);
                    }
                }
                return J6.d_2.a;
            default:
                androidx.activity.a_2 activity = this.fragment.P();
                return activity != null ? activity.b() : null;
        }
    }
}
