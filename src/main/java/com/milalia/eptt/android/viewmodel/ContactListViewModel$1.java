package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body the constructor launches: it collects the app events and emits the lists they bring.
 */
public final class ContactListViewModel$1 implements Function2 {
    private final ContactListViewModel viewModel;

    public ContactListViewModel$1(ContactListViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return CollectInitEventsKt.collectInitEvents(viewModel, (Continuation) continuation);
    }
}
