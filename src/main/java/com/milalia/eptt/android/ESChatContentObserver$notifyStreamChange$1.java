package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A volume setting changed (VolumeObserver.onChange): the bound service's audio controller stores
 * the current volume (NotifyStreamChange.kt).
 */
final class ESChatContentObserver$notifyStreamChange$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {

    ESChatContentObserver$notifyStreamChange$1(int arity, Continuation<?> completion) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return NotifyStreamChangeKt.notifyStreamChange(continuation);
    }
}
