package app.ui;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.jcommon.Debugger;

import app.util.StringUtils;
import pageradapter.FragmentMaxLifecycleEnforcer;
import panel.RightPanelManager;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Page change callback: kind 0 initializes pages of a {@link TabFragment}, kind 1 updates a
 * {@link FragmentMaxLifecycleEnforcer}, kind 2 forwards every event to a list of callbacks.
 */
public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

    public TabPageChangeListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        switch (kind) {
            case 1:
                ((FragmentMaxLifecycleEnforcer) target).updateFragmentMaxLifecycle(false);
                return;
            case 2:
                try {
                    // The loop walks the live list. A callback that adds or removes callbacks
                    // during dispatch surfaces as an IllegalStateException.
                    for (OnPageChangeCallback callback : (ArrayList<OnPageChangeCallback>) target) {
                        callback.onPageScrollStateChanged(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
            default:
                return;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        switch (kind) {
            case 0:
                // Scrolling does a partial init: the page loads only in dual-pane mode, and the
                // toolbar and right panel are left unchanged.
                initPage(position, false);
                return;
            case 2:
                try {
                    for (OnPageChangeCallback callback : (ArrayList<OnPageChangeCallback>) target) {
                        callback.onPageScrolled(position, offset, offsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        switch (kind) {
            case 0:
                // Selecting a page does a full init.
                initPage(i, true);
                return;
            case 1:
                ((FragmentMaxLifecycleEnforcer) target).updateFragmentMaxLifecycle(false);
                return;
            default:
                try {
                    for (OnPageChangeCallback callback : (ArrayList<OnPageChangeCallback>) target) {
                        callback.onPageSelected(i);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported",
                            e);
                }
        }
    }

    /**
     * Nothing happens in single-pane mode while the permission screen is showing. Example: single
     * pane with fullInit true loads the page and updates the toolbar and right panel. Dual pane
     * with fullInit false only loads the page.
     */
    public void initPage(int position, boolean fullInit) {
        TabFragment fragment = (TabFragment) this.target;
        PttActivity2 activity = (PttActivity2) fragment.getActivity();
        // A null activity counts as the permission screen not showing.
        boolean showingPermissionScreen = activity != null && activity.showingPermissionScreen;
        Debugger.i("TABFRG",
                StringUtils.buildMessage("initPage pos=", position, " fullInit=", fullInit, " showingPermissionScreen=")
                        .append(showingPermissionScreen).toString());
        if (fragment.getRightPanelManager().isDualPane() || !showingPermissionScreen) {
            if (fullInit || fragment.getRightPanelManager().isDualPane()) {
                fragment.loadCurrentPage();
            }
            if (fullInit) {
                fragment.updateToolbar();
                RightPanelManager.showRightFragment(fragment.getRightPanelManager(), null, false, 6);
            }
        }
    }

    /**
     * Builds a kind 2 dispatcher with an empty callback list, initial capacity 3.
     */
    public TabPageChangeListener() {
        super();
        kind = 2;
        target = new ArrayList<>(3);
    }
}
