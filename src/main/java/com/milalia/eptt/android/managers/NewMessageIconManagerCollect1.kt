package com.milalia.eptt.android.managers

import app.dispatch.ActionDispatcher
import kotlinx.coroutines.CoroutineScope
import ui.menu.MessageManager

internal class NewMessageIconManagerCollect1(
    val self: MessageManager
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(p0: CoroutineScope) {
         // Reads eventSource.updates, not an event listener; suspends here until that flow ends or
         // is cancelled.
         self.messageManagerEventListener.events.collect(ActionDispatcher(26, self))

    }

}
