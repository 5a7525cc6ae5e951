package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the message list's collector launches on the io dispatcher once mark all
 * as read succeeded: the rows are read again and the screen is told (onAllMarkedAsRead).
 */
public final class MessageListViewModel$result$1 implements Function2 {
    private final MessageListViewModel viewModel;

    public MessageListViewModel$result$1(MessageListViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return viewModel.onAllMarkedAsRead((Continuation) continuation);
    }
}
