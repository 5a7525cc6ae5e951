package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * showMain's coroutine (InitViewModelShowMain1.kt / InitViewModelShowMain11.kt): on the main
 * dispatcher, a Unit goes out on eventChannel, the show-main flow the activities collect; the
 * caller's coroutine suspends until the emit returns.
 */
final class InitViewModel$showMain$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final InitViewModel viewModel;

    InitViewModel$showMain$1(InitViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        final kotlinx.coroutines.flow.MutableSharedFlow channel = viewModel.eventChannel;
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(),
                (mainScope, emitContinuation) -> channel.emit(kotlin.Unit.INSTANCE, emitContinuation), continuation);
    }
}
