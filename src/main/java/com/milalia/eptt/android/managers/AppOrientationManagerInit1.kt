package com.milalia.eptt.android.managers

import app.dispatch.ActionDispatcher
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.CoroutineScope

internal class AppOrientationManagerInit1(
    val self: AppOrientationManager
) : suspend (CoroutineScope) -> Unit
{
    // Suspends inside collect until the event flow ends or the launching scope is cancelled.
    override suspend fun invoke(p0: CoroutineScope) {

    Debugger.i("EVL", "collect AOM onStarted")

            // Event listener
            self.eschatEventListener.events.collect(ActionDispatcher(25, self))

    }

}
