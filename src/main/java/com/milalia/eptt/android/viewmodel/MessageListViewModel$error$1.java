package com.milalia.eptt.android.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the message list's collector launches on a messaging error: the screen
 * shows it (onMessageError).
 */
public final class MessageListViewModel$error$1 implements Function2 {
    private final MessageListViewModel viewModel;
    private final int error;

    public MessageListViewModel$error$1(MessageListViewModel viewModel, int error, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.error = error;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        viewModel.onMessageError(error);
        return kotlin.Unit.INSTANCE;
    }
}
