/*
 * Logs the start, then feeds app state events to an ActionDispatcher for the view model,
 * suspending until the flow completes.
 */
package com.milalia.eptt.android.viewmodel

import app.dispatch.ActionDispatcher
import com.milalia.eptt.jcommon.Debugger

private class InitViewModelOnStarted3(private val viewModel: InitViewModel) {
    suspend operator fun invoke() {
        Debugger.i("EVL", "collect IVM onStarted")
        viewModel.appEventListener.stateEvents.collect(ActionDispatcher(6, viewModel))
    }
}
