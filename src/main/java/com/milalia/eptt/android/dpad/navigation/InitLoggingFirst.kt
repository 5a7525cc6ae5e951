package com.milalia.eptt.android.dpad.navigation

import app.dpad.navigation.VisibleEntriesLogger

internal class InitLoggingFirst(
    private val graph: ESChatNavigationGraph,
) {
    suspend fun run() {
        // Each emitted value goes to VisibleEntriesLogger; run suspends for as long as collection
        // lasts.
        graph.host.navController.k.a.collect(VisibleEntriesLogger)
    }
}
