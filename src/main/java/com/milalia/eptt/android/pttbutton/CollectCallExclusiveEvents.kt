/*
 * Forwards each call-event listener event to a new CallEventCollector created with argument 0.
 */
package com.milalia.eptt.android.pttbutton

import call.floor.CallEventCollector

suspend fun collectCallExclusiveEvents(useCase: PttButtonUseCase) {
    useCase.callEventListener.events.collect {
        CallEventCollector(useCase, 0).emit(it)
    }
}
