/*
 * Wraps collectStateCoroutine as the block a coroutine runs for one navigation object: invoke
 * ignores the scope and hands over the navigation and the running continuation.
 */
package com.milalia.eptt.android.navigation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that ESChatNavigation.collectState launches: collectStateCoroutine, which keeps collecting the destinations.
 */
final class ESChatNavigation$collectState$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final ESChatNavigation navigation;

    ESChatNavigation$collectState$1(ESChatNavigation navigation, Continuation<?> completion) {
        this.navigation = navigation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The call's result is returned unchanged, so when the collection suspends, this block
        // suspends with it.
        return CollectStateCoroutineKt.collectStateCoroutine(navigation, continuation);
    }
}
