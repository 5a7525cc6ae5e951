package com.milalia.eptt.android.fragment

/**
 * The group list's view state is back on screen (end of onResume): the PTT button display is
 * refreshed for it, as the contact and recents lists do at the end of their onResume.
 */
internal fun GroupListFragment.onViewStateResumed() {
    updatePttButtonDisplay()
}
