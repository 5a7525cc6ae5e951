package com.milalia.eptt.android.messaging;

import app.messaging.state.MessageUpdateEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that MessageServiceApi launches on a message update: it hands the updated
 * message to the repo's event actor (MessageUpdateRunner).
 */
public final class MessageRepo$messageUpdate$1 implements Function2 {
    private final MessageRepo repo;
    private final MessageUpdateEvent update;

    public MessageRepo$messageUpdate$1(MessageRepo repo, MessageUpdateEvent update, Continuation<?> completion) {
        this.repo = repo;
        this.update = update;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return new MessageUpdateRunner(repo, update).invoke((Continuation) continuation);
    }
}
