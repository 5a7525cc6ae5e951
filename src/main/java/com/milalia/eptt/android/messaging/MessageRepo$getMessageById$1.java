package com.milalia.eptt.android.messaging;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that MessageRepo.getMessageById launches: it loads a message the server took and puts it in place of its pending copy.
 */
public final class MessageRepo$getMessageById$1 implements Function2 {
    private final long messageId;
    private final long tempMid;
    private final MessageRepo repo;


    public MessageRepo$getMessageById$1(long messageId, long tempMid, Continuation<?> completion, MessageRepo repo) {
        this.messageId = messageId;
        this.tempMid = tempMid;
        this.repo = repo;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return GetMessageByIdKt.getMessageById(repo, messageId, tempMid, (Continuation) continuation);
    }
}
