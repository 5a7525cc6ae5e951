/*
 * Carries tab navigation requests to the map UI through the tabEvents shared flow. navigateToTab
 * logs the request and launches a coroutine in this scope. The scope's context is a supervisor job
 * on the main dispatcher.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.jcommon.Debugger;

import app.dispatch.Dispatcher;

public final class MapNavigationUseCase implements kotlinx.coroutines.CoroutineScope {
    public final kotlinx.coroutines.flow.MutableSharedFlow<Integer> tabEvents;
    public final Dispatcher threadDispatcher;

    public MapNavigationUseCase(Dispatcher threadDispatcher) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadDispatcher, "threadDispatcher");
        this.threadDispatcher = threadDispatcher;
        // Replay 1 hands the latest tab id to new collectors. With no extra buffer and SUSPEND, an
        // emit suspends until the slowest collector has taken the previous value.
        this.tabEvents = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        this.threadDispatcher.getClass();
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        return job.plus(kotlinx.coroutines.Dispatchers.getMain());
    }

    public final void navigateToTab(int tabId) {
        Debugger.i("MAPNAVUSC", "navigateToTab tabId=3");
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MapNavigationUseCase$navigateToTab$1(this, null));
    }
}
