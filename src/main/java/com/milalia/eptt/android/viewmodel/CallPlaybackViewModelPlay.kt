/*
 * Starts playback of one recorded talk burst through the playback use case and logs whether it
 * began.
 */
package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.jcommon.recording.RecordedTalkBurst
import app.injection.TextHelpers

suspend fun CallPlaybackViewModel.play(burst: RecordedTalkBurst) {
    val playBackStarted = playBackUseCase.startPlayBack(burst)
    // The result is only logged, so a failed start does not reach the caller.
    TextHelpers.debugInfoBoolean("play trigger in PlayBackVm playBackStarted=", "CPBVM", playBackStarted)
}
