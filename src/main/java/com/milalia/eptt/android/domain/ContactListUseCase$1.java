package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that ContactListUseCase launches: it collects the contact list events.
 */
public final class ContactListUseCase$1 implements Function2 {
    private final ContactListUseCase useCase;


    public ContactListUseCase$1(ContactListUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ContactListCollectKt.contactListCollect(useCase, (Continuation) continuation);
    }
}
