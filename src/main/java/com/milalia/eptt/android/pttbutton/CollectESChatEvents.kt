/*
 * Forwards each eschatEventListener event to a new CallEventCollector created with argument 2.
 */
package com.milalia.eptt.android.pttbutton

import call.floor.CallEventCollector

suspend fun collectESChatEvents(useCase: PttButtonUseCase) {
    useCase.eschatEventListener.events.collect() {
        CallEventCollector(useCase, 2).emit(it)
    }
}
