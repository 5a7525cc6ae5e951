package com.milalia.eptt.android.viewmodel;

import com.milalia.eptt.core.common.ContactList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body emitList launches on the view model's main dispatcher: setValue needs the
 * main thread.
 */
public final class ContactListViewModel$emitList$1 implements Function2 {
    private final ContactListViewModel viewModel;
    private final ContactList list;

    public ContactListViewModel$emitList$1(ContactListViewModel viewModel, ContactList list, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.list = list;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        viewModel.contactListLiveData.setValue(list);
        return Unit.INSTANCE;
    }
}
