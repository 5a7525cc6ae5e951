/*
 * Acts on a successful connection to the service. When a configuration exists, a sign-in event
 * rebuilds the navigation graph and drawer from it. Any other event may resume the requested
 * screen. The signing-in dialog is then always dismissed, and an offline snackbar is shown if
 * needed.
 */
package com.milalia.eptt.android.dpad

import com.milalia.eptt.android.service.ESChatManager
import com.milalia.eptt.jcommon.Debugger
import screens.NavigationDestination

class OnConnectedSignInAction(
    private val service: ESChatManager,
    private val viewModel: DpadActivityViewModel,
    private val signInEvent: Boolean,
    private val activityResumed: Boolean,
    private val destination: NavigationDestination?, // null from the connection event (DpadEventCollector)
    private val calledBy: String,
) {

    suspend fun run() {
        val configuration = service.configuration
        // With no configuration, navigation and its log are skipped, but the dismissal and
        // transport check below still run.
        configuration?.let {
            if (signInEvent) {
                Debugger.i("DPAVM", "onConnected: app sign in event")
                viewModel.navigation.printState()
                com.milalia.eptt.android.dpad.navigation.ChatNavigationGraph.createWithDefaults(viewModel.navigationGraph,
                    it,
                    null, "on bind with service", 2
                )
                viewModel.toolbarController.setupDrawer(it)
            } else {
                // Resumes only when the activity has resumed while still reported as backgrounded;
                // destination may be null.
                if (viewModel.backgroundUseCase.isInBackground() && activityResumed) {
                    viewModel.navigation.resumeDesiredScreen(
                        destination,
                    )
                }
            }

            // Background state is read again after any navigation step, so the log shows the state
            // at that later point.
            val backGround = viewModel.backgroundUseCase.isInBackground()
            val msg =
                "onConnected signInEvent=$signInEvent activityResumed=$activityResumed  backGround=$backGround calledBy=$calledBy"
            Debugger.i("DPAVM", msg)
        }
        // Dismissed whether or not a configuration was present.
        viewModel.dialogFactory.dismiss("SIGNING_IN")
        // When there is no active transport, the offline snackbar is shown with 11 and true.
        if (!viewModel.networkUseCase.hasActiveTransport()) {
            viewModel.uiHandler?.showNetworkOfflineSnackBar(11, true)
        }
    }
}
