package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The group list view model's collector of the SDK events for its setup (GroupListViewModelCollectSetup.kt), started by setup.
 */
final class GroupListViewModel$setup$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final GroupListViewModel viewModel;

    GroupListViewModel$setup$1(GroupListViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return GroupListViewModelCollectSetupKt.collectSetupEvents(viewModel, viewModel, continuation);
    }
}
