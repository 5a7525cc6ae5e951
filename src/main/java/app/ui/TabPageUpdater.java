/*
 * Runs two posted tasks for a tab screen. Kind 0 jumps the pager, without animation, to the
 * position the view model maps from 1, then shows the default right panel. Any other kind resets
 * the tabs.
 */
package app.ui;

import com.milalia.eptt.android.fragment.TabFragment;

import app.binding.ScreenBaseBinding;
import app.fragment2.RightPanelCallbacks;

/** Page updates posted by {@link TabFragment}; {@code kind} selects which one runs. */
public final class TabPageUpdater implements Runnable {
    public final int kind;
    public final TabFragment fragment;

    public TabPageUpdater(TabFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    TabFragment fragment = this.fragment;
                    ScreenBaseBinding binding = fragment.getTabBinder();
                    // The value 1 goes through the view model's positionOf mapping, so the pager
                    // index can differ from 1.
                    int position = fragment.getTabViewModel().positionOf(1);
                    binding.viewPager.setCurrentItem(position, false);
                    RightPanelCallbacks.showRightFragmentDefault(fragment.getOrientationManager(), null, false, 6);
                    return;
                }
            default:
                this.fragment.resetTabs();
                return;
        }
    }
}
