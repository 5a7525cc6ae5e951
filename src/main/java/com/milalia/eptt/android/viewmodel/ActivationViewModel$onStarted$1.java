package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that ActivationViewModel.onStarted launches: it collects the ESChat events
 * for the activation screen until the job is cancelled.
 */
public final class ActivationViewModel$onStarted$1 implements Function2 {
    private final ActivationViewModel viewModel;

    public ActivationViewModel$onStarted$1(ActivationViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return CollectActivationEventsKt.collectActivationEvents(viewModel, (Continuation) continuation);
    }
}
