package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that RecentListUseCaseImpl.getRecentCalls runs on the IO dispatcher: it reads
 * the recent calls, marking as new the ones whose timestamp equals requestTime.
 */
public final class RecentListUseCaseImpl$getRecentCalls$2 implements Function2 {
    private final RecentListUseCaseImpl useCase;
    private final long requestTime;

    public RecentListUseCaseImpl$getRecentCalls$2(RecentListUseCaseImpl useCase, long requestTime, Continuation<?> completion) {
        this.useCase = useCase;
        this.requestTime = requestTime;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return GetRecentCallsKt.getRecentCalls(useCase, requestTime, (Continuation) continuation);
    }
}
