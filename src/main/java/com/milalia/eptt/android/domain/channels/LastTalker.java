/*
 * Starts and stops, as a group, the coroutine jobs that follow call events in the app scope. A
 * register call cancels every held job before launching one new job, so only that job is held
 * afterwards. An unregister call cancels and forgets all held jobs. pendingCalls is a concurrent
 * map created empty here.
 */
package com.milalia.eptt.android.domain.channels;

import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.jcommon.Debugger;

import kotlinx.coroutines.Job;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class LastTalker {
    public final kotlinx.coroutines.CoroutineScope appScope;
    public final CallEventListener callEventListener;
    public final ConcurrentHashMap pendingCalls;
    public final HashSet<Job> jobs;

    public LastTalker(
            kotlinx.coroutines.CoroutineScope coroutineScope,
            CallEventListener callEventListener
    ) {
        appScope = coroutineScope;
        this.callEventListener = callEventListener;
        pendingCalls = new ConcurrentHashMap<>();
        jobs = new HashSet<>();
    }

    public final void registerCallListeners(boolean register) {
        Debugger.v("LT", "registerCallListeners " + register);
        if (register) {
            // Cancelling first means repeated register calls never leave two collectors running
            // side by side.
            for (Job job : jobs) {
                job.cancel(null);
            }
            jobs.clear();
            jobs.add(kotlinx.coroutines.BuildersKt.launch(appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LastTalker$registerCallListeners$2(this, null)));
        } else {
            for (Job job2 : jobs) {
                job2.cancel(null);
            }
            jobs.clear();
        }
    }
}
