/*
 * Runs one back step for a navigation object as a coroutine block: invoke calls
 * navigateBackCoroutine, which takes no continuation, and then finishes.
 */
package com.milalia.eptt.android.navigation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that ESChatNavigation.navigateBack launches: navigateBackCoroutine, one step back on the main dispatcher.
 */
final class ESChatNavigation$navigateBack$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final ESChatNavigation navigation;

    ESChatNavigation$navigateBack$1(ESChatNavigation navigation, Continuation<?> completion) {
        this.navigation = navigation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        NavigateBackCoroutineKt.navigateBackCoroutine(navigation);
        // The block never suspends: it completes with Unit as soon as the back step returns.
        return kotlin.Unit.INSTANCE;
    }
}
