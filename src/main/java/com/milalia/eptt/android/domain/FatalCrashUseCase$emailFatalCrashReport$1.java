/*
 * Wraps one mailing of a crash report as a two-argument coroutine body: the constructor captures
 * the use case and the report, and invoke hands both, with the continuation, to the top-level
 * emailFatalCrashReport function and returns its result.
 */
package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that FatalCrashUseCase.emailFatalCrashReport launches: it mails the stored fatal crash report.
 */
public final class FatalCrashUseCase$emailFatalCrashReport$1 implements Function2 {
    private final FatalCrashUseCase useCase;
    private final app.core.CrashReport report;


    public FatalCrashUseCase$emailFatalCrashReport$1(FatalCrashUseCase useCase, app.core.CrashReport report, Continuation<?> completion) {
        this.useCase = useCase;
        this.report = report;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return FatalCrashUseCaseEmailFatalCrashReportKt.emailFatalCrashReport(useCase, report, (Continuation) continuation);
    }
}
