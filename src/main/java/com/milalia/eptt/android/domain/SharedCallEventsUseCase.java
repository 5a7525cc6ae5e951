/*
 * Holds the view state a classic call started from and relays it, together with selected group
 * entries, to collectors through two shared flows. Each setter returns at once and does its emit
 * in a coroutine launched on the Main dispatcher. The viewState field is updated synchronously
 * before that emit, so it can be read right away. Both flows replay their latest value, so a
 * collector attaching after a change still receives it.
 */
package com.milalia.eptt.android.domain;

import com.milalia.eptt.android.viewState.ViewState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;


import app.dispatch.Dispatcher;

import app.viewstate.UnknownViewState;

public final class SharedCallEventsUseCase implements kotlinx.coroutines.CoroutineScope {
    public final Dispatcher dispatcher;
    public final kotlinx.coroutines.flow.MutableSharedFlow<com.milalia.eptt.android.viewState.ViewState> viewStates;
    public final kotlinx.coroutines.flow.MutableSharedFlow<com.milalia.eptt.core.common.GroupList.Entry> groupEntries;
    /**
     * Starts as UnknownViewState and is replaced on each setCallOriginViewState call.
     */
    public ViewState viewState;

    public SharedCallEventsUseCase(Dispatcher threadDispatcher) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadDispatcher, "threadDispatcher");
        dispatcher = threadDispatcher;
        // Both flows replay 1 with no extra buffer, and an emit that finds the buffer full
        // suspends inside its launched coroutine rather than in the caller.
        viewStates = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        groupEntries = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        viewState = UnknownViewState.INSTANCE;
    }

    public final void setCallOriginViewState(ViewState viewState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewState, "value");
        // The old name is logged before the field is overwritten, which is why the log comes
        // first.
        Debugger.i("SCEUSC", "changing classic call view state " + this.viewState.getName() + " -> " + viewState.getName());
        this.viewState = viewState;
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SharedCallEventsUseCase$setCallOriginViewState$1(this, viewState, null));
    }

    public final void setGroupEntry(GroupList.Entry entry) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "groupEntry");
        // The entry is emitted from a launched coroutine, so callers off a coroutine can use it,
        // and each launch gets a fresh SupervisorJob from getCoroutineContext.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SharedCallEventsUseCase$setGroupEntry$1(this, entry, null));
    }

    /**
     * The group list's filter left exactly one group (GroupListViewModel.channelSelectedEvent):
     * that group is handed on like a swiped channel's entry (setGroupEntry), for the group entry
     * collectors to select it.
     */
    public final void startSelectedGroup(GroupList.Entry entry) {
        setGroupEntry(entry);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // A new SupervisorJob per read, combined with the Main dispatcher, so emits run on the
        // main thread and are not cancelled together.
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        return (job).plus(kotlinx.coroutines.Dispatchers.getMain());
    }
}
