package com.milalia.eptt.android.domain.audiopath;

import app.events.EventCollector;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that AudioPathUseCase launches at construction: it collects the voice events
 * of the SDK; an audio path change hands the new device list to the use case (EventCollector
 * kind 9).
 */
public final class AudioPathUseCase$listenToSdk$1 implements Function2 {
    private final AudioPathUseCase useCase;

    public AudioPathUseCase$listenToSdk$1(AudioPathUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return useCase.voiceEventListener.eventFlow.collect(new EventCollector(9, useCase), (Continuation) continuation);
    }
}
