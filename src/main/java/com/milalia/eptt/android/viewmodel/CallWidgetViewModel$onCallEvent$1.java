package com.milalia.eptt.android.viewmodel;

import app.callwidget.AlertTitle;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the call widget's collector launches when the last call has ended: the
 * title becomes AlertTitle, without a status event (OnCallEvent1.kt).
 */
public final class CallWidgetViewModel$onCallEvent$1 implements Function2 {
    private final CallWidgetViewModel viewModel;

    public CallWidgetViewModel$onCallEvent$1(CallWidgetViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        viewModel.txState.setValue(AlertTitle.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
