package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Session states 11 to 13 with no call left (PttActivityEventHandler's ESChat branch): the offline
 * snack bar for the current session state (ShowChatNetworkOffline.kt).
 */
final class PttActivity$observeESChatEvents$1$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivity2 activity;

    PttActivity$observeESChatEvents$1$1(PttActivity2 activity, Continuation<?> completion) {
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return ShowChatNetworkOfflineKt.showChatNetworkOffline(activity, continuation);
    }
}
