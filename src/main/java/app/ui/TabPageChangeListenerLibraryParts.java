/*
 * Library code that R8 merged into TabPageChangeListener, moved here out of the app class unchanged:
 * ViewPager2's FragmentStateAdapter.FragmentMaxLifecycleEnforcer page callback (kind 1: every page
 * scroll state change and selection updates the pages' max lifecycle) and ViewPager2's
 * CompositeOnPageChangeCallback (kind 2, built by the no-argument constructor: every event goes to each
 * callback of its list). ViewPager2 brings both itself; the app builds only kind 0 (TabFragment's page
 * callback, which stays in TabPageChangeListener). The file is left out of the build.
 */
package app.ui;

import pageradapter.FragmentMaxLifecycleEnforcer;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * (Its kind 0 branches, TabFragment's, stay in TabPageChangeListener.)
 * Page change callback: kind 0 initializes pages of a {@link TabFragment}, kind 1 updates a
 * {@link FragmentMaxLifecycleEnforcer}, kind 2 forwards every event to a list of callbacks.
 */
final class TabPageChangeListenerLibraryParts extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final Object target;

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
     * Builds a kind 2 dispatcher with an empty callback list, initial capacity 3.
     */
    public TabPageChangeListenerLibraryParts() {
        super();
        kind = 2;
        target = new ArrayList<>(3);
    }
}
