/*
 * Coroutine body that makes the add-contact-to-group view model follow ESChat group member events
 * by handing it to collectGroupMemberEvents.
 */
package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body 1 of observeGroupMemberList: it collects the ESChat events (collectGroupMemberEvents, collector 0).
 */
public final class AddContactToGroupViewModel$observeGroupMemberList$1 implements Function2 {
    private final AddContactToGroupViewModel viewModel;

    public AddContactToGroupViewModel$observeGroupMemberList$1(AddContactToGroupViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    /**
     * The scope argument is not used; the caller's continuation is cast and forwarded, and
     * whatever the collector returns comes back unchanged.
     */
    @Override
    public Object invoke(Object scope, Object continuation) {
        return CollectGroupMemberEventsKt.collectGroupMemberEvents(viewModel, (Continuation) continuation);
    }
}
