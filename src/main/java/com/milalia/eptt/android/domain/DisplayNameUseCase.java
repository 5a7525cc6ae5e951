/*
 * Holds the display-name setting and a coroutine scope on the main dispatcher for its work.
 * displayNameUse starts at -1, which no incoming value can match, since DisplayNameEventCollector
 * stores only values of 0 or more. The constructor launches onStarted at once and keeps the job in
 * startedJob; getJob and setJob let a screen cancel and clear it.
 */
package com.milalia.eptt.android.domain;

import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

import kotlin.coroutines.CoroutineContext;


import app.events.FlowFactory;



import app.dispatch.Dispatcher;

public final class DisplayNameUseCase implements kotlinx.coroutines.CoroutineScope {
    
    public final Dispatcher threadDispatcher;
    public final ESChatEventListener eschatEventListener;
    public kotlinx.coroutines.Job startedJob;
    public int displayNameUse;
    public final kotlinx.coroutines.flow.MutableSharedFlow eventFlow;
    
    public DisplayNameUseCase(Dispatcher threadDispatcher, ESChatEventListener eschatEventListeners) {
        this.threadDispatcher = threadDispatcher;
        this.eschatEventListener = eschatEventListeners;
        displayNameUse = -1;
        eventFlow = FlowFactory.createSharedFlow(0, 7, null);
        // startedJob is always null while the constructor runs, so onStarted is launched once per
        // instance.
        if (startedJob == null) {
            startedJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DisplayNameUseCase$onStarted$1(this, null));
        }
    }
    
    @Override
    public final CoroutineContext getCoroutineContext() {
        // Each call builds a fresh SupervisorJob, so coroutines launched in this scope get no
        // shared parent job; Dispatchers.Main is the dispatcher used.
        kotlinx.coroutines.CompletableJob supervisorJob = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        threadDispatcher.getClass();
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        return (supervisorJob).plus(kotlinx.coroutines.Dispatchers.getMain());
    }

    /** The collecting job started by onStarted; a screen cancels and clears it when its view goes, so the next start relaunches it. */
    public final kotlinx.coroutines.Job getJob() {
        return startedJob;
    }

    public final void setJob(kotlinx.coroutines.Job job) {
        startedJob = job;
    }
}
