package com.milalia.eptt.android.viewmodel

import dispatch.task.DispatcherProvider
import kotlinx.coroutines.withContext

private class InCallScreenViewModelSetActiveCall1(private val viewModel: InCallScreenViewModel) {
    suspend operator fun invoke() {
        // Context lookup runs on the IO dispatcher; this suspends until it finishes.
        withContext(DispatcherProvider.io) {
            InCallScreenViewModelCheckIfCallHasContext2(viewModel).invoke()
        }
    }
}
