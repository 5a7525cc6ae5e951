package com.milalia.eptt.android.viewmodel;

import app.callwidget.DefaultTitle;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the call widget's collector launches when a call has ended while other
 * calls remain and the TX channel is missing or inactive: the title becomes DefaultTitle, without a
 * status event (OnCallEvent2.kt).
 */
public final class CallWidgetViewModel$onCallEvent$2 implements Function2 {
    private final CallWidgetViewModel viewModel;

    public CallWidgetViewModel$onCallEvent$2(CallWidgetViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        viewModel.txState.setValue(DefaultTitle.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
