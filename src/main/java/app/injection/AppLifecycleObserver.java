/*
 * Tracks whether the app is in the foreground or the background by listening to the lifecycle
 * pause and resume callbacks. Each change is logged twice, through PlatformLog and TimerManager,
 * and then published through a Kotlin MutableStateFlow that starts at LifecycleState.INIT.
 * isInBackground reads the current value of that flow.
 */
package app.injection;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.data.messages.TimerManager;
import com.milalia.eptt.core.platform.PlatformLog;

public final class AppLifecycleObserver implements DefaultLifecycleObserver {

    /**
     * Shared with any collectors. onPause and onResume overwrite the value, and StateFlow emits
     * nothing when the new value equals the current one.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow state;
    {
        state = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(LifecycleState.INIT);
    }

    public final boolean isInBackground() {
        // Only a value that is a BackgroundState counts as background.
        return (state.getValue() instanceof BackgroundState);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        PlatformLog.event("BACKGROUND");
        TimerManager.logInfo("BUC", "background");
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = state;
        BackgroundState backgroundState = BackgroundState.INSTANCE;
        stateFlow.setValue(backgroundState);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "owner");
        TimerManager.logInfo("BUC", "foreground");
        PlatformLog.event("FOREGROUND");
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = state;
        LifecycleState lifecycleState = LifecycleState.FOREGROUND;
        stateFlow.setValue(lifecycleState);
    }
}
