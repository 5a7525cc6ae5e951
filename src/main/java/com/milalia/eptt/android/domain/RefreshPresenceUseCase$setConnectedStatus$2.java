/*
 * Adapts setConnectedStatus to a coroutine body: the connection flag and the use case are captured
 * when the block is built, and invoke forwards them with the continuation, returning the
 * function's result.
 */
package com.milalia.eptt.android.domain;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that RefreshPresenceUseCase.setConnectedStatus launches: it passes the server connection state on.
 */
public final class RefreshPresenceUseCase$setConnectedStatus$2 implements Function2 {
    private final boolean connected;
    private final RefreshPresenceUseCase useCase;


    public RefreshPresenceUseCase$setConnectedStatus$2(boolean connected, RefreshPresenceUseCase useCase, Continuation<?> completion) {
        this.connected = connected;
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The argument order differs from the constructor's: the use case comes first here and the
        // flag second.
        return SetConnectedStatusKt.setConnectedStatus(useCase, connected, (Continuation) continuation);
    }
}
