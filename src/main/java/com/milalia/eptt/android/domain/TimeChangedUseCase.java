/*
 * Turns system time-change broadcasts into a SharedFlow that any number of collectors can share
 * through the app scope.
 */
package com.milalia.eptt.android.domain;


import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Shares system time change broadcasts as a flow.
 */
public final class TimeChangedUseCase {
    public final Context context;
    public final kotlinx.coroutines.flow.SharedFlow timeChangedFlow;

    public TimeChangedUseCase(Context context, kotlinx.coroutines.CoroutineScope appScope) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appScope, "appScope");
        this.context = context;
        // The receiver block is given this instance, which gives it access to the stored context.
        TimeChangedUseCase$getBroadcastReceiverFlow$1 receiverFlow = new TimeChangedUseCase$getBroadcastReceiverFlow$1(this, null);
        // Lazily starts the callbackFlow when the first collector arrives and keeps it running in
        // appScope after that. A replay of 0 means a collector that joins later only sees changes
        // that happen after it subscribes.
        timeChangedFlow = kotlinx.coroutines.flow.FlowKt.shareIn(kotlinx.coroutines.flow.FlowKt.callbackFlow(receiverFlow),
                appScope, kotlinx.coroutines.flow.SharingStarted.Companion.getLazily(), 0);
    }
}
