/*
 * Forwards every drawer open state from the toolbar controller to a focus function the caller
 * supplies, so the screen decides what gets the focus.
 */
package com.milalia.eptt.android.dpad;

import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The coroutine body of DpadUiUtilKt.focusFirstAfterDrawerClose: hands each drawer state (true
 * open, false closed) to the screen's focus function, which moves focus on false.
 */
final class DpadUiUtilKt$requestFocusAfterDrawerClose$2 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ESChatToolbarController toolbarController;
    private final Function1 requestFocus;

    DpadUiUtilKt$requestFocusAfterDrawerClose$2(ESChatToolbarController toolbarController, Function1 requestFocus, Continuation<?> completion) {
        this.toolbarController = toolbarController;
        this.requestFocus = requestFocus;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Nothing is filtered here: true and false both reach the focus function, so that function
        // must ignore true if it acts only on close.
        FlowCollector<Boolean> collector = (open, cont) -> {
            // The raw Function1 receives the state as a boxed Boolean.
            requestFocus.invoke(open);
            return Unit.INSTANCE;
        };
        // collect stays suspended, handling each state in order, until the flow completes or this
        // coroutine is cancelled.
        return toolbarController.drawerOpenState.collect(collector, continuation);
    }
}
