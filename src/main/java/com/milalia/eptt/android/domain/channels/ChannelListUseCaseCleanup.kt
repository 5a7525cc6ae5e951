package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.sync.withLock

/**
 * Cancels the running jobs and unregisters the listeners, once, under the tx mutex.
 */
internal suspend fun ChannelListUseCase.cleanup() {

    // The lock makes the check and reset of initialized atomic, so concurrent calls cancel the
    // jobs only once.
    txMutex.withLock {
        if (!initialized) {
            return
        }

        initialized = false

        Debugger.i("CHLUC", "cleanup")

        // Cancel any dangling jobs
        for (i in jobs.indices) {
            jobs[i]?.cancel()
            // Nulling the slot drops the reference to the cancelled job.
            jobs[i] = null
        }

        isSetUp = false

        // Remove all listeners
        callEventListener.handlers.clear()

        // Unregister channel view state manager listener
        viewStateManager.listeners.unregister(this)

        // defaultRxState is lateinit, so it must be set whenever initialized is true.
        defaultCalleeUseCase.calleeListeners.unregister(focusedCallListener)

        with(focusedActiveChannel) {
            Debugger.i("FAC", "stop")
            stateFlow?.cancel()
            stateFlow = null
        }
    }
}
