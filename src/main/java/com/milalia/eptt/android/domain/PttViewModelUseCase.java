/*
 * Two shared flows carry UI updates between components: fragmentPopped and groupEntry. Neither
 * setter writes to a flow directly. Each launches a coroutine in appScope pinned to
 * Dispatchers.Main, so callers may be on any thread and return before that coroutine runs.
 * appScope, not the caller, bounds that work.
 */
package com.milalia.eptt.android.domain;

import com.milalia.eptt.core.common.GroupList;


import app.events.FlowFactory;



import app.injection.TextHelpers;

import app.dispatch.Dispatcher;

/**
 * Shares fragment-popped and group-entry updates through the app scope on the main dispatcher.
 */
public final class PttViewModelUseCase {

    public final Dispatcher threadDispatcher;
    public final kotlinx.coroutines.flow.MutableSharedFlow<Boolean> fragmentPopped;
    public final kotlinx.coroutines.flow.MutableSharedFlow groupEntry;
    public final kotlinx.coroutines.CoroutineScope appScope;
    
    public PttViewModelUseCase(Dispatcher dispatcher, kotlinx.coroutines.CoroutineScope appScope) {
        this.threadDispatcher = dispatcher;
        this.appScope = appScope;
        // Both flows are built with the same FlowFactory arguments, so they behave alike.
        fragmentPopped = FlowFactory.createSharedFlow(1, 6, null);
        groupEntry = FlowFactory.createSharedFlow(1, 6, null);
    }
    
    public final void setFragmentPopped() {
        threadDispatcher.getClass();
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = kotlinx.coroutines.Dispatchers.getMain();
        PttViewModelUseCaseImpl$setFragmentPopped$1 operation = new PttViewModelUseCaseImpl$setFragmentPopped$1(this, null);
        kotlinx.coroutines.BuildersKt.launch(appScope, mainDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, operation);
    }
    
    public final void setGroupEntry(GroupList.Entry entry) {
        // entry must be non-null, since its name is read for this log line before anything is
        // launched.
        TextHelpers.logDebugString("setGroupEntry current grp entry is entry=", entry.name, "PTTVMUSC");
        threadDispatcher.getClass();
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // The entry is handed to the coroutine as is; nothing is copied.
        kotlinx.coroutines.BuildersKt.launch(appScope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PttViewModelUseCaseImpl$setGroupEntry$1(this, entry, null));
    }
    
}
