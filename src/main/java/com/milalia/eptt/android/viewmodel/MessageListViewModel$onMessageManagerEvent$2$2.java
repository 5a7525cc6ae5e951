package com.milalia.eptt.android.viewmodel;

import app.events2.CallTimingEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the message list's collector launches when sending a message failed:
 * the screen shows the failure for the send result (onMessageNotSent).
 */
public final class MessageListViewModel$onMessageManagerEvent$2$2 implements Function2 {
    private final MessageListViewModel viewModel;
    private final CallTimingEvent sent;

    public MessageListViewModel$onMessageManagerEvent$2$2(MessageListViewModel viewModel, CallTimingEvent sent, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.sent = sent;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        viewModel.onMessageNotSent(sent.result);
        return kotlin.Unit.INSTANCE;
    }
}
