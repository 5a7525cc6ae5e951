/*
 * Filters the shared soft key event flow down to RIGHT presses and runs the stored action once for
 * each such press.
 */
package com.milalia.eptt.android.dpad;

import androidx.fragment.app.Fragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The coroutine body of DpadUiUtilKt.rightSoftKey: runs the action on each press of the
 * RIGHT soft key while the fragment's view lives.
 */
final class DpadUiUtilKt$rightSoftKey$1$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Fragment fragment;
    private final Function0 action;

    DpadUiUtilKt$rightSoftKey$1$1(Fragment fragment, Function0 action, Continuation<?> completion) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // LEFT and every other key are ignored, so this collector and the LEFT one can share the
        // same flow, each acting only on its own key.
        FlowCollector<DpadSoftKey> collector = (key, cont) -> {
            if (key == DpadSoftKey.RIGHT) {
                action.invoke();
            }
            return Unit.INSTANCE;
        };
        // collect stays suspended until the flow completes or this coroutine is cancelled.
        return KyoceraSoftKeyManager.softKeyEvents.collect(collector, continuation);
    }
}
