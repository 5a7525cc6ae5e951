/*
 * Collects list events from the ESChat listener and syncs each group list in a newly launched
 * coroutine. onGroupListSyncCompleted receives null on success, or the exception that ended the
 * sync.
 */
package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.core.common.GroupList
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

internal suspend fun ChannelListUseCase.init() {
    // Listen for channel updates
        Debugger.i("EVL", "collect CHLUC init()")

        // Lists that are not a GroupList are skipped. launch runs in the use case's own scope, so
        // a sync keeps running when the next event arrives.
        eschatEventListener.eventFlow.filterIsInstance<ListEvent>().collectLatest { event ->
            (event.list as? GroupList)?.let { list ->
                Debugger.i("CHLUC", "new list v=${list.version}")
                Debugger.v("CHLUC", "sync")
                // Asynchronously process groups
                launch {
                    groupListSync(list)
                }.invokeOnCompletion { onGroupListSyncCompleted(it) }
            }
        }
}
