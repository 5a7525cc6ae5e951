/*
 * Handles taps on the Bluetooth PTT settings menu. The kind fixed at construction decides both the
 * action and what target holds. Kinds 0 to 2 treat target as a PTTButtonSettingFragment and start
 * a scan, open the system Bluetooth settings, or stop the scan. Any other kind treats target as a
 * MenuItem and flips the SwitchCompat in its action view.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.jcommon.Debugger;

public final class PttMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    /**
     * Typed as Object because its meaning depends on kind; a target of the wrong type fails with
     * ClassCastException in onMenuItemClick.
     */
    public final Object target;

    public PttMenuItemClickListener(int i7, Object obj) {
        kind = i7;
        target = obj;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(menuItem, "it");
                Debugger.i("BLEPREF", "start scan menu clicked");
                ((PTTButtonSettingFragment) this.target).startScan();
                return true;
            case 1:
                Intrinsics.checkNotNullParameter(menuItem, "it");
                Debugger.i("BLEPREF", "show bluetooth os settings");
                PTTButtonSettingFragment pTTButtonSettingFragment = (PTTButtonSettingFragment) this.target;
                Intent intent = new Intent();
                intent.setAction("android.settings.BLUETOOTH_SETTINGS");
                pTTButtonSettingFragment.startActivity(intent);
                return true;
            case 2:
                Intrinsics.checkNotNullParameter(menuItem, "it");
                Debugger.i("BLEPREF", "stop scan menu clicked");
                // stopScan is static, so kind 2 never reads target.
                PTTButtonSettingFragment.stopScan();
                return true;
            default:
                Intrinsics.checkNotNullParameter(menuItem, "it");
                View actionView = ((MenuItem) this.target).getActionView();
                SwitchCompat switchCompat = null;
                if (actionView instanceof SwitchCompat) {
                    switchCompat = (SwitchCompat) actionView;
                }
                if (switchCompat != null) {
                    switchCompat.setChecked(!switchCompat.isChecked());
                }
                // Returns false, unlike the other kinds, so the click is not consumed. An action
                // view that is not a SwitchCompat is left untouched.
                return false;
        }
    }
}
