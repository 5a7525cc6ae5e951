package com.milalia.eptt.android.messaging;

import app.messaging.state.AddMessageToQueue;
import app.messaging.state.MessageUpdateEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that MessageServiceApi launches when a message of the exported context is
 * updated: it queues the updated message on the export repo's event loop.
 */
public final class MessageExportRepoImpl$messageUpdate$1$1 implements Function2 {
    private final MessageExportRepoImpl repo;
    private final MessageUpdateEvent update;

    public MessageExportRepoImpl$messageUpdate$1$1(MessageExportRepoImpl repo, MessageUpdateEvent update, Continuation<?> completion) {
        this.repo = repo;
        this.update = update;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return repo.sendExportEvent(new AddMessageToQueue(update.message), (Continuation) continuation);
    }
}
