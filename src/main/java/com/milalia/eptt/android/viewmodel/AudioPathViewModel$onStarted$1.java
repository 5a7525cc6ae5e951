package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The audio path view model's collector (AudioPathOnStarted1.kt): each path update from the use case becomes an action.
 */
final class AudioPathViewModel$onStarted$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final AudioPathViewModel viewModel;

    AudioPathViewModel$onStarted$1(AudioPathViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return AudioPathOnStarted1Kt.collectPathFlow(viewModel, continuation);
    }
}
