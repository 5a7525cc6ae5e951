/*
 * Tracks a single app-wide binding to the chat service through static state, and runs registered
 * blocks when the connection becomes usable or is lost. onServiceConnected stores the binder and
 * calls checkSdkReady. That method polls every 500 ms through SdkReadyCheckTask until the core
 * reports ready, then marks the binding bound and runs the Bound entries. onServiceDisconnected
 * clears the state and runs the UnBound entries. Blocks are registered by id, deduplicated per id
 * and type, and stay registered after running, so they fire again on every later transition until
 * removeCallbacks drops them.
 */
package app.injection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.milalia.eptt.android.ESChatServiceConnection$Callback$Type;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ServiceBase;
import com.milalia.eptt.jcommon.Debugger;
import kotlin.jvm.functions.Function0;
import sorting.SortComparator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceBinder implements ServiceConnection {

    public static final ServiceBinder instance;

    /**
     * Set true only by checkSdkReady once the core is ready, and cleared by onServiceDisconnected.
     * The register methods and scheduleTimer read it to decide whether to act now.
     */
    public static boolean bound;
    /**
     * At most one retry timer is kept, because checkSdkReady cancels and clears the old timer
     * before it may schedule another.
     */
    public static Timer checkTimer;
    /**
     * Copy-on-write, so dispatch iterates a snapshot while other threads register or remove
     * entries without a ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList callbacks;    // holds CallbackEntry items
    public static ChatServiceBinder service;

    static {
        instance = new ServiceBinder();
        callbacks = new CopyOnWriteArrayList<CallbackEntry>();
    }

    /**
     * Each call first cancels any pending retry, so overlapping calls leave only one timer. If
     * already bound, it does nothing more. Otherwise it either completes the binding or schedules
     * itself again after 500 ms, so polling continues while service is null or its core is not
     * ready.
     */
    public static void checkSdkReady() {
        Debugger.w("ESC", "checkSdkReady bound=" + bound);
        if (checkTimer != null) {
            checkTimer.cancel();
        }
        checkTimer = null;
        if (!bound) {
            if (service != null && (service != null && service.service.isCoreReady())) {
                Debugger.w("ESC", "checkSdkReady success");
                bound = true;
                dispatchCallbacks(ESChatServiceConnection$Callback$Type.Bound);
            } else {
                // Used only for the log line: it shows the chat manager when a binder is held, and
                // the null binder otherwise.
                Object coreManager = service;
                if (service != null) {
                    ESChatManager manager = service.service.chatManager;
                    coreManager = manager;
                }
                Debugger.w("ESC", "checkSdkReady wait coreManager=" + coreManager);
                // not ready yet: check again later
                Timer timer = new Timer();
                timer.schedule(new SdkReadyCheckTask(), 500L);
                checkTimer = timer;
            }
        }
    }

    /**
     * Selects the entries whose type matches, sorts them with SortComparator(13) and invokes each
     * block in that order on the calling thread. For example, with entries A(Bound), B(UnBound)
     * and C(Bound), dispatching Bound runs A and C but not B.
     */
    public static void dispatchCallbacks(ESChatServiceConnection$Callback$Type type) {
        CopyOnWriteArrayList entries = callbacks;
        ArrayList matching = new ArrayList<>();
        for (Object item : entries) {
            if (((CallbackEntry) item).type == type) {
                matching.add(item);
            }
        }

        Iterator iterator = CollectionsKt.sortedWith(matching, new SortComparator(13)).iterator();
        while (iterator.hasNext()) {
            ((CallbackEntry) iterator.next()).block.invoke();
        }
    }

    /**
     * 1. Run immediately when already bound.
     * 2. Record the task unless one with the same id is already registered.
     */
    public static void registerBoundCallback(int id, int priority, Function0 block) {
        // When already bound and the chat manager exists, the block runs at once and is still
        // registered below, so it runs again on the next Bound dispatch.
        if (instance.bound) {
            if (service != null && service.service.chatManager != null) {
                Debugger.i("ESC", "Already bound with service, run " + id);
                block.invoke();
            }
        }

        CopyOnWriteArrayList entries = callbacks;
        ArrayList existing = new ArrayList<>();
        for (Object item : entries) {
            CallbackEntry entry = (CallbackEntry) item;
            // Duplicates are judged by id and type only: a second Bound registration with id 5 is
            // ignored even if its block or priority differs.
            if (entry.id == id && entry.type == ESChatServiceConnection$Callback$Type.Bound) {
                existing.add(item);
            }
        }

        if (existing.isEmpty()) {
            CallbackEntry entry = new CallbackEntry(ESChatServiceConnection$Callback$Type.Bound, block, id, priority);
            CopyOnWriteArrayList target = callbacks;
            if (!target.contains(entry)) {
                target.add(entry);
            }
        }
    }

    // Register task
    public static void registerUnboundCallback(int id, Function0 block) {
        // Runs at once only while unbound yet holding a binder whose chat manager exists, which is
        // the state between onServiceConnected and core readiness. After onServiceDisconnected,
        // service is null, so this branch is skipped.
        if (!bound) {
            if (service != null && service.service.chatManager != null) {
                Debugger.i("ESC", "Already unbounded from service, run " + id);
                block.invoke();
            }
        }

        // queue in callbacks
        CopyOnWriteArrayList entries = callbacks;
        ArrayList existing = new ArrayList<>();
        for (Object item : entries) {
            CallbackEntry entry = (CallbackEntry) item;
            if (entry.id == id && entry.type == ESChatServiceConnection$Callback$Type.UnBound) {
                existing.add(item);
            }
        }

        if (existing.isEmpty()) {
            // UnBound entries always carry priority 0, whatever the caller registers.
            CallbackEntry entry = new CallbackEntry(ESChatServiceConnection$Callback$Type.UnBound, block, id, 0);
            CopyOnWriteArrayList target = callbacks;
            if (!target.contains(entry)) {
                target.add(entry);
            }
        }
    }

    /**
     * Removes every entry with this id, of both types. Matches are collected first and then
     * removed one by one by equality; an id with no entries removes nothing.
     */
    public static void removeCallbacks(int id) {
        CopyOnWriteArrayList entries = callbacks;
        ArrayList matching = new ArrayList<>();
        for (Object item : entries) {
            if (((CallbackEntry) item).id == id) {
                matching.add(item);
            }
        }

        for (CallbackEntry entry : (ArrayList<CallbackEntry>) matching) {
            entries.remove(entry);
        }
    }

    /**
     * Forwards the request to the chat manager's timer manager only while bound and holding a live
     * chat manager; otherwise the request is dropped without an error.
     */
    public static void scheduleTimer(ServiceBase timer, long delay) {
        Intrinsics.checkNotNullParameter(timer, "timer");
        if (instance.bound) {
            if (service != null) {
                ESChatManager manager = service.service.chatManager;
                if (manager != null) {
                    manager.timerManager.scheduleTimer(timer, delay);
                }
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Binders of any other type are ignored, and the static state is left untouched.
        if (binder instanceof ChatServiceBinder) {
            Debugger.w("ESC", "onServiceConnected name=" + name + " binder=" + binder);
            ServiceBinder.service = (ChatServiceBinder) binder;
            checkSdkReady();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // State is cleared before dispatch, so UnBound blocks that call registerBoundCallback or
        // scheduleTimer already see the unbound state.
        bound = false;
        service = null;
        dispatchCallbacks(ESChatServiceConnection$Callback$Type.UnBound);
    }

}
