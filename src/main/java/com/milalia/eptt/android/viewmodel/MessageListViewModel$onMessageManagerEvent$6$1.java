package com.milalia.eptt.android.viewmodel;

import app.events2.CallStateEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the message list's collector launches when the core reports new
 * messages: the thread list is read again, with the update's hasMore.
 */
public final class MessageListViewModel$onMessageManagerEvent$6$1 implements Function2 {
    private final MessageListViewModel viewModel;
    private final CallStateEvent listUpdate;

    public MessageListViewModel$onMessageManagerEvent$6$1(MessageListViewModel viewModel, CallStateEvent listUpdate, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.listUpdate = listUpdate;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return viewModel.emitMessageMetaData(listUpdate.hasMore, (Continuation) continuation);
    }
}
