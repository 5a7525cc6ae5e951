/*
 * Carries a repo and one send result into a coroutine block; when it runs, both go to
 * messageSentError with the running continuation.
 */
package com.milalia.eptt.android.messaging;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that MessageRepo.messageSent launches: it reports a send error.
 */
public final class MessageRepo$messageSent$2 implements Function2 {
    private final MessageRepo repo;
    /**
     * Fixed when the block is built, so each launch reports the result it was created with.
     */
    private final app.messaging.state.MessageSentResult result;


    public MessageRepo$messageSent$2(MessageRepo repo, app.messaging.state.MessageSentResult result, Continuation<?> completion) {
        this.repo = repo;
        this.result = result;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The result, including a suspension marker if messageSentError suspends, is returned
        // unchanged so the coroutine can resume later.
        return MessageRepoMessageSent2Kt.messageSentError(repo, result, (Continuation) continuation);
    }
}
