package com.milalia.eptt.android.managers

import collectors.IndexedFlowCollector
import kotlinx.coroutines.CoroutineScope
import com.milalia.eptt.android.managers.NewMessageIconManager

internal class NewMessageIconManagerCollect1(
    val self: NewMessageIconManager
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(p0: CoroutineScope) {
         // Reads eventSource.updates, not an event listener; suspends here until that flow ends or
         // is cancelled.
         self.eventSource.updates.collect(IndexedFlowCollector(26, self))

    }

}
