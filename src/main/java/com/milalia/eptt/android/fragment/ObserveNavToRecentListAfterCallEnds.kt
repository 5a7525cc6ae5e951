package com.milalia.eptt.android.fragment

import app.core.StartupListener

private fun TabFragment.observeNavToRecentListAfterCallEnds(value: StartupListener) {
    // A new StartupListener value fails compilation here until it gets its own branch.
    when (value) {
        StartupListener.CallEnded ->
            navToPos(tabViewModel.tabDestination(4), "observeNavToRecentListAfterCallEnds", 2)
    }.let { } // to ensure when is exhaustive
}
