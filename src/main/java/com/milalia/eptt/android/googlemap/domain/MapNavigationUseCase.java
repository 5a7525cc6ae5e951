package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.jcommon.Debugger;

import threading.Dispatcher;

/**
 * Sends map tab navigation events from coroutines launched on its own scope.
 */
public final class MapNavigationUseCase implements g7.q_2 {
    public final kotlinx.coroutines.flow.e_2 tabEvents;
    public final Dispatcher threadDispatcher;

    public MapNavigationUseCase(Dispatcher threadDispatcher) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadDispatcher, "threadDispatcher");
        this.threadDispatcher = threadDispatcher;
        this.tabEvents = j7.l_2.b(1, 6, null);
    }

    @Override
    public final M6.g getCoroutineContext() {
        g7.f0_2 job = g7.r.b();
        this.threadDispatcher.getClass();
        n7.d_2 defaultDispatcher = g7.x_2.a;
        return kotlin.coroutines.a_2.c(job, l7.l_2.a);
    }

    /**
     * Returns at once. The event is sent from a launched coroutine.
     */
    public final void navigateToTab(int tabId) {
        Debugger.i("MAPNAVUSC", "navigateToTab tabId=3");
        kotlinx.coroutines.a_2.g(this, null, null, new MapNavigationUseCase$navigateToTab$1(this, null), 3);
    }
}
