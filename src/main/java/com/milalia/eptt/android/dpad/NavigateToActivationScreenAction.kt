/*
 * Turns off pending resume, then rebuilds the default navigation graph with both optional
 * arguments null, a caller label and 3.
 */
package com.milalia.eptt.android.dpad

import com.milalia.eptt.android.dpad.navigation.ChatNavigationGraph

class NavigateToActivationScreenAction(
    private val viewModel: DpadActivityViewModel,
) {

    suspend fun run() {
        viewModel.navigation.resumePending = false
        ChatNavigationGraph.createWithDefaults(viewModel.navigationGraph, null, null,
            "navigateToActivationScreen", 3,
        )
    }
}
