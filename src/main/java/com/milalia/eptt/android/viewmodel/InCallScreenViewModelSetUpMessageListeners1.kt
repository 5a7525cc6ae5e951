package com.milalia.eptt.android.viewmodel

import app.dispatch.ActionDispatcher

private class InCallScreenViewModelSetUpMessageListeners1(private val viewModel: InCallScreenViewModel) {

    suspend operator fun invoke() {
        // Suspends until the message event flow completes or this coroutine is cancelled.
        viewModel.messageManagerEventListener.messageEvents.collect(ActionDispatcher(5, viewModel))
    }
}
