/*
 * Forwards each call-manager listener event to a new CallEventCollector created with argument 1.
 */
package com.milalia.eptt.android.pttbutton

import call.floor.CallEventCollector

suspend fun collectCallManagerEvents(useCase: PttButtonUseCase) {
    useCase.eschatCallManagerEventListener.events.collect {
        CallEventCollector(useCase, 1).emit(it)
    }
}
