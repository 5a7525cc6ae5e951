/*
 * Gives the RecyclerView the key focus each time the toolbar controller reports the navigation
 * drawer closed, by collecting the drawer's open state.
 */
package com.milalia.eptt.android.dpad;

import androidx.recyclerview.widget.RecyclerView;

import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

/** The coroutine body of DpadUiUtilKt.focusListAfterDrawerClose: the list takes focus each time the drawer closes. */
final class DpadUiUtilKt$requestFocusAfterDrawerClose$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ESChatToolbarController toolbarController;
    private final RecyclerView recyclerView;

    DpadUiUtilKt$requestFocusAfterDrawerClose$1(ESChatToolbarController toolbarController, RecyclerView recyclerView, Continuation<?> completion) {
        this.toolbarController = toolbarController;
        this.recyclerView = recyclerView;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Only false (closed) acts: a true value leaves the focus alone, so opening the drawer
        // does not pull the focus to the list.
        FlowCollector<Boolean> collector = (open, cont) -> {
            if (!open) {
                recyclerView.requestFocus();
            }
            return Unit.INSTANCE;
        };
        // collect stays suspended, handling each drawer state in order, until the flow completes
        // or this coroutine is cancelled; the captured list is the one focused on every close.
        return toolbarController.drawerOpenState.collect(collector, continuation);
    }
}
