package com.milalia.eptt.android.viewmodel;

import app.events2.CallTimingEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the message list's collector launches when a message was sent: the
 * thread list is read again from the core, so the thread shows its new last message.
 */
public final class MessageListViewModel$onMessageManagerEvent$2$1 implements Function2 {
    private final MessageListViewModel viewModel;
    private final CallTimingEvent sent;

    public MessageListViewModel$onMessageManagerEvent$2$1(MessageListViewModel viewModel, CallTimingEvent sent, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.sent = sent;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return viewModel.emitMessageMetaData(false, (Continuation) continuation);
    }
}
