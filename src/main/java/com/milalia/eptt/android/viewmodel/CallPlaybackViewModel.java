package com.milalia.eptt.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.domain.CallPlaybackUseCase;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.RecordingCallPlayer;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;

import app.injection.ServiceBinder;
import app.injection.TextHelpers;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;
import app.talnedor.helpers.TimeoutTask;
import app.dispatch.Dispatcher;
import app.data.messages.TimerManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

/**
 * View model for call recording playback, handles communication between the view and the playback use case.
 * The playback use case holds a reference to this view model while it is alive.
 */
public final class CallPlaybackViewModel extends ViewModel implements CoroutineScope {
    /**
     * Shared with the use case, which points back at this view model while it is alive.
     */
    public final CallPlaybackUseCase playBackUseCase;
    public final Dispatcher threadDispatcher;

    /**
     * Registers this view model on the use case. onCleared clears that link again, so the use case
     * reaches this instance only until it is cleared.
     */
    public CallPlaybackViewModel(final CallPlaybackUseCase playBackUsc, final Dispatcher threadDispatcher) {
        playBackUseCase = playBackUsc;
        this.threadDispatcher = threadDispatcher;
        Debugger.w(TAG, "onStarted");
        playBackUsc.playbackViewModel = this;
        // The call the recents list posts (playingCall) is the one the playback screen plays: its
        // talk bursts load for the screen (nothing loaded them, so the screen listed none).
        playingCall.observeForever(playingCallObserver);
    }

    /** Loads the posted call's talk bursts (loadRecordedTalkBursts); onCleared removes it. */
    private final androidx.lifecycle.Observer<BaseCallEntry> playingCallObserver = this::loadRecordedTalkBursts;

    private static final String TAG = "CPBVM";
    public final MutableLiveData<java.util.List<RecordedTalkBurst>> burstsLiveData = new MutableLiveData<>();
    public final MutableLiveData playbackStateLiveData = new MutableLiveData<>();
    /**
     * The recent call whose recordings the playback screen plays (the recents list posts the picked
     * call): the playback state's call, which the screen's delete (ActionInvoker 11) removes.
     */
    @SuppressWarnings("unchecked")
    public final MutableLiveData<BaseCallEntry> playingCall = playbackStateLiveData;

    /** The playback use case this view model drives (BasePlayBackFragment.stopPlayer reads it). */
    public final CallPlaybackUseCase getPlayBackUseCase() {
        return playBackUseCase;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Each call builds a new supervisor job paired with the default dispatcher, so separate
        // calls never share one parent job.
        kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
        return kotlin.coroutines.CoroutineContext.DefaultImpls.plus(job, kotlinx.coroutines.Dispatchers.getDefault());
    }

    /**
     * Loads the recorded talk bursts of a call and posts those that contain frames.
     *
     * @param callEntry selected {@link BaseCallEntry} to load talk bursts
     */
    public void loadRecordedTalkBursts(final BaseCallEntry callEntry) {
        CallPlaybackUseCase useCase = playBackUseCase;
        if (callEntry != null) {
            RecordingCallPlayer player = useCase.getPlayer();
            Iterable recordedTalkBursts;
            // A missing player and a null result from the recorder both fall back to an empty
            // list, so observers still get a posted value.
            if (player == null || (recordedTalkBursts = player.recorder.getRecordedTalkBursts(callEntry)) == null) {
                recordedTalkBursts = EmptyList.INSTANCE;
            }
            ArrayList list = new ArrayList<>();
            for (Object burst : recordedTalkBursts) {
                // Bursts with zero frames are left out of the posted list.
                if (((RecordedTalkBurst) burst).totalFrames > 0) {
                    list.add(burst);
                }
            }
            // postValue may be called from any thread. The new list replaces the previous value as
            // a whole.
            burstsLiveData.postValue(list);
        } else {
            Debugger.i(TAG, "getRecordedTalkBurst null call entry");
        }
    }

    /**
     * Marks a burst as errored when the download failed or when no bursts are loaded. Otherwise
     * the burst is left unchanged, and a null burst is ignored.
     */
    public void flagBurstError(final RecordedTalkBurst recordedTalkBurst, final boolean isDownloadError) {
        List talkBursts = (List<RecordedTalkBurst>) burstsLiveData.getValue();
        if (recordedTalkBurst == null) return;

        // flag the burst when no bursts are loaded or the download failed
        if (talkBursts == null || talkBursts.isEmpty() || isDownloadError) {
            recordedTalkBurst.error = true;
        }
    }

    /**
     * Begin playing a talk burst.
     *
     * @param recordedTalkBurst Obtained from {@link #burstsLiveData}
     */
    public void playBurst(final RecordedTalkBurst recordedTalkBurst) {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallPlaybackViewModel$play$1(this, recordedTalkBurst, null));
    }

    /**
     * Stores the burst to play next and cancels the current timer before anything is scheduled.
     * nextBurst is set even when the service is unbound or the core is absent, in which case no
     * timer is scheduled.
     */
    public void playNextBurstWithDelay(final RecordedTalkBurst recordedTalkBurst) {
        Debugger.w(TAG, "playNextBurstWithDelay");
        CallPlaybackUseCase useCase = playBackUseCase;
        useCase.talkBurst = recordedTalkBurst;
        useCase.cancelPlayBackTimer();
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager core = binder.service.chatManager;
                if (core != null) {
                    TimerManager timerManager = core.timerManager;
                    TimeoutTask timerTask = useCase.playBackTimer;
                    // schedule the next burst only when its timer is not already pending
                    if (!timerManager.hasTimer(timerTask)) {
                        Debugger.i("CPBUC", "scheduleTimer setting a timer for 1000 ms");
                        if (ServiceBinder.bound) {
                            ChatServiceBinder currentBinder = ServiceBinder.service;
                            if (currentBinder != null) {
                                ESChatManager currentCore = currentBinder.service.chatManager;
                                if (currentCore != null) {
                                    // The delay is in milliseconds, so the next burst starts about
                                    // one second later.
                                    currentCore.timerManager.scheduleTimer(timerTask, 1000L);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public void resumePlayback() {
        RecordingCallPlayer player = playBackUseCase.getPlayer();
        // Logs false when there is no player, without calling resume.
        TextHelpers.debugInfoBoolean("resume playBackResumed =", TAG, player != null ? player.recorder.resume() : false);
    }

    /** Resumes the paused burst (= resumePlayback; ClickHandler calls player.resume()). */
    public void resume() {
        resumePlayback();
    }

    public void stopPlayback() {
        Debugger.i(TAG, "stop play Back ");
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallPlaybackViewModel$stop$1(this, null));
    }

    @Override
    public void onCleared() {
        Debugger.w(TAG, "onCleared");
        super.onCleared();
        playingCall.removeObserver(playingCallObserver);
        // Drops the back reference set in the constructor, so the use case no longer reaches a
        // cleared view model.
        playBackUseCase.playbackViewModel = null;
    }

    public void pause() {
        Debugger.i(TAG, "pause playBlack");
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CallPlaybackViewModel$pause$1(this, null));
    }
}
