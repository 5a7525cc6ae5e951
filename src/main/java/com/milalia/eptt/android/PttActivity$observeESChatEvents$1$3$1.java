package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Any other session state while a connection snack bar is up (PttActivityEventHandler's ESChat
 * branch): the snack bar goes (HideChatSnackBar.kt).
 */
final class PttActivity$observeESChatEvents$1$3$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivity2 activity;

    PttActivity$observeESChatEvents$1$3$1(PttActivity2 activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return HideChatSnackBarKt.hideChatSnackBar(activity, continuation);
    }
}
