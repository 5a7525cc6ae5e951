package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The audio path view model's first fetch (AudioPathOnStarted2.kt): the service's current paths, then emitted to collectors.
 */
final class AudioPathViewModel$onStarted$2 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final AudioPathViewModel viewModel;

    AudioPathViewModel$onStarted$2(AudioPathViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return AudioPathOnStarted2Kt.fetchPathsAsync(viewModel, continuation);
    }
}
