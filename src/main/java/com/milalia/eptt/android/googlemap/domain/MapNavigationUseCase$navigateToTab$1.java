package com.milalia.eptt.android.googlemap.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that MapNavigationUseCase.navigateToTab launches: it emits the map tab on
 * the use case's tab events (navigateToTabBody), suspending while the flow's buffer is full.
 */
final class MapNavigationUseCase$navigateToTab$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final MapNavigationUseCase useCase;

    MapNavigationUseCase$navigateToTab$1(MapNavigationUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return NavigateToTabBodyKt.navigateToTabBody(useCase, continuation);
    }
}
