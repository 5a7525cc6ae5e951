/*
 * Feeds each ESChat event to this RxPriorityManager's onEvent, taking only the event listener from
 * the use case.
 */
package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.jcommon.Debugger

internal suspend fun RxPriorityManager.rxPriorityManagerCollector(useCase: ChannelListUseCase) {
    Debugger.i("EVL", "collect CHLUC.RXPM RxPriorityManager.init")
    useCase.eschatEventListener.eventFlow.collect { event ->
        onEvent(event)
    }
}
