package com.milalia.eptt.android.messaging;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import state.UpdateMessagesInQueue;

/**
 * The coroutine body that MessageServiceApi launches once the last pending update of the export
 * has arrived: it applies the queued updates (UpdateMessagesInQueue).
 */
public final class MessageExportRepoImpl$messageUpdate$1$2 implements Function2 {
    private final MessageExportRepoImpl repo;

    public MessageExportRepoImpl$messageUpdate$1$2(MessageExportRepoImpl repo, Continuation<?> completion) {
        this.repo = repo;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return repo.sendExportEvent(UpdateMessagesInQueue.INSTANCE, (Continuation) continuation);
    }
}
