/*
 * Relays list-management callbacks to every ServiceBase2 in the observers registry, posting one
 * runnable per listener onto a Handler bound to the service's looper. Listeners therefore run on
 * that looper's thread rather than the caller's. Each callback copies the registry into an array
 * while holding its lock, then posts outside the lock. Listeners added or removed during a
 * delivery take effect on the next callback. onResult also sets or clears the service's
 * server-error flag before it delivers.
 */
package com.milalia.eptt.android.service;

import android.os.Handler;

import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.jcommon.Debugger;

import lists.ListManagementListener;
import app.util2.ClassRegistry;
import runnables.ListResultRunnable;
import app.chat.task.DispatchRunnable;

/**
 * Fans list-management results out to registered ServiceBase2 observers, posting each one to the
 * service looper.
 */
public final class ListManagementObserver implements ListManagementListener {
    public final Handler handler;
    public final ClassRegistry observers;
    public final ESChatManager service;

    public ListManagementObserver(ESChatManager service) {
        this.observers = new ClassRegistry(4);
        this.service = service;
        // Created from service.looper, so the service looper must exist before this observer is
        // built.
        this.handler = new Handler(service.looper);
    }

    @Override public void onResult(int status, String description) {
        // Only statuses 17 and 33 clear the server-error flag. Any other status, for example 0,
        // sets it.
        if (status != 17 && status != 33) {
            service.setServerError(true);
        } else {
            service.setServerError(false);
        }

        ClassRegistry observers = this.observers;
        Object[] listeners;
        synchronized (observers) {
            // The array is typed ServiceBase2[] so the cast in the loop below holds, and the lock
            // is held only for the copy.
            listeners = observers.toList().toArray(new ServiceBase2[0]);
        }

        for (ServiceBase2 temp : (ServiceBase2[]) listeners) {
            // Each listener gets its own DispatchRunnable kind 4 carrying the status and
            // description.
            handler.post(new DispatchRunnable(temp, status, description, 4));
        }

    }

    @Override public void onListResult(int returnStatus) {
        Debugger.i("LMO", "listManagementResult");
        ClassRegistry observers = this.observers;
        Object[] listeners;
        synchronized (observers) {
            listeners = observers.toList().toArray(new ServiceBase2[0]);
        }
        for (ServiceBase2 temp : (ServiceBase2[]) listeners) {
            // Delivered as ListResultRunnable kind 9 with the return status.
            handler.post(new ListResultRunnable(temp, returnStatus, 9));
        }
    }

    @Override public void onSearchResults(int transactionId, int start, ListManagementResponse.LmEntry[] entries) {
        Debugger.i("LMO", "searchResults");
        ClassRegistry observers = this.observers;
        Object[] listeners;
        synchronized (observers) {
            listeners = observers.toList().toArray(new ServiceBase2[0]);
        }
        for (ServiceBase2 temp : (ServiceBase2[]) listeners) {
            // Every listener receives the same entries array, posted as ListNotifyTask kind 1.
            handler.post(new ListNotifyTask(temp, transactionId, start, entries, 1));
        }
    }
}
