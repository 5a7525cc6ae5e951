package com.milalia.eptt.android.messaging;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import state.GetIncompleteMessages;

/**
 * The coroutine body that MessageServiceApi launches when the exported context's thread gets new
 * messages: the export repo is given no page, only asked to check its messages again
 * (GetIncompleteMessages), which fetches missing content or prepares the messages for export.
 */
public final class MessageExportRepoImpl$contextThreadUpDate$1 implements Function2 {
    private final MessageExportRepoImpl repo;

    public MessageExportRepoImpl$contextThreadUpDate$1(MessageExportRepoImpl repo, Continuation<?> completion) {
        this.repo = repo;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return repo.sendExportEvent(GetIncompleteMessages.INSTANCE, (Continuation) continuation);
    }
}
