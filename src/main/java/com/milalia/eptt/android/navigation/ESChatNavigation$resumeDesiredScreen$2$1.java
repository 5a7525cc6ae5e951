/*
 * Wraps resumeDesiredScreenCoroutine for one navigation object as a coroutine block; invoke
 * ignores the scope and passes the navigation and the running continuation on.
 */
package com.milalia.eptt.android.navigation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that ESChatNavigation.resumeDesiredScreen launches: resumeDesiredScreenCoroutine, after navigating to a pending screen.
 */
final class ESChatNavigation$resumeDesiredScreen$2$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final ESChatNavigation navigation;

    ESChatNavigation$resumeDesiredScreen$2$1(ESChatNavigation navigation, Continuation<?> completion) {
        this.navigation = navigation;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // The call's result is returned as is, so a suspension of the resume step suspends this
        // block too.
        return ResumeDesiredScreenCoroutineKt.resumeDesiredScreenCoroutine(navigation, continuation);
    }
}
