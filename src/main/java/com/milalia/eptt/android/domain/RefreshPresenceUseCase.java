/*
 * Decides whether a presence refresh should run now. If so, it queues a task on the core manager's
 * event queue and records when that happened. refreshPresence gates the refresh on the core
 * running and on either an immediate request or more than a minute since the last posted refresh.
 * lastRefreshMillis and lastReason are the state shared between calls. runTimer defers the same
 * decision by wrapping it in a DeferredAction scheduled through ServiceBinder. setConnectedStatus
 * switches to the Main dispatcher to handle connection changes.
 */
package com.milalia.eptt.android.domain;

import app.callmanager.CmTask;
import app.callmanager.CoreManager;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.jcommon.Debugger;

import app.talnedor.helpers.TimeoutTask;

import app.injection.AppLifecycleObserver;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.ui.DeferredAction;

import app.util.StringUtils;

/**
 * Refreshes presence while connected to the server, at most once a minute unless requested immediately.
 */
public final class RefreshPresenceUseCase {
    /**
     * Starts at 0, so the first check with the core running passes the one-minute test. It is only
     * updated when a refresh task is actually posted.
     */
    public long lastRefreshMillis;
    /**
     * Set on every call that reaches the chat manager, whether or not a refresh was posted.
     */
    public RefreshPresenceUseCase.UiRequestReason lastReason;
    public final AppLifecycleObserver backgroundUseCase;
    public final kotlinx.coroutines.flow.MutableSharedFlow refreshRequests;

    public RefreshPresenceUseCase(AppLifecycleObserver backgroundUseCase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backgroundUseCase, "backgroundUseCase");
        this.backgroundUseCase = backgroundUseCase;
        // No replay and no buffer, so an emit suspends until collectors take it, and collectors
        // that subscribe later see nothing earlier.
        refreshRequests = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }

    public final void refreshPresence(boolean immediately, RefreshPresenceUseCase.UiRequestReason reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        // If the service is not bound, or the binder or chat manager is missing, nothing is
        // logged, recorded or posted.
        if (ServiceBinder.bound) {
            ChatServiceBinder chatBinder = ServiceBinder.service;
            if (chatBinder != null) {
                ESChatManager chatManager = chatBinder.service.chatManager;
                if (chatManager != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    boolean isCoreRunning = chatManager.isCoreRunning();
                    boolean doRefresh;
                    // The comparison is strict. With lastRefreshMillis = 1,000,000, a call at
                    // 1,060,000 is skipped unless immediately is true, while one at 1,060,001
                    // refreshes. If the core is not running, nothing is refreshed, even when
                    // immediately is set.
                    if (isCoreRunning && (immediately || currentTimeMillis > lastRefreshMillis + 60000)) {
                        doRefresh = true;
                    } else {
                        doRefresh = false;
                    }
                    TextHelpers.appendAndDebugInfo(StringUtils.builderOf("refreshPresence r=", reason.getCode(), " do=",
                            doRefresh, " isConnectedToServer="), isCoreRunning, "RFUSC");
                    // The reason is recorded before the refresh decision is acted on, so it also
                    // reflects skipped requests.
                    this.lastReason = reason;
                    if (doRefresh) {
                        CoreManager coreManager = chatManager.core;
                        // The task is only queued here. The timestamp below is stamped after
                        // posting, so a skipped call never moves the one-minute window.
                        coreManager.eventQueue.post(new CmTask(coreManager, 0));
                        lastRefreshMillis = currentTimeMillis;
                    }
                }
            }
        }
    }

    public final void runTimer(long delayMillis, boolean immediately, RefreshPresenceUseCase.UiRequestReason reason) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reason, "reason");
        // The action captures this instance together with immediately and reason, so the deferred
        // run sees lastRefreshMillis as it is when the timer fires, not as it was when scheduled.
        DeferredAction action = new DeferredAction(this, immediately, reason);
        Debugger.v("ESC", "runTimer " + delayMillis);
        ServiceBinder.scheduleTimer(new TimeoutTask(4, action), delayMillis);
    }

    public final Object setConnectedStatus(boolean connected, kotlin.coroutines.Continuation continuation) {
        TextHelpers.debugInfoBoolean("setConnectedStatus connected=", "RFUSC", connected);
        Object result = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(), new RefreshPresenceUseCase$setConnectedStatus$2(connected, this, null), continuation);
        // If withContext suspended, the suspended marker must go back to the caller so it resumes
        // later. Otherwise the block has finished and Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Why a presence refresh was asked for (the nested enum of RefreshPresenceUseCase.kt, here so
     * that one class holds both): code is logged, user marks requests a user action started.
     */
    @androidx.annotation.Keep
    public enum UiRequestReason {
        /**
         * Codes run 1 to 19 in declaration order. Only the entries from
         * ScreenActionDpadChannelList to SwipeDownCreateGroupFragment (11 to 18) pass user as
         * true.
         */
        MapRefresh(1),
        ShowChannelAsActive(2),
        ClassicModeGroupCallStarted(3),
        OnResumeGroupMemberFragment(4),
        OnResumeDpadContactListFragment(5),
        OnResumeGroupListFragment(6),
        OnResumeChannelListFragment(7),
        OnResumeContactListFragment(8),
        OnResumeDpadChannelsFragment(9),
        OnViewCreatedCreateGroupFragment(10),
        ScreenActionDpadChannelList(11, true),
        ScreenActionDpadContactList(12, true),
        SoftKeyDpadContactListFragment(13, true),
        SwipeDownGroupMembers(14, true),
        SwipeDownGroupList(15, true),
        SwipeDownChannelList(16, true),
        SwipeDownContactList(17, true),
        SwipeDownCreateGroupFragment(18, true),
        OnCallEnd(19);

        private final int code;
        private final boolean user;

        /**
         * Entries declared with a code alone get user = false.
         */
        UiRequestReason(int code) {
            this(code, false);
        }

        UiRequestReason(int code, boolean user) {
            this.code = code;
            this.user = user;
        }

        public final int getCode() {
            return code;
        }

        public final boolean getUser() {
            return user;
        }
    }
}
