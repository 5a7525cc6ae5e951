package com.milalia.eptt.android.messaging;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that MessageRepo.messageResult launches: it reports a blocked group messaging transaction.
 */
public final class MessageRepo$messageResult$1 implements Function2 {
    private final MessageRepo repo;


    public MessageRepo$messageResult$1(MessageRepo repo, Continuation<?> completion) {
        this.repo = repo;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return MessageRepoMessageResult1Kt.messageResult(repo, (Continuation) continuation);
    }
}
