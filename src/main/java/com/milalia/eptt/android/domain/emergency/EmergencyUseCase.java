/*
 * Holds the emergency feature's shared state and collaborators: a snackbar visibility flag, a stop
 * request flag, a shared event flow, and an offline snackbar timer with its listener. The
 * constructor starts one coroutine on the application scope and then builds the timer and the
 * listener. It passes this object to both, so they can reach these flows and the scope.
 */
package com.milalia.eptt.android.domain.emergency;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;

import app.core.CallManagerUseCase;


import app.talnedor.helpers.TimeoutTask;



public final class EmergencyUseCase {

    public final CallManagerUseCase callManager;

    public final ChannelListUseCase channelListUseCase;

    public final CallManagerEventListener callManagerEventListener;

    /**
     * Both the constructor's coroutine and the expiry coroutines of OfflineSnackBarTimerListener
     * run in this scope.
     */
    public final kotlinx.coroutines.CoroutineScope appScope;

    /**
     * Starts false. OfflineSnackBarTimerListener.expired reads its current value to choose which
     * of two coroutines to launch.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> offLineSnackBarVisible;

    /**
     * Has no replay and no extra buffer, with SUSPEND. An emit suspends until each current
     * collector has taken the value, a value emitted while nothing collects is dropped, and a late
     * collector never sees earlier values.
     */
    public final kotlinx.coroutines.flow.MutableSharedFlow<Boolean> events;

    /**
     * Set when the emergency call that the emergency timer (TimeoutTask's emergency branch) would
     * start is to be stopped instead; the timer resets it to false when it fires.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow<Boolean> stopRequested = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final TimeoutTask offLineSnackBarTimer;
    public final OfflineSnackBarTimerListener offLineSnackBarTimerListener;

    public EmergencyUseCase(CallManagerUseCase callManager,
                            ChannelListUseCase channelListUseCase,
                            CallManagerEventListener callManagerEventListener,
                            kotlinx.coroutines.CoroutineScope appScope) {
        this.callManager = callManager;
        this.channelListUseCase = channelListUseCase;
        this.callManagerEventListener = callManagerEventListener;
        this.appScope = appScope;
        this.offLineSnackBarVisible = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

        // Uses the default start, so the coroutine is scheduled at once in appScope, before the
        // two timer fields below are assigned.
        kotlinx.coroutines.BuildersKt.launch(appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new EmergencyUseCase$1(this, null));

        // The timer receives this use case directly; the listener is a separate object that holds
        // the same reference.
        offLineSnackBarTimer = new TimeoutTask(9, this);
        offLineSnackBarTimerListener = new OfflineSnackBarTimerListener(this);
    }
}
