/*
 * Stops playback by passing the request to the playback use case.
 */
package com.milalia.eptt.android.viewmodel

suspend fun CallPlaybackViewModel.stop() {
    playBackUseCase.stopPlayBack()
}
