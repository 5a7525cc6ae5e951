/*
 * Moves the nav controller to a requested screen on the main thread, and does nothing when that
 * route is already current. It first updates the permission-screen flags. A screen already on the
 * back stack is then reached by popping down to it, and any other screen is pushed with one shared
 * animation. Errors are logged and reported rather than rethrown, so callers never see a failed
 * navigation.
 */
package com.milalia.eptt.android.navigation

import androidx.navigation.NavOptions
import app.core.CallManagerUseCase
import com.milalia.eptt.core.platform.PlatformLog
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Pops back to the screen if it is already on the back stack, otherwise navigates to it.
internal suspend fun ESChatNavigation.navigateToScreenCoroutine(screen: ESChatScreen) {
    // Nav controller calls belong on the main thread, so the whole body switches there whatever
    // dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        // This runs before the route check, so the permission screen is marked as starting even
        // when it is already current and the navigation below is skipped.
        if (screen == ESChatScreen.Permission) {
            permissionScreenStarting = true
        }
        val screenName = screen.name
        val id = screen.id
        val route = screen.route
        Debugger.v("ESNAV", "navigateTo $screenName,id=$id,route=$route,current=${getNavController().currentDestination?.label}")
        printState()
        try {
            // A request for the current route does nothing, so repeated calls don't stack
            // duplicate copies of a destination.
            if (getNavController().currentDestination?.route != screen.route) {
                Debugger.i("ESNAV", "navigateTo screen=${screen.name} inCall=${CallManagerUseCase.isMediaActive()} backgroundOnBackPress=${screen.backgroundOnBackPress} isTab=${screen.isTab}")
                //set the permissionScreenDismissed flag if Permission screen is just starting up
                permissionScreenDismissed = !(screen == ESChatScreen.Permission)
                permissionScreenStarting = screen == ESChatScreen.Permission

                val popBackStackInclusive = !screen.isTab && !screen.isNested
                // Tabs use launchSingleTop, so a tab already on top of the stack is not added a
                // second time.
                val clearBackStack = screen.isTab
                Debugger.i("ESNAV", "navigateTo route=${screen.route} nested=${screen.isNested} popBackStackInclusive=${popBackStackInclusive}")
                logBackStack(getNavController(), "pre set screen")
                try {
                    if (isFragmentInBackstack(screen.route)) {
                        val navController = getNavController()
                        // With inclusive set to false, the target entry stays and only the entries
                        // above it are removed. With saveState set to false, their state is
                        // discarded.
                        val popped = navController.popBackStack(screen.route, false, false)
                        Debugger.v("ESNAV", "navigateTo popBackStack popped=${popped}")
                    } else {
                        Debugger.v("ESNAV", "navigateTo navigate")
                        // 2130772012 is the animation resource used for enter, exit and pop enter
                        getNavController().navigate(
                            screen.route, NavOptions.Builder()
                                .setLaunchSingleTop(clearBackStack)
                                .setEnterAnim(2130772012)
                                .setExitAnim(2130772012)
                                .setPopEnterAnim(2130772012)
                                .build()
                        )
                    }
                    logBackStack(getNavController(), "after set screen")
                } catch (iar: IllegalArgumentException) {
                    Debugger.e("ESNAV", "navigateTo threw an IllegalArgumentException", iar)
                    PlatformLog.exception(iar)
                }
            }
        } catch(e: Exception) {
            Debugger.e("ESNAV", "navigateTo: Navigation error " +
                    "<name=${this@navigateToScreenCoroutine.getCurrentScreen()?.name}," +
                    "route=${this@navigateToScreenCoroutine.getCurrentScreen()?.route}," +
                    "id=${this@navigateToScreenCoroutine.getCurrentScreen()?.id}> " +
                    "-> <$screenName,route=$route,id=$id>", e)
            PlatformLog.exception(e)
        }
    }
}
