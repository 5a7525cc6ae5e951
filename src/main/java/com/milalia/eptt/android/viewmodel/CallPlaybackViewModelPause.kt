/*
 * Pauses playback by passing the request to the playback use case.
 */
package com.milalia.eptt.android.viewmodel

suspend fun CallPlaybackViewModel.pause() {
    playBackUseCase.pausePlayBack()
}
