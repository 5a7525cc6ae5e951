package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that RecentListUseCaseImpl.dismissMissedCall launches: it tells the screen that the missed call snackbar was dismissed.
 */
public final class RecentListUseCaseImpl$dismissMissedCall$1 implements Function2 {
    private final RecentListUseCaseImpl useCase;


    public RecentListUseCaseImpl$dismissMissedCall$1(RecentListUseCaseImpl useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return DismissMissedCallKt.dismissMissedCall(useCase, (Continuation) continuation);
    }
}
