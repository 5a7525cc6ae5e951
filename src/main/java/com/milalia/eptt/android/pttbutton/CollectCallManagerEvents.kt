package com.milalia.eptt.android.pttbutton

suspend fun collectCallManagerEvents(useCase: PttButtonUseCase) {
    // Sequential collection: a slow handler delays every later call manager event.
    useCase.eschatCallManagerEventListener.events.collect {
        handleCallManagerEvents(useCase, it)
    }
}
