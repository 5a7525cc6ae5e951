/*
 * Feeds list-manager events to an ActionDispatcher for the view model, suspending until the flow
 * completes.
 */
package com.milalia.eptt.android.viewmodel

import app.dispatch.ActionDispatcher

internal class ListManagerViewModelRegisterListeners1(private val viewModel: ListManagerViewModel) {
    suspend operator fun invoke() {
        viewModel.listManagerEventListener.eventFlow.collect(ActionDispatcher(7, viewModel))
    }
}
