package com.milalia.eptt.android.managers

import app.dispatch.ActionDispatcher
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
            self.eschatListener.events.collect(ActionDispatcher(28, self))

    }

}
