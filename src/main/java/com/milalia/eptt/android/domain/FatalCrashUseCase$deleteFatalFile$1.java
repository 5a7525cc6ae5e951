package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that FatalCrashUseCase.deleteFatalFile launches: it deletes the stored fatal crash report.
 */
public final class FatalCrashUseCase$deleteFatalFile$1 implements Function2 {
    private final FatalCrashUseCase useCase;


    public FatalCrashUseCase$deleteFatalFile$1(FatalCrashUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return FatalCrashUseCaseDeleteFatalFileKt.deleteFatalFile(useCase, (Continuation) continuation);
    }
}
