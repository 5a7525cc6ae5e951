/*
 * Starts a coroutine that hands only UnlockGuardsEvent values from the SDK event stream to
 * onUnlock.
 */
package com.milalia.eptt.android.domain.channels

import channels.CurrentTX
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

fun CurrentTX.collectUnlockEvents() = scope.launch {
    sdkEventListener.sdkEvents.filterIsInstance<UnlockGuardsEvent>().collect(
        ::onUnlock
    )
}
