package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.ProducerScope;

/**
 * The callbackFlow block of TimeChangedUseCase: runs the producer of the time change broadcasts
 * in the flow's producer scope.
 */
public final class TimeChangedUseCase$getBroadcastReceiverFlow$1 implements Function2 {
    private final TimeChangedUseCase useCase;

    public TimeChangedUseCase$getBroadcastReceiverFlow$1(TimeChangedUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return TimeChangedBroadcastsKt.produceTimeChanges(useCase, (ProducerScope) scope, (Continuation) continuation);
    }
}
