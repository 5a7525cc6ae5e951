/*
 * Wraps one view model as a launchable coroutine body that runs its SDK-event collection; the
 * scope argument is ignored.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The group members view model's collector of the SDK events (GroupMembersViewModelCollectEschatEvents.kt), started by setListening(true).
 */
final class GroupMembersViewModel$registerListeners$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final GroupMembersViewModel viewModel;

    /**
     * The completion continuation is not kept; only the view model is stored.
     */
    GroupMembersViewModel$registerListeners$1(GroupMembersViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // Passes the view model as receiver and argument, and returns the call's result or
        // suspension marker unchanged.
        return GroupMembersViewModelCollectEschatEventsKt.collectEschatEvents(viewModel, viewModel, continuation);
    }
}
