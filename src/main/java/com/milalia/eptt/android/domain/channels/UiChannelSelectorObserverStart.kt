/*
 * Logs once, then forwards every SDK event, in the observer's scope, to onSdkEvent.
 */
package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.launch

private fun UiChannelSelectorObserver.startCollecting() = scope.launch {
    Debugger.i("EVL","collect CHLSO")
    sdkEventListener.sdkEvents.collect(
        ::onSdkEvent
    )
}
