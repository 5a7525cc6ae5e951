package com.milalia.eptt.android.viewmodel;

import app.dispatch.ActionDispatcher;
import com.milalia.eptt.jcommon.Debugger;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The init view model's state collector (InitViewModelOnStarted3.kt): each SDK state event goes to
 * ActionDispatcher kind 6 (session state and configuration handling) until the start job is
 * cancelled.
 */
final class InitViewModel$onStarted$3 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final InitViewModel viewModel;

    InitViewModel$onStarted$3(InitViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        Debugger.i("EVL", "collect IVM onStarted");
        return viewModel.getAppEventListener().getStateEvents().collect(new ActionDispatcher(6, viewModel), continuation);
    }
}
