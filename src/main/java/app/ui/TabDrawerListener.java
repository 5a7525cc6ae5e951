/*
 * Keeps a tab screen in step with its navigation drawer. Opening hides the keyboard, enables a
 * back callback and sets the tab settings' isLoading to true. Closing disables the callback and
 * sets isLoading back to false.
 */
package app.ui;

import android.view.View;

import com.milalia.eptt.android.fragment.TabFragment;

import app.backpress.MultiBackCallback;
import androidx.drawerlayout.widget.DrawerLayout;
import app.core.ViewState2;

public final class TabDrawerListener implements DrawerLayout.DrawerListener {
    public final TabFragment fragment;
    public final MultiBackCallback drawerHelper;

    public TabDrawerListener(TabFragment fragment, MultiBackCallback drawerHelper) {
        this.fragment = fragment;
        this.drawerHelper = drawerHelper;
    }

    /**
     * Drag states and slide offsets are ignored; only fully opened and fully closed events change
     * anything.
     */
    @Override
    public final void onDrawerStateChanged(int state) {}

    @Override
    public final void onDrawerSlide(View view, float offset) {}

    // Drawer opened.
    @Override
    public final void onDrawerOpened(View view) {
        TabFragment fragment = this.fragment;
        fragment.hideKeyboard();
        // The callback's enabled state follows the drawer's open state.
        drawerHelper.setEnabled(true);
        ViewState2 useCase = fragment.tabSettings;
        Boolean open = Boolean.TRUE;
        useCase.isLoading.setValue(open);
    }

    // Drawer closed.
    @Override
    public final void onDrawerClosed(View view) {
        drawerHelper.setEnabled(false);
        ViewState2 useCase = fragment.tabSettings;
        Boolean open = Boolean.FALSE;
        useCase.isLoading.setValue(open);
    }
}
