/*
 * Feeds ViewPager2 page events of a tab screen into initPage, and kind 0 is the only kind that
 * acts. A selected page gets full initialization. A scroll only reloads the current page, and only
 * in dual pane. In single pane, nothing happens while the activity shows its permission screen.
 */
package app.ui;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.jcommon.Debugger;

import app.util.StringUtils;
import app.fragment2.RightPanelCallbacks;
import androidx.viewpager2.widget.ViewPager2;

/**
 * TabFragment's page change callback (kind 0): a selected page is initialized in full, a scrolled one
 * only loads in dual pane. (ViewPager2's own callbacks that R8 merged in here are kept in
 * TabPageChangeListenerLibraryParts.)
 */
public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    /**
     * The target is held as an Object and cast to TabFragment in initPage, so kind 0 needs a
     * TabFragment target.
     */
    public final Object target;

    public TabPageChangeListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (kind) {
            case 0:
                // Scroll events pass fullInit false, so they never refresh the toolbar or right
                // panel.
                initPage(position, false);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (kind) {
            case 0:
                initPage(i, true);
                return;
            default:
                return;
        }
    }

    public void initPage(int position, boolean fullInit) {
        TabFragment fragment = (TabFragment) this.target;
        PttActivity2 activity = (PttActivity2) fragment.getActivity();
        // A missing activity counts as no permission screen.
        boolean showingPermissionScreen = activity != null && activity.showingPermissionScreen;
        Debugger.i("TABFRG",
                StringUtils.buildMessage("initPage pos=", position, " fullInit=", fullInit, " showingPermissionScreen=")
                        .append(showingPermissionScreen).toString());
        // Example: in single pane with the permission screen up, nothing runs. In single pane
        // without it, a scroll does nothing because both inner tests are false. In dual pane, a
        // scroll loads the page but skips the toolbar and right panel.
        if (fragment.getOrientationManager().isDualPane() || !showingPermissionScreen) {
            if (fullInit || fragment.getOrientationManager().isDualPane()) {
                fragment.loadCurrentPage();
            }
            if (fullInit) {
                fragment.updateToolbar();
                RightPanelCallbacks.showRightFragmentDefault(fragment.getOrientationManager(), null, false, 6);
            }
        }
    }
}
