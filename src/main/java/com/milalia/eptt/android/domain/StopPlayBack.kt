/*
 * Stops playback, warns when the manager is null, then cancels the playback timer in either case.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.jcommon.Debugger

internal suspend fun CallPlaybackUseCase.stopPlayBack() {
    val playBackMng = player
    playBackMng?.stop() ?: run {
        Debugger.w("CPBUC", "stopPlayBack playBackMng null")
    }
    cancelPlayBackTimer()
}
