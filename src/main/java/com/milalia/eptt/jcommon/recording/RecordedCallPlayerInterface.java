package com.milalia.eptt.jcommon.recording;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.platform.VoiceBlob;

import java.util.List;

/**
 * Replays the recorded talk bursts of past calls: lists a call's bursts, plays one, pauses,
 * resumes, skips and stops, and tells its listener how playback goes.
 */
public interface RecordedCallPlayerInterface {
    List getRecordedTalkBursts(CallHistEntry call);

    boolean hasAnyRecordedTalkBursts(CallHistEntry call);

    boolean hasRecordedTalkBursts(CallHistEntry call);

    boolean play(RecordedTalkBurst talkBurst);

    void pause();

    boolean resume();

    boolean skipForward();

    boolean skipReverse();

    void stop();

    void setListener(Listener listener);

    /** Told how the playback of a talk burst goes. */
    interface Listener {
        void playbackStarted(RecordedTalkBurst burst, int totalFrames, int index);

        void playbackProgress(RecordedTalkBurst burst, int index, int totalFrames);

        void playbackPaused(RecordedTalkBurst burst);

        void playbackComplete(RecordedTalkBurst burst);

        void playbackError(RecordedTalkBurst burst, Error errorType, String message);

        /** Why a talk burst could not be played. */
        enum Error {
        }
    }

    /** The audio side that plays the recorded voice blobs. */
    interface Voice {
        int playRecordedVoiceBlob(VoiceBlob blob);

        int startRecordedVoicePlayback();

        int stopRecordedVoicePlayback();
    }
}
