/*
 * Adapts the dwell timer to a coroutine body: invoke passes the use case captured at construction
 * and the continuation to the top-level dwellTimer function and returns its result, so the timer
 * can suspend.
 */
package com.milalia.eptt.android.domain.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that ChannelListUseCase.updateDwellState launches for a new dwell pair.
 */
public final class ChannelListUseCase$dwellTimer$1 implements Function2 {
    private final ChannelListUseCase useCase;

    public ChannelListUseCase$dwellTimer$1(ChannelListUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ChannelListUseCaseDwellTimerKt.dwellTimer(useCase, (Continuation) continuation);
    }
}
