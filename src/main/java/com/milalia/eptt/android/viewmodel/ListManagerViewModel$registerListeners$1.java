package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine ListManagerViewModel.registerListeners starts: it hands every list management
 * event to the view model until the job is cancelled (ListManagerViewModelRegisterListeners1).
 */
final class ListManagerViewModel$registerListeners$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final ListManagerViewModel viewModel;

    ListManagerViewModel$registerListeners$1(ListManagerViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return new ListManagerViewModelRegisterListeners1(viewModel).invoke(continuation);
    }
}
