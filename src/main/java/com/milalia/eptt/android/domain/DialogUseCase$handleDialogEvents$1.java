/*
 * Captures the use case, two activity references and an anchor view when the body is created, then
 * forwards all four with the continuation to DialogUseCaseHandleDialogEventsKt.handleDialogEvents
 * on invoke.
 */
package com.milalia.eptt.android.domain;

import android.view.View;

import com.milalia.eptt.android.dpad.DpadPttActivity2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that DialogUseCase.handleDialogEvents launches in the activity's lifecycle
 * scope: it collects the ESChat events into dialogs.
 */
public final class DialogUseCase$handleDialogEvents$1 implements Function2 {
    private final DialogUseCase useCase;
    private final DpadPttActivity2 first;
    private final DpadPttActivity2 second;
    private final View anchor;

    /**
     * The activities are stored and forwarded in constructor order, so swapping the arguments here
     * changes which parameter each reaches.
     */
    public DialogUseCase$handleDialogEvents$1(DialogUseCase useCase, DpadPttActivity2 first, DpadPttActivity2 second, View anchor, Continuation<?> completion) {
        this.useCase = useCase;
        this.first = first;
        this.second = second;
        this.anchor = anchor;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Its return value, result or suspension marker, passes back unchanged.
        return DialogUseCaseHandleDialogEventsKt.handleDialogEvents(useCase, first, second, anchor, (Continuation) continuation);
    }
}
