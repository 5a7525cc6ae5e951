/*
 * Coroutine body for the playback screen's play action: it keeps the view model and the talk burst
 * to play, then hands both to the play function in CallPlaybackViewModelPlay.kt.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The playback view model's play coroutine: plays the given burst through the use case (CallPlaybackViewModelPlay.kt).
 */
final class CallPlaybackViewModel$play$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final CallPlaybackViewModel viewModel;
    /**
     * The recorded talk burst chosen when the body was built; every invoke plays this same burst.
     */
    private final com.milalia.eptt.jcommon.recording.RecordedTalkBurst burst;

    CallPlaybackViewModel$play$1(CallPlaybackViewModel viewModel, com.milalia.eptt.jcommon.recording.RecordedTalkBurst burst, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.burst = burst;
    }

    /**
     * The scope is not read; the result of play is returned unchanged together with the caller's
     * continuation, so the play call's suspension carries through to the launching coroutine.
     */
    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return CallPlaybackViewModelPlayKt.play(viewModel, burst, continuation);
    }
}
