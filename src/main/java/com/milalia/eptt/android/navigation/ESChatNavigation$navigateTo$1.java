/*
 * Binds a navigation object and a target screen into a coroutine block whose invoke passes both,
 * with the running continuation, to navigateToScreenCoroutine.
 */
package com.milalia.eptt.android.navigation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that ESChatNavigation.navigateTo launches: navigateToScreenCoroutine for the screen.
 */
final class ESChatNavigation$navigateTo$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final ESChatNavigation navigation;
    private final ESChatScreen screen;

    /**
     * The continuation comes first here, unlike the other navigation blocks, which take the
     * navigation first; callers must keep this order.
     */
    ESChatNavigation$navigateTo$1(Continuation<?> completion, ESChatNavigation navigation, ESChatScreen screen) {
        this.navigation = navigation;
        this.screen = screen;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        return NavigateToCoroutineKt.navigateToScreenCoroutine(navigation, screen, continuation);
    }
}
