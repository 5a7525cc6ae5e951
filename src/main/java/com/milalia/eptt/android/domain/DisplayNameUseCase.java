package com.milalia.eptt.android.domain;

import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

import coroutines.context.CoroutineContext;

import dispatch.CompletableJob;
import dispatch.task.CoroutineScope;
import dispatch.task.DispatcherProvider;
import dispatch.Job;
import dispatch.task.SupervisorJobFactory;

import app.events.FlowFactory;

import loaders.MainDispatcherHolder;

import scheduling.DefaultDispatcher;

import threading.Dispatcher;

/**
 * Holds the current display-name setting and runs its event collection on the main dispatcher
 * under a supervisor job.
 */
public final class DisplayNameUseCase implements CoroutineScope {
    
    public final Dispatcher threadDispatcher;
    public final ESChatEventListener eschatEventListener;
    public Job startedJob;
    public int displayNameUse;
    public final kotlinx.coroutines.flow.MutableSharedFlow eventFlow;
    
    public DisplayNameUseCase(Dispatcher threadDispatcher, ESChatEventListener eschatEventListeners) {
        this.threadDispatcher = threadDispatcher;
        this.eschatEventListener = eschatEventListeners;
        // -1 means no configuration has supplied a value yet.
        displayNameUse = -1;
        eventFlow = FlowFactory.createSharedFlow(0, 7, null);
        if (startedJob == null) {
            // Collection starts as soon as the object is constructed. There is no separate start
            // call.
            startedJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DisplayNameUseCase$onStarted$1(this, null));
        }
    }
    
    @Override
    public final CoroutineContext getCoroutineContext() {
        CompletableJob supervisorJob = SupervisorJobFactory.create();
        threadDispatcher.getClass();
        DefaultDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
        return (supervisorJob).plus(MainDispatcherHolder.dispatcher);
    }
}
