/*
 * Feeds message-manager events to an ActionDispatcher for the view model, suspending until the
 * flow completes.
 */
package com.milalia.eptt.android.viewmodel

import app.dispatch.ActionDispatcher

internal class InCallScreenViewModelSetUpMessageListeners1(private val viewModel: InCallScreenViewModel) {

    suspend operator fun invoke() {
        viewModel.messageManagerEventListener.events.collect(ActionDispatcher(5, viewModel))
    }
}
