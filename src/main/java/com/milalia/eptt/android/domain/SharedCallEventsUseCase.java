package com.milalia.eptt.android.domain;

import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import dispatch.task.f0_2;

import threading.Dispatcher;

import app.viewstate.UnknownViewState;

public final class SharedCallEventsUseCase implements g7.q_2 {
    public final Dispatcher dispatcher;
    public final kotlinx.coroutines.flow.e_2 viewStates;
    public final kotlinx.coroutines.flow.e_2 groupEntries;
    /**
     * Current origin view state. It starts as UnknownViewState.
     */
    public ViewState viewState;

    public SharedCallEventsUseCase(Dispatcher threadDispatcher) {
        W6.f_2.f("threadDispatcher", threadDispatcher);
        dispatcher = threadDispatcher;
        viewStates = j7.l_2.b(1, 6, null);
        groupEntries = j7.l_2.b(1, 6, null);
        viewState = UnknownViewState.INSTANCE;
    }

    public final void setCallOriginViewState(ViewState viewState) {
        W6.f_2.f("value", viewState);
        Debugger.i("SCEUSC", "changing classic call view state " + this.viewState.getName() + " -> " + viewState.getName());
        // Stored before the emitting coroutine is launched, so readers of the field see the new
        // state even while the emission is still pending.
        this.viewState = viewState;
        kotlinx.coroutines.a_2.g(this, null, null, new SharedCallEventsUseCase$setCallOriginViewState$1(this, viewState, null),
                3);
    }

    /**
     * The group entry is only emitted; nothing is stored on this object.
     */
    public final void setGroupEntry(GroupList.Entry entry) {
        W6.f_2.f("groupEntry", entry);
        kotlinx.coroutines.a_2.g(this, null, null, new SharedCallEventsUseCase$setGroupEntry$1(this, entry, null), 3);
    }

    @Override
    public final M6.g getCoroutineContext() {
        f0_2 job = g7.r.b();
        return kotlin.coroutines.a_2.c(job, l7.l_2.a);
    }
}
