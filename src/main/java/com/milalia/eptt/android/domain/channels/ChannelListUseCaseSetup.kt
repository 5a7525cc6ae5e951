/*
 * Marks the use case as set up, then passes each ESChat event to handleSetupEvent.
 */
package com.milalia.eptt.android.domain.channels

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent

internal suspend fun ChannelListUseCase.setup() {
    isSetUp = true

    // Handle setup events
    eschatEventListener.eventFlow.collect { event: ESChatEvent ->
        handleSetupEvent(event)
    }

}
