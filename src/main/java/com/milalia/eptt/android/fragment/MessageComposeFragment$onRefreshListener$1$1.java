package com.milalia.eptt.android.fragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that MessageComposeRefreshListener launches on a pull-to-refresh: older
 * messages are loaded without jumping to the bottom (as the fragment's refreshListener does).
 */
final class MessageComposeFragment$onRefreshListener$1$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final MessageComposeFragment fragment;

    MessageComposeFragment$onRefreshListener$1$1(MessageComposeFragment fragment, Continuation<?> completion) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        fragment.loadMoreMessages(false);
        return kotlin.Unit.INSTANCE;
    }
}
