/*
 * Decides whether the D-pad message list should offer delete and mark-as-read. The constructor
 * reads the total and unread counts from the bound service's message cache, using 0 when the
 * service is unbound or any link in the chain is null. It builds the action state from those
 * counts and then launches a listener coroutine. Later, handle rebuilds the state from
 * message-list update events. The class acts as its own coroutine scope, on the IO dispatcher.
 */
package com.milalia.eptt.android.dpad.messaging;

import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.MessageCache;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;


import app.injection.ServiceBinder;

import kotlin.jvm.internal.Intrinsics;


import app.dpad.MessListActionState;

import app.util.StringUtils;

import app.core.StateProbe;

public final class DpadMessageListActions implements CoroutineScope {
    public final MessageManagerEventListener messageListener;
    /**
     * Replaced as a whole on each update, never mutated. It starts as (false, false) and is
     * overwritten in the constructor before the listener starts.
     */
    public MessListActionState actionState;
    /**
     * Set once in the constructor; the null check keeps a second listener from being launched.
     */
    public Job listenerJob;

    public DpadMessageListActions(final StateProbe messageUseCase, final MessageManagerEventListener messMngListener) {
        Intrinsics.checkNotNullParameter(messageUseCase, "messageUseCase");
        Intrinsics.checkNotNullParameter(messMngListener, "messMngListener");
        this.messageListener = messMngListener;
        this.actionState = new MessListActionState(false, false);

        ChatServiceBinder binder;
        ESChatManager manager;
        MessageCache messageCache;
        Integer totalCount;
        // Each link is checked in turn, so an unbound service or a missing manager or cache yields
        // null, which becomes 0 below.
        if (ServiceBinder.bound && (binder = ServiceBinder.service) != null && (manager = binder.service.chatManager) != null && (messageCache = manager.messageCache) != null) {
            totalCount = messageCache.getTotalMessageCount();
        } else {
            totalCount = null;
        }
        if (totalCount == null) {
            totalCount = 0;
        }

        Integer unreadCount;
        if (ServiceBinder.bound && (binder = ServiceBinder.service) != null && (manager = binder.service.chatManager) != null && (messageCache = manager.messageCache) != null) {
            unreadCount = messageCache.getTotalContextCount();
        } else {
            unreadCount = null;
        }
        if (unreadCount == null) {
            unreadCount = 0;
        }

        // For example, 5 total with 0 unread gives delete shown and mark-as-read hidden.
        this.updateActionState(totalCount, unreadCount);
        if (this.listenerJob == null) {
            this.listenerJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new DpadMessageListActionsStart(this).run(continuation));
        }
    }


    @Override
    public final CoroutineContext getCoroutineContext() {
        // Each call builds a fresh SupervisorJob joined with the IO dispatcher, so coroutines
        // launched here have no shared parent job; listenerJob is the only handle kept on the
        // listener.
        final CompletableJob create = SupervisorKt.SupervisorJob(null);
        Dispatchers dispatcher = Dispatchers.INSTANCE;
        return create.plus(Dispatchers.getIO());
    }

    /**
     * A message list update carries the counts the constructor reads from the message cache (its
     * newMessageCount is the cache's total context count, the unread count here); other message
     * events leave the action state as it is.
     */
    public final void handle(com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent event) {
        if (event instanceof app.events2.CallStateEvent) {
            app.events2.CallStateEvent update = (app.events2.CallStateEvent) event;
            updateActionState(update.totalCount, update.newMessageCount);
        }
    }

    public final void updateActionState(int totalCount, int unreadCount) {
        // b is always true, so showMarkAsRead depends on unreadCount alone. For example, 3 unread
        // gives true and 0 or a negative count gives false.
        final boolean b = true;
        final boolean b2 = totalCount > 0;
        final boolean b3 = unreadCount > 0 && b;
        this.actionState = new MessListActionState(b2, b3);
        String s = StringUtils.builderOf("setMessListActionState unreadCount  = ", unreadCount, " showMarkAsRead = ", b3, "  totalCount   = ")
                .append(totalCount).append("   showDelete    =  ").append(b2).toString();
        Debugger.i("DMLA", s);
    }

}
