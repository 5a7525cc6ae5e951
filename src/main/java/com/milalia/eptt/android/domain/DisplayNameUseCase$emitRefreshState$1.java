package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that DisplayNameUseCase.emitRefreshState launches: it emits the refresh state of the display name setting.
 */
public final class DisplayNameUseCase$emitRefreshState$1 implements Function2 {
    private final DisplayNameUseCase useCase;
    private final boolean refreshing;


    public DisplayNameUseCase$emitRefreshState$1(DisplayNameUseCase useCase, boolean refreshing, Continuation<?> completion) {
        this.useCase = useCase;
        this.refreshing = refreshing;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return DisplayNameUseCaseEmitRefreshStateKt.emitRefreshState(useCase, refreshing, (Continuation) continuation);
    }
}
