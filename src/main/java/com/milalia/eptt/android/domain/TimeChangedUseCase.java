package com.milalia.eptt.android.domain;

import I5.e0_2;

import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

/**
 * Shares system time change broadcasts as a flow.
 */
public final class TimeChangedUseCase {
    public final Context context;
    public final e0_2 timeChangedFlow;

    public TimeChangedUseCase(Context context, g7.q_2 appScope) {
        W6.f_2.f("context", context);
        W6.f_2.f("appScope", appScope);
        this.context = context;
        TimeChangedUseCase$getBroadcastReceiverFlow$1 receiverFlow = new TimeChangedUseCase$getBroadcastReceiverFlow$1(this, null);
        // With BufferOverflow.SUSPEND, the producer waits instead of dropping time-change events
        // when the buffer is full. The result is tied to appScope.
        timeChangedFlow = kotlinx.coroutines.flow.a_2.e(new kotlinx.coroutines.flow.b_2(receiverFlow, EmptyCoroutineContext.INSTANCE, -2,
                BufferOverflow.SUSPEND), appScope);
    }
}
