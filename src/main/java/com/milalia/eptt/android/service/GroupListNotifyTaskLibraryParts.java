/*
 * Library code that R8 merged into GroupListNotifyTask as two further kinds, moved here out of the
 * app class: androidx.appcompat's AppLocalesStorageHelper.SerialExecutor task (kind 12: run the
 * queued command, then schedule the next one even when it throws) and androidx.activity's
 * ComponentActivity registration of the OnBackPressedDispatcher's back-invoker observer on the
 * activity's lifecycle (kind 11). Nothing in the app constructs these kinds (the libraries post
 * their own runnables); the file is left out of the build.
 */
package com.milalia.eptt.android.service;

import callbacks.ResultCallbackWrapper;
import components.ComponentHost;
import hosts.ActivityHost;
import lifecycle.ObserverTask;

final class GroupListNotifyTaskLibraryParts implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    GroupListNotifyTaskLibraryParts(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 12: {
                Runnable action = (Runnable) payload;
                ResultCallbackWrapper wrapper = (ResultCallbackWrapper) target;
                wrapper.getClass();
                // The finally block makes sure complete() runs even when the action throws. The
                // exception still propagates to the caller of run().
                try {
                    action.run();
                } finally {
                    wrapper.complete();
                }
                return;
            }
            case 11: {
                ComponentHost host = (ActivityHost) target;
                androidx.activity.c_2 callback = (androidx.activity.c_2) payload;
                int activityState = androidx.activity.a_2.u;
                // Kind 3 of ObserverTask wraps the payload callback, which is then tied to the
                // host's lifecycle registry.
                ObserverTask observer = new ObserverTask(callback, 3, host);
                host.lifecycleRegistry.addObserver(observer);
                return;
            }
        }
    }
}
