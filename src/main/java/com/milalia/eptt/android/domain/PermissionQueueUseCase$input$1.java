package com.milalia.eptt.android.domain;

import app.core.PermissionAction;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that PermissionQueueUseCase.sendInput launches in the caller's scope: it
 * hands the action to the permission state machine.
 */
public final class PermissionQueueUseCase$input$1 implements Function2 {
    private final PermissionAction input;
    private final CoroutineScope uiScope;

    public PermissionQueueUseCase$input$1(PermissionAction input, CoroutineScope uiScope, Continuation<?> completion) {
        this.input = input;
        this.uiScope = uiScope;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        HandlePermissionActionKt.handlePermissionAction(input, uiScope);
        return kotlin.Unit.INSTANCE;
    }
}
