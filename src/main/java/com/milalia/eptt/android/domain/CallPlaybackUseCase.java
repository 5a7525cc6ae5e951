/*
 * Drives playback of a recorded talk burst from a coroutine scope on the IO dispatcher.
 * startPlayBack, stopPlayBack and pausePlayBack each hand a block to withContext on IO and follow
 * Kotlin's suspend convention: they take a Continuation and return either a result or the
 * suspended marker. getPlayer and cancelPlayBackTimer reach the chat manager through
 * ServiceBinder's static state, and do nothing useful unless the service is bound and has a
 * manager. The playBackTimer is created once per instance, and cancelPlayBackTimer passes it to
 * the manager's util only when d_2.z returns true for it.
 */
package com.milalia.eptt.android.domain;


import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.RecordingCallPlayer;
import com.milalia.eptt.android.viewmodel.CallPlaybackViewModel;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

import kotlin.coroutines.Continuation;

import app.talnedor.helpers.TimeoutTask;
import app.injection.ServiceBinder;
import app.dispatch.Dispatcher;
import app.core.types.UnitObject;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CallPlaybackUseCase implements kotlinx.coroutines.CoroutineScope {
    public final Dispatcher threadDispatcher;
    /**
     * Final and created in the constructor, so every cancelPlayBackTimer call checks and forwards
     * this same timer object.
     */
    public final TimeoutTask playBackTimer;
    /**
     * Neither this nor playbackViewModel is assigned in this class, so both start null.
     */
    public RecordedTalkBurst talkBurst;
    public CallPlaybackViewModel playbackViewModel;

    public CallPlaybackUseCase(Dispatcher threadDispatcher) {
        this.threadDispatcher = threadDispatcher;
        this.playBackTimer = new TimeoutTask(7, this);
    }

    public final RecordingCallPlayer getPlayer() {
        ESChatManager manager;
        ServiceBinder instance = ServiceBinder.instance;
        ChatServiceBinder chatServiceBinder = ServiceBinder.service;
        // Each link is checked in turn, so null comes back when the service is unbound, the binder
        // is missing or no manager exists yet; callers must handle a null player.
        if (ServiceBinder.bound && chatServiceBinder != null && (manager = chatServiceBinder.service.chatManager) != null) {
            return manager.recorder;
        }
        return null;
    }

    public final void cancelPlayBackTimer() {
        TimeoutTask timer = this.playBackTimer;

        Debugger.i("CPBUC", "cancelTimer playBackTimerRunning=" + com.bumptech.glide.d_2.z(timer));
        // Nothing is forwarded unless d_2.z returns true for the timer; the log line above records
        // that same result.
        if (com.bumptech.glide.d_2.z(timer)) {
            Debugger.i("CPBUC", "cancelTimer canceling timer");
            ChatServiceBinder service = ServiceBinder.service;
            // When the service is unbound or has no manager, the timer is left as it is and no
            // error is raised.
            if (ServiceBinder.bound) {
                if (service != null) {
                    ESChatManager manager = service.service.chatManager;
                    if (manager != null) {
                        manager.util.forwardToManager(timer);
                    }
                }
            }
        }
    }

    /**
     * Stops playing the recording through (BasePlayBackFragment.stopPlayer, before the current
     * burst is stopped): the pending timer that would start the next burst is cancelled.
     */
    public final void stopRecording() {
        Debugger.i("CPBUC", "stopRecording");
        cancelPlayBackTimer();
    }

    public final Object startPlayBack(RecordedTalkBurst recordedTalkBurst, Continuation continuationNew) {
        // Suspend-style call: the block runs on Dispatchers.IO, and whatever withContext returns,
        // a value or the suspended marker, goes straight back to the caller's continuation
        // machinery.
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new CallPlaybackUseCase$startPlayBack$2(this, recordedTalkBurst, null), continuationNew);
    }

    public final Object stopPlayBack(Continuation continuationNew) {
        Object obj;
        // If withContext suspends, COROUTINE_SUSPENDED is returned so the caller waits on its
        // continuation; otherwise the block has finished and its result is replaced by Unit.
        return (kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new CallPlaybackUseCase$stopPlayBack$2(this, null), continuationNew) != (obj = CoroutineSingletons.COROUTINE_SUSPENDED)) ? UnitObject.INSTANCE : obj;
    }

    public final Object pausePlayBack(Continuation continuationNew) {
        Object obj;
        // Same shape as stopPlayBack: the pause block runs on IO, and the method yields either
        // Unit or the suspended marker.
        return (kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new CallPlaybackUseCase$pausePlayBack$2(this, null), continuationNew) != (obj = CoroutineSingletons.COROUTINE_SUSPENDED)) ? UnitObject.INSTANCE : obj;
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Each call makes a new SupervisorJob and joins it with the IO dispatcher, so a failing
        // child of that job does not cancel its siblings.
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        return (job).plus(kotlinx.coroutines.Dispatchers.getIO());
    }
}
