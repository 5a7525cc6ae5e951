package com.milalia.eptt.android.messaging;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that MessageRepo.messageSent launches: it tells the screen that group messaging is blocked.
 */
public final class MessageRepo$messageSent$1 implements Function2 {
    private final MessageRepo repo;


    public MessageRepo$messageSent$1(MessageRepo repo, Continuation<?> completion) {
        this.repo = repo;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return MessageRepoMessageSent1Kt.messageSentNotification(repo, (Continuation) continuation);
    }
}
