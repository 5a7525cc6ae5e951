package com.milalia.eptt.android.sdklisteners;

import dispatch.Dispatcher;

import app.injection.AppLifecycleObserver;

import listeners.CallManagerCallback;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.AppComponent;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Receives call callbacks from the call manager and republishes events on its own coroutine scope.
 */
public final class CallManagerEventListener extends AppComponent implements CoroutineScope, CallManagerCallback {
    public final AppLifecycleObserver backgroundUseCase;
    public final MutableSharedFlow eventFlow;
    public final Dispatcher dispatcher;

    public CallManagerEventListener(
            AppLifecycleObserver backgroundUseCase,
            Dispatcher dispatcher
    ) {
        Intrinsics.checkNotNullParameter(backgroundUseCase, "backgroundUseCase");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.backgroundUseCase = backgroundUseCase;
        this.dispatcher = dispatcher;
        this.eventFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallManagerEventListener$1(this, null));
    }

    /**
     * The launch happens for every call, whether or not the app is in the background. Only the
     * return value depends on it: false in background, true otherwise.
     */
    @Override
    public final boolean call(ActiveCall c) {
        Debugger.s("CMEL", "call title=" + c.getTitle() + " groupCall=" +
                c.callSession.isGroupCall() + " bg=" + backgroundUseCase);
        kotlinx.coroutines.a_2.j(new CallManagerEventListener$call$1(this, c, null));

        if (backgroundUseCase.isInBackground()) {
            return false;
        }

        return true;
    }

    /**
     * Returns as soon as the launch is issued, so collectors may see the event after this method
     * has returned.
     */
    public final void dispatchEvent(CallManagerEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        Debugger.i("CMEL",
                "dispatchEvent=" + event.getName() + " subCount=" + eventFlow.e(
                    ).getValue());
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallManagerEventListener$dispatchEvent$1(this, event, null));
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return (
                Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))
        );
    }
}
