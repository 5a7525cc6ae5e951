/*
 * Forwards each back stack entry the nav controller emits to onDestinationChangedListener, in
 * order.
 */
package com.milalia.eptt.android.navigation

internal suspend fun ESChatNavigation.collectStateCoroutine() {
    val navController = getNavController()
    navController.currentBackStackEntryFlow.collect { destination ->
        onDestinationChangedListener(destination)
    }
}
