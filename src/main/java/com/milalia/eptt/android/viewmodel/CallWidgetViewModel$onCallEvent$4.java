package com.milalia.eptt.android.viewmodel;

import app.callwidget.CallingTitle;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that the call widget's collector launches on a floor grant: the title becomes
 * CallingTitle, then the floor-grant status is emitted for the event's call (OnCallEvent4.kt).
 */
public final class CallWidgetViewModel$onCallEvent$4 implements Function2 {
    private final CallWidgetViewModel viewModel;
    private final CallEvent event;

    public CallWidgetViewModel$onCallEvent$4(CallWidgetViewModel viewModel, CallEvent event, Continuation<?> completion) {
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        viewModel.txState.setValue(CallingTitle.INSTANCE);
        CallWidgetViewModel.emitCallStatus(viewModel, event.getCall(), "floorGrant", 0);
        return kotlin.Unit.INSTANCE;
    }
}
