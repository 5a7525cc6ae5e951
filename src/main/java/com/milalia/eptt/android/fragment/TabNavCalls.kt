package com.milalia.eptt.android.fragment

import com.milalia.eptt.android.viewmodel.TabViewModel

/**
 * navToPos in its compiled defaults form (position, calledBy, mask): mask bit 2 = smoothScroll left
 * at its default (false), as the tab screen's collectors call it.
 */
internal fun TabFragment.navToPos(viewPagerPos: Int, calledBy: String, @Suppress("UNUSED_PARAMETER") defaults: Int) {
    navToPos(viewPagerPos, smoothScroll = false, calledBy = calledBy)
}

/** The view pager position of a tab id (4 = the recents list), as TabViewModel.positionOf. */
internal fun TabViewModel.tabDestination(tabId: Int): Int = positionOf(tabId)
