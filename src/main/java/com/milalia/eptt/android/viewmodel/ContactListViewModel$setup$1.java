package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body setup launches (setupJob): it collects the app events and emits the lists they bring.
 */
public final class ContactListViewModel$setup$1 implements Function2 {
    private final ContactListViewModel viewModel;

    public ContactListViewModel$setup$1(ContactListViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return CollectSetupEventsKt.collectSetupEvents(viewModel, (Continuation) continuation);
    }
}
