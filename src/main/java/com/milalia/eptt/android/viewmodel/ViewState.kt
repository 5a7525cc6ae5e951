/*
 * Relays each compose UI state from messRepo.uiStateFlow, passed through wrapper, into a LiveData
 * scope. A newer state cancels an emit that is still in progress.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope
import com.milalia.eptt.android.messaging.ComposeState
import com.milalia.eptt.jcommon.Debugger
import flows.wrapper
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest

/**
 * top level Ui states
 */
@ExperimentalCoroutinesApi
suspend fun MessageComposeViewModel.viewState(scope: LiveDataScope<ComposeState>) {
    messRepo.uiStateFlow
        .wrapper()
        .collectLatest {
            Debugger.v("MCVM", "viewState=$it")
            scope.emit(it)
        }
}
