/*
 * Logs the current destination and state, then asks the nav controller to go up one level.
 */
package com.milalia.eptt.android.navigation

import com.milalia.eptt.jcommon.Debugger

internal fun ESChatNavigation.navigateBackCoroutine() {
    Debugger.v("ESNAV", "navigateBack current=${getNavController().currentDestination?.label}")
    printState()
    getNavController().navigateUp()
}
