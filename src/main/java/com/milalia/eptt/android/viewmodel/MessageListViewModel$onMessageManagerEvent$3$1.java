package com.milalia.eptt.android.viewmodel;

import app.events2.ContactListEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the message list's collector launches when a message changed: its thread
 * entry takes the updated message and the list is refreshed (onMessageUpdated).
 */
public final class MessageListViewModel$onMessageManagerEvent$3$1 implements Function2 {
    private final MessageListViewModel viewModel;
    private final ContactListEvent update;

    public MessageListViewModel$onMessageManagerEvent$3$1(MessageListViewModel viewModel, ContactListEvent update, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.update = update;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return viewModel.onMessageUpdated(update.data, (Continuation) continuation);
    }
}
