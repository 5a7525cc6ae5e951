package com.milalia.eptt.android.viewmodel;

import app.messaging.state.MessageDeliveryInfo;
import events.MessageDelivery;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the message list's collector launches on new delivery counts of a sent
 * message: its thread entry takes them and the list is refreshed (onMessageDelivered).
 */
public final class MessageListViewModel$onMessageManagerEvent$4$1 implements Function2 {
    private final MessageListViewModel viewModel;
    private final MessageDelivery delivery;

    public MessageListViewModel$onMessageManagerEvent$4$1(MessageListViewModel viewModel, MessageDelivery delivery, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.delivery = delivery;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        MessageDeliveryInfo info = new MessageDeliveryInfo(delivery.contextId, delivery.mid, delivery.total,
                delivery.received, delivery.opened);
        return viewModel.onMessageDelivered(info, (Continuation) continuation);
    }
}
