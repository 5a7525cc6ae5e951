/*
 * Relays UnOpenedMessage events from the repository's pendingEventFlow into a LiveData scope and
 * drops every other event type. collectLatest cancels an emit that is still suspended when a newer
 * event arrives.
 */
package com.milalia.eptt.android.viewmodel

import androidx.lifecycle.LiveDataScope
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import app.messaging.model.UnOpenedMessage
import kotlinx.coroutines.flow.filterIsInstance

/**
 * emit a special message for unOpened mess
 */
@ExperimentalCoroutinesApi
suspend fun MessageComposeViewModel.unOpenedMess(scope: LiveDataScope<UnOpenedMessage>) {
    messRepo.pendingEventFlow
        .asSharedFlow()
        .filterIsInstance<UnOpenedMessage>()
        .collectLatest {
            // newMessCount is logged before the whole event is emitted unchanged.
            Debugger.i("MCVM", " unOpened mess from repo " + it.newMessCount)
            scope.emit(it)
        }
}
