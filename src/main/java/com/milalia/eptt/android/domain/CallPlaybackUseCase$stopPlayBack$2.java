/*
 * Keeps the use case given at construction and forwards it, with the continuation from invoke, to
 * StopPlayBackKt.stopPlayBack.
 */
package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that CallPlaybackUseCase.stopPlayBack launches: it stops the recorded call player.
 */
public final class CallPlaybackUseCase$stopPlayBack$2 implements Function2 {
    private final CallPlaybackUseCase useCase;


    public CallPlaybackUseCase$stopPlayBack$2(CallPlaybackUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The stop function's return value, a result or the suspension marker, passes back
        // unchanged.
        return StopPlayBackKt.stopPlayBack(useCase, (Continuation) continuation);
    }
}
