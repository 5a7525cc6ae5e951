/*
 * Pauses the call playback manager, and logs a warning when the player is null.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.jcommon.Debugger

internal suspend fun CallPlaybackUseCase.pausePlayBack() {
    val playBackMng = player
    playBackMng?.pause() ?: run {
        Debugger.w("CPBUC", "pausePlayBack playBackMng null")
    }
}
