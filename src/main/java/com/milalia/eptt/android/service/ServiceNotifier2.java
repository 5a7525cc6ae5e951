/*
 * Posts service notifications to SDK listeners through a Handler on the manager's looper, so
 * listener code runs on that looper's thread. Events meant for each listener copy the registry
 * under its lock and post one SdkEventRunnable per listener. Error, group-list and service-state
 * updates each post a single task that receives this notifier. Every method except
 * notifyStateChanged returns without posting once stopped is set.
 */
package com.milalia.eptt.android.service;

import android.os.Handler;

import app.chat.task.DispatchRunnable;
import app.util2.ClassRegistry;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;
import util.Utils;

import java.util.ArrayList;

public final class ServiceNotifier2 {

    public final ESChatService service;
    public final Handler handler;
    public final ArrayList pendingList;
    public final ESChatManager context;
    public final ClassRegistry listeners;
    public boolean active;
    public boolean initialized;
    public boolean stopped;

    public ServiceNotifier2(ESChatManager context) {
        this.listeners = new ClassRegistry(4);
        this.pendingList = new ArrayList(10);
        this.active = false;
        this.initialized = true;
        this.stopped = false;
        this.context = context;
        this.service = context.service;
        // Built on context.looper, so every posted task runs on that looper's thread rather than
        // on the caller's.
        this.handler = new Handler(context.looper);
    }

    public final void reportError(int what, String msg) {
        if (stopped) {
            return;
        }
        Debugger.e("MO", "error: " + what + ", details: " + msg);
        // The message is logged on the calling thread. The error code and text then go to a
        // DispatchRunnable of mode 6, which is given this notifier.
        this.handler.post(
            new DispatchRunnable(this, what, msg, 6));
    }

    public final void notifyGroupMemberPresenceFailure(int gid) {
        if (stopped) {
            return;
        }
        Utils.logTagged(gid, "groupMemberPresenceFailure gid=", "MO");
        ClassRegistry classRegistry = this.listeners;
        ESChatEventListener[] esChatEventListenerArr = new ESChatEventListener[0];
        // The listeners are copied under the registry's lock, so posting happens without holding
        // it.
        synchronized (classRegistry) {
            esChatEventListenerArr = (ESChatEventListener[]) classRegistry.toList().toArray(esChatEventListenerArr);
        }
        for (ESChatEventListener eSChatEventListener : esChatEventListenerArr) {
            this.handler.post(
                new SdkEventRunnable(eSChatEventListener, gid, 4));
        }
    }

    // The core's (CoreManager.uiNotifier's) names for these notifications.

    /** The contact list changed (presence applied): notifyGroupListUpdate. */
    public final void updateList(List list) {
        notifyGroupListUpdate(list);
    }

    /** A group whose member presence could not be fetched is dropped: notifyGroupMemberPresenceFailure. */
    public final void removeGroup(int gid) {
        notifyGroupMemberPresenceFailure(gid);
    }

    /** The registration was reset: the service state goes to the listeners again (notifyServiceStateUpdate). */
    public final void update() {
        notifyServiceStateUpdate();
    }

    public final void notifyGroupListUpdate(List list) {
        if (this.stopped) {
            return;
        }
        this.handler.post(
                new GroupListNotifyTask(this, 6, list));
    }

    public final void notifyStateChanged(int newState) {
        // Unlike the other methods, this one does not check stopped, so state changes still reach
        // listeners after a stop.
        ClassRegistry classRegistry = this.listeners;
        ESChatEventListener[] esChatEventListenerArr = new ESChatEventListener[0];
        synchronized (classRegistry) {
            esChatEventListenerArr = (ESChatEventListener[]) classRegistry.toList().toArray(esChatEventListenerArr);
        }
        for (ESChatEventListener eSChatEventListener : esChatEventListenerArr) {
            this.handler.post(
                new SdkEventRunnable(eSChatEventListener, newState, 1));
        }
    }

    public final void notifyServiceStateUpdate() {
        if (this.stopped) {
            return;
        }
        Debugger.i("MO", "serviceStateUpdate");
        this.handler.post(
                new ListenerNotifier(this, 3));
    }
}
