package com.milalia.eptt.android.messaging;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that MessageRepo.messageDelivery launches: it passes new delivery counts of a message on.
 */
public final class MessageRepo$messageDelivery$1 implements Function2 {
    private final MessageRepo repo;
    private final app.messaging.state.MessageDeliveryInfo delivery;


    public MessageRepo$messageDelivery$1(MessageRepo repo, app.messaging.state.MessageDeliveryInfo delivery, Continuation<?> completion) {
        this.repo = repo;
        this.delivery = delivery;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return MessageRepoMessageDelivery1Kt.messageDelivery(repo, delivery, (Continuation) continuation);
    }
}
