/*
 * Library code that R8 merged into FragmentObserverCallback as a further kind of it, moved here out
 * of the app class: kind 5, the pager adapter's data-set observer (ViewPager2), which refreshes the
 * pager on every change callback. Nothing in the app constructs kind 5 (the library registers its
 * own observer); the file is left out of the build.
 */
package dpad.channels.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import pager.TabPagerAdapter;

final class FragmentObserverCallbackLibraryParts extends RecyclerView.AdapterDataObserver {

    public final int kind;

    public final Object target;

    FragmentObserverCallbackLibraryParts(int i10, Object obj) {
        this.kind = i10;
        this.target = obj;
    }

    @Override
    public void onChanged() {
        switch (this.kind) {
            case 5:
                TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.target;
                tabPagerAdapter.refresh(true);
                break;
        }
    }

    @Override
    public void onStateRestorationPolicyChanged() {
        switch (this.kind) {
            case 5:
                TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.target;
                tabPagerAdapter.refresh(true);
                break;
        }
    }

    @Override
    public void onItemRangeChanged(int i10, int i11, Object preference) {
        switch (this.kind) {
            case 5:
                TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.target;
                tabPagerAdapter.refresh(true);
                break;
        }
    }

    @Override
    public void onItemRangeInserted(int i10, int i11) {
        switch (this.kind) {
            case 5:
                TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.target;
                tabPagerAdapter.refresh(true);
                break;
        }
    }

    @Override
    public void onItemRangeRemoved(int i10, int i11) {
        switch (this.kind) {
            case 5:
                TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.target;
                tabPagerAdapter.refresh(true);
                break;
        }
    }

    @Override
    public void onItemRangeMoved(int i10, int i11, int i12) {
        switch (this.kind) {
            case 5:
                TabPagerAdapter tabPagerAdapter = (TabPagerAdapter) this.target;
                tabPagerAdapter.refresh(true);
                break;
        }
    }
}
