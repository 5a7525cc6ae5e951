package com.milalia.eptt.android.managers

import collectors.IndexedFlowCollector
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope

internal class ViewPagerManagerInit1(
    val self: ViewPagerManager
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(p0: CoroutineScope) {

    Debugger.i("EVL", "collect VPM onStarted")

            // Collects from eschatListener, not eschatEventListener; suspends here until the flow
            // ends or is cancelled.
            self.eschatListener.events.collect(IndexedFlowCollector(28, self))

    }

}
