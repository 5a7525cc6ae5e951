package com.milalia.eptt.android;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.milalia.eptt.android.domain.CommonUseCase$ReconnectionEnum;

/**
 * A time change while provisioned but unregistered (PttEventCollector's time branch): the app
 * reconnects as the reconnection type says (PttAppMainReconnect.kt).
 */
final class PttAppMain$reconnect$1 implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {
    private final PttAppBase app;
    private final CommonUseCase$ReconnectionEnum reconState;

    PttAppMain$reconnect$1(PttAppBase app, CommonUseCase$ReconnectionEnum reconState, Continuation<?> completion) {
        this.app = app;
        this.reconState = reconState;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        PttAppMainReconnectKt.reconnect(app, reconState);
        return kotlin.Unit.INSTANCE;
    }
}
