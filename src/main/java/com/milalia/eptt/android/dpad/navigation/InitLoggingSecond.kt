/*
 * Passes each current back-stack entry from the nav controller to the graph's
 * handleNavigationEvent.
 */
package com.milalia.eptt.android.dpad.navigation

internal class InitLoggingSecond(
    private val graph: ChatNavigationGraph,
) {
    suspend fun run() {
        graph.navController.currentBackStackEntryFlow.collect(graph::handleNavigationEvent)
    }
}
