/*
 * Forwards each loading state from the repository's loadingStateFlow into a LiveData scope.
 * Because it uses collectLatest, a newer state cancels an emit that is still suspended.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import app.messaging.state.LoadingMoreState

/**
 * emit the loading state
 */
@ExperimentalCoroutinesApi
suspend fun MessageComposeViewModel.messLoadingState(scope: LiveDataScope<LoadingMoreState>) {
    messRepo.loadingStateFlow
        .asSharedFlow()
        .collectLatest {
            // This log prints unOpenedMess, not the state that is about to be emitted.
            Debugger.i("MCVM", " messLoadingState $unOpenedMess")
                scope.emit(it)
        }
}
