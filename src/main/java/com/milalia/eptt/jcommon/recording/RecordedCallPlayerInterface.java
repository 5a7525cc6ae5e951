package com.milalia.eptt.jcommon.recording;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.platform.VoiceBlob;

import java.util.List;

/**
 * Replays the recorded talk bursts of a call of the call history, one burst at a time, telling
 * its {@link Listener} how the playback goes.
 */
public interface RecordedCallPlayerInterface {
    /** The talk bursts recorded for the call, in order; empty when none. */
    List getRecordedTalkBursts(CallHistEntry call);

    boolean hasAnyRecordedTalkBursts(CallHistEntry call);

    boolean hasRecordedTalkBursts(CallHistEntry call);

    void pause();

    boolean play(RecordedTalkBurst talkBurst);

    boolean resume();

    void setListener(Listener listener);

    boolean skipForward();

    boolean skipReverse();

    void stop();

    /**
     * Hears the playback: frames count 20 ms each. As BasePlayBackFragment and TalkBurstAdapter
     * read them, playbackStarted's index is the burst's frame count (the end of its row's bar)
     * and playbackProgress's index the frames played of the burst (its row's elapsed time and
     * bar), its totalFrames those played of the call (the screen's time and bar).
     */
    interface Listener {
        enum Error {
            /** The burst's file could not be read. */
            FILE,
            /** The burst's voice could not be decrypted. */
            DECRYPT
        }

        void playbackStarted(RecordedTalkBurst burst, int totalFrames, int index);

        void playbackProgress(RecordedTalkBurst burst, int index, int totalFrames);

        void playbackPaused(RecordedTalkBurst burst);

        void playbackComplete(RecordedTalkBurst burst);

        void playbackError(RecordedTalkBurst burst, Error errorType, String message);
    }

    /** The audio output recorded voice is played on (audio.AudioController). */
    interface Voice {
        int playRecordedVoiceBlob(VoiceBlob blob);

        int startRecordedVoicePlayback();

        int stopRecordedVoicePlayback();

        /** The 20 ms frames a voice blob holds, as the codec packed it (VoiceIo.getFrameCount). */
        int getFrameCount(VoiceBlob blob, boolean isHole);
    }
}
