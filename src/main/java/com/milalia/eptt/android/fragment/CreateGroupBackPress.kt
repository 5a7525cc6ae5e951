package com.milalia.eptt.android.fragment

import app.backpress.MultiBackCallback
import app.core.ViewState2

/**
 * The create-group screen hands its back presses (system back and the toolbar's up arrow) to its
 * back-press state: the screen's back handler, MultiBackCallback kind 10 (busy flag off, the
 * fragment marked popped, the right pane popped).
 */
fun ViewState2.storeBackPress(fragment: CreateGroupFragment) {
    MultiBackCallback(10, fragment).handleOnBackPressed()
}
