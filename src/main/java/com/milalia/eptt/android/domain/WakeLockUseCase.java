/*
 * Wakes the device display during calls when the configuration's headset sound profile has its
 * wake lock in use. The constructor stores its collaborators and starts background coroutines on
 * this scope. One is launched in every case, and a second only when the UI tunable enables the
 * wake lock. updateWakeLock reads the current configuration through the common use case. When the
 * headset profile's wake lock is in use and at least one call exists, it launches the wake-display
 * coroutine on the Main dispatcher. Every launch gets its own SupervisorJob, so a failure in one
 * coroutine does not cancel the others.
 */
package com.milalia.eptt.android.domain;

import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.core.common.Configuration;


import java.util.HashSet;

import app.dispatch.Dispatcher;

import app.tunables.UiTunables;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;

/**
 * Wakes the device display during calls when the headset sound profile enables the wake lock.
 */
public final class WakeLockUseCase implements kotlinx.coroutines.CoroutineScope {
    public final CommonUseCase commonUsc;
    public final CallManagerEventListener callManagerListener;
    public final CallEventListener callEventListener;
    public final Dispatcher dispatcher;
    public final CallManagerUseCase callManager;
    public final OrientationManager orientationManager;

    public WakeLockUseCase(CommonUseCase commonUsc, CallManagerEventListener callMngListener, CallEventListener callEventListener,
            Dispatcher dispatcher, CallManagerUseCase callManager, OrientationManager orientationManager, UiTunables uiTunable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUsc, "commonUsc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callMngListener, "callMngListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callEventListener, "callEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callManager, "callManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orientationManager, "orientationManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uiTunable, "uiTunable");
        this.commonUsc = commonUsc;
        this.callManagerListener = callMngListener;
        this.callEventListener = callEventListener;
        this.dispatcher = dispatcher;
        this.callManager = callManager;
        this.orientationManager = orientationManager;
        HashSet set = new HashSet<>();
        if (set.isEmpty()) {
            // The first coroutine is started no matter how the tunable is set.
            set.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WakeLockUseCase$1(this, null)));
            // The second coroutine is only started when the UI tunable enables the wake lock.
            if (uiTunable.wakeLockEnabled) {
                set.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WakeLockUseCase$2(this, null)));
            }
        }
    }

    public final void updateWakeLock() {
        Configuration configuration = commonUsc.configurationManager.getConfiguration();
        Configuration.SoundProfile headsetSoundProfile;
        Configuration.BooleanParameter wakeLock;
        boolean use;
        // A missing configuration, headset sound profile or wake lock parameter anywhere in the
        // chain counts as not in use.
        if (configuration != null && (headsetSoundProfile = configuration.headsetSoundProfile) != null
                && (wakeLock = headsetSoundProfile.wakeLock) != null) {
            use = wakeLock.use;
        } else {
            use = false;
        }
        if (use) {
            // Wake screen only when there is a call going on
            if (CallManagerUseCase.getCallCount() > 0) {
                // Launching keeps this method non-suspending. The display wake itself runs in the
                // coroutine on the Main dispatcher.
                kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WakeLockUseCase$wakeDeviceDisplay$1(this, null));
            }
        }
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        // A new SupervisorJob per read, combined with the Main dispatcher, so each launch from
        // this class runs on the main thread independently of the others.
        return (job).plus(kotlinx.coroutines.Dispatchers.getMain());
    }
}
