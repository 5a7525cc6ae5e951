/*
 * Toggles the fragment's device filter when its filter menu item is tapped, then refreshes the
 * bonded device list and the menu item to match.
 */
package app.ui;

import android.view.MenuItem;

import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.jcommon.Debugger;

public final class FilterMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final PTTButtonSettingFragment fragment;

    public final MenuItem menuItem;

    public FilterMenuItemClickListener(PTTButtonSettingFragment pTTButtonSettingFragment, MenuItem menuItem) {
        this.fragment = pTTButtonSettingFragment;
        this.menuItem = menuItem;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        W6.f_2.f("it", menuItem);
        Debugger.i("BLEPREF", "filter menu clicked");
        PTTButtonSettingFragment pTTButtonSettingFragment = this.fragment;
        // The flag is flipped before showBondedDevices and updateFilterMenuItem run, so both read
        // the new value.
        pTTButtonSettingFragment.filterEnabled = !pTTButtonSettingFragment.filterEnabled;
        PTTButtonSettingFragment fragment12 = this.fragment;
        PTTButtonSettingFragment.showBondedDevices(fragment12);
        // Updates the menu item stored at construction, not the clicked item passed in.
        PTTButtonSettingFragment.updateFilterMenuItem(fragment12, this.menuItem);
        // Returning true marks the click as consumed.
        return true;
    }
}
