package com.milalia.eptt.android.domain.emergency;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;

import app.core.CallManagerUseCase;

import dispatch.task.q_2;

import app.talnedor.helpers.TimeoutTask;

import app.events.l_2;

import kotlinx.coroutines.flow.e_2;
import kotlinx.coroutines.flow.f_2;

public final class EmergencyUseCase {

    public final CallManagerUseCase callManager;

    public final ChannelListUseCase channelListUseCase;

    public final CallManagerEventListener callManagerEventListener;

    public final q_2 appScope;

    public final f_2 offLineSnackBarVisible;

    public final e_2 events;
    public final TimeoutTask offLineSnackBarTimer;
    public final OfflineSnackBarTimerListener offLineSnackBarTimerListener;

    public EmergencyUseCase(CallManagerUseCase callManager,
                            ChannelListUseCase channelListUseCase,
                            CallManagerEventListener callManagerEventListener,
                            q_2 appScope) {
        this.callManager = callManager;
        this.channelListUseCase = channelListUseCase;
        this.callManagerEventListener = callManagerEventListener;
        this.appScope = appScope;
        // Starts false, so the offline snackbar counts as hidden until something sets it.
        this.offLineSnackBarVisible = l_2.c(Boolean.FALSE);
        this.events = l_2.b(0, 7, null);

        // This block gets `this` while offLineSnackBarTimer and offLineSnackBarTimerListener are
        // still null, because both are assigned after this call.
        kotlinx.coroutines.a_2.g(appScope, null, null,
                new EmergencyUseCase$1(this, null), 3);

        // The timer and its listener both hold this use case, so they are built last, after every
        // field they may read.
        offLineSnackBarTimer = new TimeoutTask(9, this);
        offLineSnackBarTimerListener = new OfflineSnackBarTimerListener(this);
    }
}
