package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body observeContactList launches (observeJob): it collects the use case's contact list events.
 */
public final class ContactListViewModel$observeContactList$1 implements Function2 {
    private final ContactListViewModel viewModel;

    public ContactListViewModel$observeContactList$1(ContactListViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ObserveContactListKt.observeContactList(viewModel, (Continuation) continuation);
    }
}
