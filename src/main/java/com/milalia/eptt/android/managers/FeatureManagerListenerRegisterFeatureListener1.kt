package com.milalia.eptt.android.managers

import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope
import ui.menu.EschatStateHolder

internal class FeatureManagerListenerRegisterFeatureListener1(
    val self: EschatStateHolder
) : suspend (CoroutineScope) -> Unit
{
    // Collects through FeatureEventCollector rather than an IndexedFlowCollector; the call
    // suspends until collection ends or is cancelled.
    override suspend fun invoke(p0: CoroutineScope) {

    Debugger.i("EVL", "collect FML")

            // Event listener
            self.eschatEventListener.events.collect(FeatureSupportCollector(self))

    }

}
