package com.milalia.eptt.android.messaging;

import app.messaging.state.NewMessagePage;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that MessageServiceApi.update launches: it passes a page of new messages on.
 */
public final class MessageServiceApi$update$1$1 implements Function2 {
    private final MessageServiceApi api;
    private final NewMessagePage page;


    public MessageServiceApi$update$1$1(MessageServiceApi api, NewMessagePage page, Continuation<?> completion) {
        this.api = api;
        this.page = page;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return MessageServiceApiKt.updateNewMessages(api, page, (Continuation) continuation);
    }
}
