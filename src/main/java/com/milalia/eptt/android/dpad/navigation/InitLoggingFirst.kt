/*
 * Forwards each visible-entries update from the graph's nav controller to the VisibleEntriesLogger
 * instance, while run stays suspended.
 */
package com.milalia.eptt.android.dpad.navigation

import app.dpad.navigation.VisibleEntriesLogger

internal class InitLoggingFirst(
    private val graph: ChatNavigationGraph,
) {
    suspend fun run() {
        graph.navController.visibleEntries.collect(VisibleEntriesLogger.INSTANCE as kotlinx.coroutines.flow.FlowCollector<Any?>)
    }
}
