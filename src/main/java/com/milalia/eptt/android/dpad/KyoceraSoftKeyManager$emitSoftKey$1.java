/*
 * Pushes one soft key press into the shared soft key flow from a coroutine, so the soft key
 * collectors receive it.
 */
package com.milalia.eptt.android.dpad;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** The coroutine body of KyoceraSoftKeyManager.onSoftkeySelected: emits the key to softKeyEvents. */
final class KyoceraSoftKeyManager$emitSoftKey$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final DpadSoftKey key;

    KyoceraSoftKeyManager$emitSoftKey$1(DpadSoftKey key, Continuation<?> completion) {
        this.key = key;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // emit is a suspend function, so it runs with this coroutine's continuation; the key sent
        // is the one captured when this body was built.
        return KyoceraSoftKeyManager.softKeyEvents.emit(key, continuation);
    }
}
