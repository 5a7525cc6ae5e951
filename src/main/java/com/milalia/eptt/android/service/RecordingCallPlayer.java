/*
 * Keeps talk-burst recordings for one code in a private app directory named after that code. It
 * replays them by forwarding the RecordedCallPlayerInterface calls to a RecordingPlayer over the
 * same directory. On construction, and then hourly on the given looper, it deletes the burst files
 * of calls in the history adapter that are older than the retention period. releaseRecording stops
 * the hourly purge, deletes every file in the directory, stops playback and drops the store and
 * player.
 */
package com.milalia.eptt.android.service;

import android.os.Handler;
import android.os.Looper;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.PlaybackContext;
import com.milalia.eptt.jcommon.recording.RecordedCallPlayerInterface;
import com.milalia.eptt.jcommon.recording.RecordedTalkBurst;
import com.milalia.eptt.jcommon.recording.RecordingPlayer;

import app.dispatch2.TypedAdapter;
import audio.AudioController;
import filters.TalkBurstFilter;
import recording.RecordingStore;
import dispatch.IndexedRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This class replays call recordings
 */
public final class RecordingCallPlayer implements RecordedCallPlayerInterface {
    /**
     * Names the recording directory and appears in the log lines.
     */
    public final String code;
    public final TypedAdapter callHistory;

    public RecordingStore burstStore;

    public final Handler handler;
    /** This player as the recorded-call player interface (the playback view model reads bursts and resumes through it as recorder). */
    public final RecordedCallPlayerInterface recorder = this;
    /**
     * Hours a call's bursts are kept. A negative value stops the purge from running or
     * rescheduling.
     */
    public final int retentionHours;

    public RecordingPlayer player;

    /**
     * Posted on handler to rerun purgeExpiredRecordings an hour after each run.
     */
    public final IndexedRunnable purgeTask;

    public RecordingCallPlayer(ESChatService service, AudioController audioController, PlaybackContext playbackContext, TypedAdapter callHistory, String code, int retentionHours, Looper looper) {

        this.purgeTask = new IndexedRunnable(10, this);

        Debugger.s("ESCCPM", "initRecording: code=".concat(code));
        this.callHistory = callHistory;
        this.code = code;
        this.retentionHours = retentionHours;
        // Every scheduled purge runs on this looper, which need not be the constructing thread.
        this.handler = new Handler(looper);

        // getDir with mode 0 returns the app-private directory named "<code>-recording", creating
        // it if needed.
        File dir = service.getDir(code.concat("-recording"), 0);

        RecordingStore store = new RecordingStore(dir);

        this.burstStore = store;

        store.retentionHours = retentionHours;

        store.ensureDir(true);

        // The player reads the same directory that the store purges.
        this.player = new RecordingPlayer(dir, audioController, playbackContext);

        // The first purge runs at once and schedules the next one.
        purgeExpiredRecordings();

    }

