/*
 * Coroutine body for the playback screen's stop action: it passes the view model and the caller's
 * continuation to the stop function in CallPlaybackViewModelStop.kt.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The playback view model's stop coroutine: stops playback through the use case (CallPlaybackViewModelStop.kt).
 */
final class CallPlaybackViewModel$stop$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final CallPlaybackViewModel viewModel;

    CallPlaybackViewModel$stop$1(CallPlaybackViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    /**
     * The scope is not read; the result of stop is returned unchanged, so a suspended stop stays
     * suspended for the caller.
     */
    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return CallPlaybackViewModelStopKt.stop(viewModel, continuation);
    }
}
