package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the message list's collector launches when the core holds no threads
 * (total 0): the list is emptied and the screen shows its empty text (onMessageListEmptied).
 */
public final class MessageListViewModel$onMessageManagerEvent$6$2 implements Function2 {
    private final MessageListViewModel viewModel;

    public MessageListViewModel$onMessageManagerEvent$6$2(MessageListViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return viewModel.onMessageListEmptied((Continuation) continuation);
    }
}