    /**
     * Deletes the talk bursts of calls older than the retention period and reschedules itself hourly.
     */
    public final void purgeExpiredRecordings() {
        // Removing any pending copy first keeps at most one purge scheduled, whether this is a
        // timed run or a direct call.
        this.handler.removeCallbacks(this.purgeTask);
        // Returning here, after the removal, leaves no next run scheduled.
        if ((this.player == null) || (this.retentionHours < 0))
            return;
        BaseCallEntry[] recentCalls = this.callHistory.getRecentCalls();
        if (recentCalls != null) {
            ArrayList<UUID> expiredCalls = new ArrayList<UUID>();
            // Entry timestamps are in seconds and are multiplied by 1000 before the comparison.
            // Example: with 24 hours and now at 1,000,000,000 ms, cutoff is 913,600,000; an entry
            // at 900,000 s (900,000,000 ms) is older, so its UUID is collected.
            long cutoff = System.currentTimeMillis() - this.retentionHours * 3600000L;

            int count = recentCalls.length;

            for (int j = 0; j < count; ++j) {
                CallHistEntry entry = recentCalls[j];
                if ((entry == null) || (entry.voiceRecorderUuid == null) || (entry.timestamp * 1000L >= cutoff))
                    continue;
                expiredCalls.add(entry.voiceRecorderUuid);
            }

            for (UUID callUuid : expiredCalls) {
                RecordingStore store = this.burstStore;

                // Bursts are matched by TalkBurstFilter on the call UUID string, and they are
                // listed and deleted under the store's lock.
                synchronized (store) {
                    String prefix = callUuid.toString();
                    File dir = (File) store.dir;
                    File[] files;
                    if (dir != null) {
                        files = dir.listFiles(new TalkBurstFilter(prefix));
                    } else {
                        files = null;
                    }
                    if (files != null) {
                        PlatformLog.debug3(8, "RVRE: deleteTalkBurstsForCall: count=", files.length, ", ", callUuid);
                        int fileCount = files.length;

                        for (int i = 0; i < fileCount; ++i) {
                            File file = files[i];
                            try {
                                // The result of delete is ignored. Only a SecurityException is
                                // logged, and the loop goes on to the next file.
                                file.delete();
                            } catch (SecurityException e) {
                                PlatformLog.debug3(2, "RVRE: Fail deleteTalkBurstsForCall: ", file.getName(), ", ", e);
                            }
                        }
                    }
                }
            }

        }

        // This also runs when the history returns null. The directory is ensured again, then the
        // next run is posted one hour later.
        this.burstStore.ensureDir(true);
        this.handler.postDelayed(this.purgeTask, 3600000L);

    }

    public final void releaseRecording()
    {
        Debugger.s("ESCCPM", "quitRecording: " + this.code);
        // Unscheduling comes first, so no queued purge runs after release.
        this.handler.removeCallbacks(this.purgeTask);
        // Files are deleted only when code and store are set. A second release finds the store
        // null and skips the deletion.
        if (this.code != null) {
            RecordingStore store = this.burstStore;
            if (store != null) {
                synchronized (store) {
                    File dir = (File) store.dir;
                    File[] files = null;
                    if (dir != null) {
                        files = dir.listFiles();
                    }

                    Integer fileCount = null;

                    if (files != null) {
                        fileCount = Integer.valueOf(files.length);
                    }

                    PlatformLog.debug1(2, "RVRE: deleteAllTalkBursts: ", fileCount);

                    if (files != null) {
                        int count = files.length;
                        for (int n = 0; n < count; ++n) {
                            File file = files[n];
                            try {
                                file.delete();
                            } catch (SecurityException e) {
                                PlatformLog.debug3(2, "RVRE: Fail deleteAllTalkBursts: ", file.getName(), ", ", e);
                            }
                        }
                    }
                }
            }
        }

        // stop goes through the player, so it must come before player is cleared.
        stop();
        this.burstStore = null;
        this.player = null;
    }

    @Override
    public List getRecordedTalkBursts(CallHistEntry call) {
        return player.getRecordedTalkBursts(call);
    }

    @Override
    public boolean hasAnyRecordedTalkBursts(CallHistEntry call) {
        return player.hasAnyRecordedTalkBursts(call);
    }

    @Override
    public boolean hasRecordedTalkBursts(CallHistEntry call) {
        return player.hasRecordedTalkBursts(call);
    }

    @Override
    public void pause() {
        // Voice playback is stopped and paused is set under the player's own lock.
        RecordingPlayer current = player;
        synchronized (current) {
            current.voicePlayer.stopRecordedVoicePlayback();
            current.paused = true;
        }
    }

    @Override
    public boolean play(RecordedTalkBurst talkBurst) {
        return player.play(talkBurst);
    }

    @Override
    public boolean resume() {
        return player.resume();
    }

    @Override
    public void setListener(RecordedCallPlayerInterface.Listener listener) {
        player.setListener(listener);
    }

    @Override
    public boolean skipForward() {
        return player.skipForward();
    }

    @Override
    public boolean skipReverse() {
        return player.skipReverse();
    }

    @Override
    public void stop() {
        player.stop();
    }
}
