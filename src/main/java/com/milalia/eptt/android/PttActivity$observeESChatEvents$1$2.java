package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Unregistered with no network and no call left (PttActivityEventHandler's ESChat branch): the
 * offline snack bar, its state picked by the flag (ShowChatNetworkOfflineFlag.kt).
 */
final class PttActivity$observeESChatEvents$1$2 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttActivity2 activity;
    private final boolean radioOff;

    PttActivity$observeESChatEvents$1$2(Continuation<?> completion, PttActivity2 activity, boolean radioOff) {
        this.activity = activity;
        this.radioOff = radioOff;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return ShowChatNetworkOfflineFlagKt.showChatNetworkOfflineFlag(activity, radioOff, continuation);
    }
}
