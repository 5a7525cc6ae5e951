package com.milalia.eptt.android.viewmodel

/**
 * Subscribes to path updates from the audio path use case.
 */
internal suspend fun AudioPathViewModel.collectPathFlow() {
    // Suspends while pathFlow keeps emitting, turning each value into a dispatched action.
    audioPathUseCase.pathFlow.collect(dispatchAction<AudioPathActions?>())
}
