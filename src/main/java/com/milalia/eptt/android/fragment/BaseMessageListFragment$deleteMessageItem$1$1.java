/*
 * Carries the fragment and the message into a coroutine body. When the body runs, it asks the
 * fragment's message view model to delete that message.
 */
package com.milalia.eptt.android.fragment;

import app.messaging.state.ChatMessageMetaData;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that DeleteMessageAction launches: the view model deletes the message's
 * thread (as BaseMessageListFragment.deleteMessageItem does).
 */
final class BaseMessageListFragment$deleteMessageItem$1$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final BaseMessageListFragment fragment;
    private final ChatMessageMetaData message;

    BaseMessageListFragment$deleteMessageItem$1$1(BaseMessageListFragment fragment, ChatMessageMetaData message,
            Continuation<?> completion) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The result of deleteMessage is returned unchanged, so a delete that suspends passes the
        // coroutine suspension marker up to the launcher.
        return fragment.getMessageViewModel().deleteMessage(message, continuation);
    }
}
