package com.milalia.eptt.android.dpad

class NavigateToActivationScreenAction(
    private val viewModel: DpadActivityViewModel,
) {

    suspend fun run() {
        // Cleared before navigate runs, so the flag is already false during navigation.
        viewModel.navigation.resumePending = false
        viewModel.navigationGraph.navigate(
            calledBy = "navigateToActivationScreen",
        )
    }
}
