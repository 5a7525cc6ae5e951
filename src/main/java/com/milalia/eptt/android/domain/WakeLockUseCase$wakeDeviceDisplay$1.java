package com.milalia.eptt.android.domain;

import com.milalia.eptt.android.orientation.WakeLockEnum;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine body that WakeLockUseCase.updateWakeLock launches while calls are going on: the
 * screen is woken for the CALL reason (the Kotlin copy's wakeDeviceDisplay, setWakeLock(true, CALL)).
 */
public final class WakeLockUseCase$wakeDeviceDisplay$1 implements Function2 {
    private final WakeLockUseCase useCase;

    public WakeLockUseCase$wakeDeviceDisplay$1(WakeLockUseCase useCase, Continuation<?> completion) {
        this.useCase = useCase;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        useCase.orientationManager.unlockScreen(true, WakeLockEnum.CALL);
        return Unit.INSTANCE;
    }
}
