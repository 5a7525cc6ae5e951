package com.milalia.eptt.android.domain;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.jcommon.Debugger;

import database.RecentCallsDao;

import dispatch.task.f0_2;
import dispatch.task.x_2;

import app.injection.ServiceBinder;

import recents.RecentCallsCache;

import threading.Dispatcher;

import app.core.CommonUseCase;
import usecases.RecentListUseCase;

/**
 * Recent-call actions. Each one reaches the chat service only while ServiceBinder is bound and a
 * chat manager exists; otherwise it does nothing.
 */
public final class RecentListUseCaseImpl implements RecentListUseCase, g7.q_2 {
    private static final String TAG = "RLUSC";

    public final CommonUseCase commonUseCase;
    public final Dispatcher dispatcher;
    public final kotlinx.coroutines.flow.e_2 events;

    public RecentListUseCaseImpl(CommonUseCase commonUseCase, Dispatcher dispatcher) {
        W6.f_2.f("commonUseCase", commonUseCase);
        W6.f_2.f("dispatcher", dispatcher);
        this.commonUseCase = commonUseCase;
        this.dispatcher = dispatcher;
        events = j7.l_2.b(1, 6, null);
    }

    /**
     * Clears the stored recent calls, then drops the in-memory list. Doing it in this order means
     * a reload after the reset reads the already-emptied store.
     */
    public final void deleteAllRecentCalls() {
        if (ServiceBinder.isBound) {
            ChatServiceBinder binder = ServiceBinder.chatBinder;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    Debugger.i(TAG, "deleteAllRecentCalls");
                    RecentCallsCache recentCalls = chatManager.recentCallsCache;
                    if (recentCalls != null) {
                        Debugger.i("ESCRM", "deleteAllRecentCalls");
                        ((RecentCallsDao) recentCalls.dao).deleteAll();
                        // Lock on the cache instance whenever cachedCalls is changed.
                        synchronized (recentCalls) {
                            recentCalls.cachedCalls = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * The coroutine is launched even when the service is unbound. Only the missed-call indicator
     * reset depends on binding.
     */
    public final void dismissMissedCall() {
        Debugger.i(TAG, "dismissMissedCall");
        kotlinx.coroutines.a_2.g(this, null, null, new RecentListUseCaseImpl$dismissMissedCall$1(this, null), 3);
        if (ServiceBinder.isBound) {
            ChatServiceBinder binder = ServiceBinder.chatBinder;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    chatManager.callNotifier.missedCallIndicator.update(false, false);
                }
            }
        }
    }

    /**
     * requestTime is passed to the coroutine unchanged. The caller suspends until it finishes.
     */
    public final Object getRecentCalls(long requestTime, M6.b_2 continuation) {
        return kotlinx.coroutines.a_2.m(x_2.b, new RecentListUseCaseImpl$getRecentCalls$2(requestTime, null), continuation);
    }

    @Override
    public final M6.g getCoroutineContext() {
        f0_2 job = g7.r.b();
        return kotlin.coroutines.a_2.c(job, x_2.a);
    }
}
