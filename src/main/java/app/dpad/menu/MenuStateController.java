/*
 * Sets visibility, enabled state, switch labels and click handling for each
 * ESChatServiceStateMenuItem entry found in the attached screen's navigation menu. An item is
 * shown only when setupMenu gets a non-null Configuration whose featureKeys flag at the item's
 * getFk() index is true. Registration status alone never shows an item. screen must be assigned
 * before setupMenu runs, or every entry is skipped.
 */
package app.dpad.menu;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.core.CommonUseCase;
import app.ui.PttMenuItemClickListener;
import app.ui.ToggleCheckListener;

import com.milalia.eptt.android.dpad.DpadPttActivity2;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatServiceStateMenuItem;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

public final class MenuStateController {

    public final CommonUseCase commonUseCase;
    /**
     * Assigned from outside after construction; while it is null, setupMenu skips every entry.
     */
    public DpadPttActivity2 screen;

    public MenuStateController(final @NonNull CommonUseCase commonUseCase) {
        this.commonUseCase = commonUseCase;
    }

    public final void setupMenu(@Nullable Configuration config) {
        Debugger.i("ESCSW", "setup");
        for (var menuItem : ESChatServiceStateMenuItem.getEntries()) {
            var menu = screen != null ? screen.getNavigationView().getMenu() : null;
            if (menu == null) {
                continue;
            }
            // Entries whose id is absent from the menu get no setup at all.
            var menuItemObject = menu.findItem(menuItem.getId());
            if (menuItemObject != null) {
                var isRegistered = CommonUseCase.isRegistered();
                var config_status = false;
                if (config != null) {
                    config_status = true;
                }
                var show = false;
                if (isRegistered || config_status) {
                    show = false;
                    if (config != null) {
                        var featureKeys = config.featureKeys;
                        // featureKeys must be long enough for every entry's getFk(), or
                        // ArrayIndexOutOfBoundsException is thrown.
                        boolean fk = featureKeys != null && featureKeys[menuItem.getFk()];
                        if (fk && fk == true) {
                            show = true;
                        }
                    }
                }
                menuItemObject.setVisible(show);
                // Enabled mirrors visibility, so a hidden item is also disabled.
                menuItemObject.setEnabled(menuItemObject.isVisible());

                var av = menuItemObject.getActionView();
                Debugger.i("ESCSW", "setupMenuItem " + menuItem.name() + " show=" + menuItemObject.isVisible() + ",fk=" + (config != null && config.featureKeys != null ? config.featureKeys[menuItem.getFk()] : null) + ",registered=" + CommonUseCase.isRegistered() + ",config=" + config + ", av=" + av);
                View actionView = menuItemObject.getActionView();
                // Only items whose action view is a SwitchCompat get toggle setup; other items
                // just receive the click listener below.
                var switchToggle = actionView instanceof SwitchCompat ? (SwitchCompat) actionView : null;
                if (switchToggle != null) {
                    switchToggle.setChecked(menuItem.isChecked());
                    switchToggle.setTextOn(switchToggle.getContext().getString(menuItem.getServiceStateValues().onText));
                    switchToggle.setTextOff(switchToggle.getContext().getString(menuItem.getServiceStateValues().offText));
                    var menuItemRef = menuItemObject;
                    // The title follows the checked state just set from menuItem.isChecked(),
                    // using the resource chosen by getTitle.
                    menuItemRef.setTitle(switchToggle.getContext().getString(menuItem.getTitle(switchToggle.isChecked())));
                    // Attached after setChecked, so on a switch with no listener yet, the initial
                    // setChecked fires nothing.
                    switchToggle.setOnCheckedChangeListener(new ToggleCheckListener(menuItem, menuItemObject, switchToggle, 3));
                    var switchCondition = false;
                    if (isRegistered || config_status) {
                        var featureKeys = config != null ? config.featureKeys : null;
                        boolean fk = featureKeys != null && featureKeys[menuItem.getFk()];
                        if (fk && fk == true) {
                            switchCondition = true;
                        }
                    }
                    // 8 and 0 are View.GONE and View.VISIBLE; the switch is shown under the same
                    // condition as its menu item.
                    var switchVisibility = 8;
                    if (switchCondition) {
                        switchVisibility = 0;
                    }
                    switchToggle.setVisibility(switchVisibility);

                }
                // Runs for every found item on each setupMenu call, replacing any click listener
                // set earlier.
                menuItemObject.setOnMenuItemClickListener(new PttMenuItemClickListener(3, menuItemObject));
            }
        }
    }
}
