package com.milalia.eptt.android.pttbutton

suspend fun collectCallExclusiveEvents(useCase: PttButtonUseCase) {
    // Events are handled one at a time, in order; suspends until completion.
    useCase.callEventListener.events.collect {
        handleCallExclusiveEvent(useCase, it)
    }
}
