package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that CallPlaybackUseCase.startPlayBack launches: it starts playing one recorded talk burst; the result tells whether it started.
 */
public final class CallPlaybackUseCase$startPlayBack$2 implements Function2 {
    private final CallPlaybackUseCase useCase;
    private final com.milalia.eptt.jcommon.recording.RecordedTalkBurst burst;


    public CallPlaybackUseCase$startPlayBack$2(CallPlaybackUseCase useCase, com.milalia.eptt.jcommon.recording.RecordedTalkBurst burst, Continuation<?> completion) {
        this.useCase = useCase;
        this.burst = burst;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return StartPlayBackKt.startPlayBack(useCase, burst, (Continuation) continuation);
    }
}
