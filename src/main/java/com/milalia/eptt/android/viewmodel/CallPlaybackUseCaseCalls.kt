@file:JvmName("CallPlaybackUseCaseCalls")

package com.milalia.eptt.android.viewmodel

import com.milalia.eptt.android.domain.CallPlaybackUseCase
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * CallPlaybackUseCase's start/stop/pause are written in their compiled (continuation) form, which
 * runs each on the IO dispatcher; these are their suspend forms for the playback view model.
 */

suspend fun CallPlaybackUseCase.startPlayBack(burst: RecordedTalkBurst): Boolean =
    suspendCoroutineUninterceptedOrReturn<Any?> { startPlayBack(burst, it) } as Boolean

suspend fun CallPlaybackUseCase.stopPlayBack() {
    suspendCoroutineUninterceptedOrReturn<Any?> { stopPlayBack(it) }
}

suspend fun CallPlaybackUseCase.pausePlayBack() {
    suspendCoroutineUninterceptedOrReturn<Any?> { pausePlayBack(it) }
}
