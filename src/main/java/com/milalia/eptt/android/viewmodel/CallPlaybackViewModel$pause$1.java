/*
 * Coroutine body for the playback screen's pause action: it passes the view model and the caller's
 * continuation to the pause function in CallPlaybackViewModelPause.kt.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The playback view model's pause coroutine: pauses playback through the use case (CallPlaybackViewModelPause.kt).
 */
final class CallPlaybackViewModel$pause$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final CallPlaybackViewModel viewModel;

    CallPlaybackViewModel$pause$1(CallPlaybackViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    /**
     * The scope is not read; the result of pause is returned unchanged, so a suspended pause stays
     * suspended for the caller.
     */
    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return CallPlaybackViewModelPauseKt.pause(viewModel, continuation);
    }
}
