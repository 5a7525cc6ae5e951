package com.milalia.eptt.android.managers

import app.dispatch.ActionDispatcher
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope

internal class TabFragmentManagerOnStarted1(
    val self: TabFragmentManager
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(p0: CoroutineScope) {

        // Logged once before collection starts; collect then suspends until the flow completes or
        // is cancelled.
        Debugger.i("EVL", "collect TABFMNG")

        self.eschatEventListener.events.collect(ActionDispatcher(27, self))

    }

}
