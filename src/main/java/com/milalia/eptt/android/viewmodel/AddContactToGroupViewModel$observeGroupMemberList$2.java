/*
 * Coroutine body that makes the add-contact-to-group view model follow group member list manager
 * events by handing it to collectGroupMemberManagerEvents.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body 2 of observeGroupMemberList: it collects the list manager events (collectGroupMemberManagerEvents, collector 1).
 */
public final class AddContactToGroupViewModel$observeGroupMemberList$2 implements Function2 {
    private final AddContactToGroupViewModel viewModel;

    public AddContactToGroupViewModel$observeGroupMemberList$2(AddContactToGroupViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    /**
     * The scope argument is not used; the caller's continuation is cast and forwarded, and the
     * collector's result is returned as it is.
     */
    @Override
    public Object invoke(Object scope, Object continuation) {
        return CollectGroupMemberManagerEventsKt.collectGroupMemberManagerEvents(viewModel, (Continuation) continuation);
    }
}
