package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body of PttActivity2's intent branch (PttActivityEventHandler kind 0): the intent
 * event goes to the activity call it names (IntentEventHandler.kt).
 */
final class PttActivity$initIntentProcessor$1$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final com.milalia.eptt.android.intents.IntentEvent event;
    private final PttActivity2 activity;

    PttActivity$initIntentProcessor$1$1(com.milalia.eptt.android.intents.IntentEvent event, PttActivity2 activity, Continuation<?> completion) {
        this.event = event;
        this.activity = activity;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        IntentEventHandlerKt.handleIntentEvent(event, activity);
        return kotlin.Unit.INSTANCE;
    }
}
