package com.milalia.eptt.android.managers

import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope
import com.milalia.eptt.android.managers.FeatureManagerListener

internal class FeatureManagerListenerRegisterFeatureListener1(
    val self: FeatureManagerListener
) : suspend (CoroutineScope) -> Unit
{
    // Collects through FeatureEventCollector rather than an IndexedFlowCollector; the call
    // suspends until collection ends or is cancelled.
    override suspend fun invoke(p0: CoroutineScope) {

    Debugger.i("EVL", "collect FML")

            // Event listener
            self.eschatEventListener.events.collect(FeatureEventCollector(self))

    }

}
