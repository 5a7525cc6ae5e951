package com.milalia.eptt.android.managers;

import com.milalia.eptt.android.fragment.MapFragment;

/**
 * The map page's fragment as the pager knows it (ViewPagerManager.mapFragmentHolder): the tab screen
 * registers the map fragment on resume, and the feature check clears it (set(null)) when the user
 * cannot transmit.
 */
public final class MapFragmentHolder {
    public MapFragment fragment;

    public final void set(MapFragment fragment) {
        this.fragment = fragment;
    }

    /** The tab screen's registration of the current map fragment (= set). */
    public final void register(MapFragment fragment) {
        set(fragment);
    }
}
