/*
 * Plays a recorded talk burst, logs the outcome with the burst's error, and returns whether play
 * started.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.jcommon.Debugger
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst

internal suspend fun CallPlaybackUseCase.startPlayBack(
    burst: RecordedTalkBurst,
): Boolean {
    // A null player counts as not started.
    val playBackStarted = player?.player?.play(burst) == true
    Debugger.i(
        "CPBUC",
        "startPlayBack playBackStarted =$playBackStarted burstError =${burst.error}"
    )
    return playBackStarted
}
