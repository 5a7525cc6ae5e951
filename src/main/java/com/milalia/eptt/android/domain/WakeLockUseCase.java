package com.milalia.eptt.android.domain;

import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.core.common.Configuration;

import dispatch.task.f0_2;

import java.util.HashSet;

import threading.Dispatcher;

import tunables.UiTunables;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;

/**
 * Wakes the device display during calls when the headset sound profile enables the wake lock.
 */
public final class WakeLockUseCase implements g7.q_2 {
    public final CommonUseCase commonUsc;
    public final CallManagerEventListener callManagerListener;
    public final CallEventListener callEventListener;
    public final Dispatcher dispatcher;
    public final CallManagerUseCase callManager;
    public final OrientationManager orientationManager;

    /**
     * Every dependency is kept as a field. uiTunable is read only here, so later changes to
     * wakeLockEnabled have no effect on this instance.
     */
    public WakeLockUseCase(CommonUseCase commonUsc, CallManagerEventListener callMngListener, CallEventListener callEventListener,
            Dispatcher dispatcher, CallManagerUseCase callManager, OrientationManager orientationManager, UiTunables uiTunable) {
        W6.f_2.f("commonUsc", commonUsc);
        W6.f_2.f("callMngListener", callMngListener);
        W6.f_2.f("callEventListener", callEventListener);
        W6.f_2.f("dispatcher", dispatcher);
        W6.f_2.f("callManager", callManager);
        W6.f_2.f("orientationManager", orientationManager);
        W6.f_2.f("uiTunable", uiTunable);
        this.commonUsc = commonUsc;
        this.callManagerListener = callMngListener;
        this.callEventListener = callEventListener;
        this.dispatcher = dispatcher;
        this.callManager = callManager;
        this.orientationManager = orientationManager;
        HashSet set = new HashSet<>();
        if (set.isEmpty()) {
            // The first coroutine is always started. The second is added only when the tunable
            // enables wake lock.
            set.add(kotlinx.coroutines.a_2.g(this, null, null, new WakeLockUseCase$1(this, null), 3));
            if (uiTunable.wakeLockEnabled) {
                set.add(kotlinx.coroutines.a_2.g(this, null, null, new WakeLockUseCase$2(this, null), 3));
            }
        }
    }

    /**
     * A missing configuration, headset profile or wake-lock parameter counts as disabled.
     */
    public final void updateWakeLock() {
        Configuration configuration = commonUsc.configurationManager.getConfiguration();
        Configuration.SoundProfile headsetSoundProfile;
        Configuration.BooleanParameter wakeLock;
        boolean use;
        if (configuration != null && (headsetSoundProfile = configuration.headsetSoundProfile) != null
                && (wakeLock = headsetSoundProfile.wakeLock) != null) {
            use = wakeLock.use;
        } else {
            use = false;
        }
        if (use) {
            // Wake screen only when there is a call going on
            if (CallManagerUseCase.getCallCount() > 0) {
                // Each call made while calls are active launches its own wake coroutine.
                kotlinx.coroutines.a_2.g(this, null, null, new WakeLockUseCase$wakeDeviceDisplay$1(this, null), 3);
            }
        }
    }

    @Override
    public final M6.g getCoroutineContext() {
        f0_2 job = g7.r.b();
        return kotlin.coroutines.a_2.c(job, l7.l_2.a);
    }
}
