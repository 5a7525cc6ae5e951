package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * The coroutine body that TabTitleUseCase.emitTitle launches: it emits the value on the flow,
 * suspending while the flow's buffer is full and its collectors lag behind.
 */
final class TabTitleUseCase$emitTitle$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final MutableSharedFlow<Object> flow;
    private final Object value;

    TabTitleUseCase$emitTitle$1(MutableSharedFlow flow, Object value, Continuation<?> completion) {
        this.flow = flow;
        this.value = value;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return flow.emit(value, continuation);
    }
}
