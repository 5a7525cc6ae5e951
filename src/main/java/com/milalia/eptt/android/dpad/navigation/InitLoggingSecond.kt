package com.milalia.eptt.android.dpad.navigation

internal class InitLoggingSecond(
    private val graph: ESChatNavigationGraph,
) {
    suspend fun run() {
        // Each value is handled by graph.handleNavigationEvent before the next one is collected.
        graph.host.navController.F.b.collect(graph::handleNavigationEvent)
    }
}
