/*
 * Gives the recents screens the common use case and lets them clear recent calls, dismiss a missed
 * call and load recent calls. The clear and dismiss paths reach the chat manager through
 * ServiceBinder. They go from the bound flag to the binder and then to its chat manager, and do
 * nothing if any link is missing. getRecentCalls moves its work onto the IO dispatcher.
 * dismissMissedCall launches a coroutine on this scope before turning the endless alert off. The
 * scope builds its context fresh on each read, so each launch gets its own SupervisorJob on the
 * Default dispatcher.
 */
package com.milalia.eptt.android.domain;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.jcommon.Debugger;

import app.data.messages.RecentsDatabase;


import app.injection.ServiceBinder;

import app.dispatch2.TypedAdapter;

import app.dispatch.Dispatcher;

import app.core.CommonUseCase;
import usecases.RecentListUseCase;

public final class RecentListUseCaseImpl implements RecentListUseCase, kotlinx.coroutines.CoroutineScope {
    private static final String TAG = "RLUSC";

    public final CommonUseCase commonUseCase;
    public final Dispatcher dispatcher;
    public final kotlinx.coroutines.flow.MutableSharedFlow events;

    public RecentListUseCaseImpl(CommonUseCase commonUseCase, Dispatcher dispatcher) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.commonUseCase = commonUseCase;
        this.dispatcher = dispatcher;
        // Replay of 1 with no extra buffer, so a late collector still gets the most recent event,
        // and an emit that finds the buffer full suspends rather than dropping.
        events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }

    /** The common use case (configuration store etc.) under the name the recents view model reads. */
    public final CommonUseCase getRepository() {
        return commonUseCase;
    }

    public final void deleteAllRecentCalls() {
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                // A bound binder can still have no chat manager yet, so this null check ends the
                // call quietly rather than failing.
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    Debugger.i(TAG, "deleteAllRecentCalls");
                    TypedAdapter recentCalls = chatManager.recentCallsAdapter;
                    if (recentCalls != null) {
                        Debugger.i("ESCRM", "deleteAllRecentCalls");
                        ((RecentsDatabase) recentCalls.first).clearAll();
                        // The database is cleared before the adapter's cached second value is
                        // dropped, and the drop happens while holding the adapter's monitor.
                        synchronized (recentCalls) {
                            recentCalls.second = null;
                        }
                    }
                }
            }
        }
    }

    /** Clears all recent calls (the recents screens' name for deleteAllRecentCalls). */
    public final void deleteAll() {
        deleteAllRecentCalls();
    }

    public final void dismissMissedCall() {
        Debugger.i(TAG, "dismissMissedCall");
        // launch returns at once, so the endless alert below is turned off without waiting for
        // this coroutine, which runs on the Default dispatcher.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RecentListUseCaseImpl$dismissMissedCall$1(this, null));
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    chatManager.audioController.updateEndlessAlert(false, false);
                }
            }
        }
    }

    public final Object getRecentCalls(long requestTime, kotlin.coroutines.Continuation continuation) {
        // The block receives requestTime and runs on the IO dispatcher. The call returns either
        // its result or the suspended marker, and in that case the caller resumes later with the
        // result.
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new RecentListUseCaseImpl$getRecentCalls$2(this, requestTime, null), continuation);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // A new SupervisorJob is made on every call, so coroutines launched from this scope share
        // no parent job and a failure in one does not cancel the others.
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        return (job).plus(kotlinx.coroutines.Dispatchers.getDefault());
    }
}
