package com.milalia.eptt.android.viewmodel;

import app.events2.MessageStatusEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the message list's collector launches when a message context was
 * deleted: its thread leaves the list (onContextDeleted).
 */
public final class MessageListViewModel$onMessageManagerEvent$5$1 implements Function2 {
    private final MessageListViewModel viewModel;
    private final MessageStatusEvent status;

    public MessageListViewModel$onMessageManagerEvent$5$1(MessageListViewModel viewModel, MessageStatusEvent status, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.status = status;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return viewModel.onContextDeleted(status.contextId, (Continuation) continuation);
    }
}
