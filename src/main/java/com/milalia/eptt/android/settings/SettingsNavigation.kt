package com.milalia.eptt.android.settings

import com.milalia.eptt.android.navigation.ESChatNavigation

/**
 * The default view (the bound service's configuration, feature key check kept), as the settings
 * screen's navigate-up asks for it: when addToBackStack is false the current screen is popped
 * first, so that the default view takes its place instead of stacking on it.
 */
internal fun ESChatNavigation.navigateToDefaultView(addToBackStack: Boolean) {
    if (!addToBackStack) {
        navController.popBackStack()
    }
    navigateToDefaultView()
}
