package com.milalia.eptt.android.pttbutton

suspend fun collectESChatEvents(useCase: PttButtonUseCase) {
    // Handled in arrival order; this call suspends until the flow completes.
    useCase.eschatEventListener.events.collect() {
        handleEschatEvents(useCase, it)
    }
}
