package com.milalia.eptt.jcommon;

import com.milalia.eptt.android.common.EmergencyVoiceListener;

import java.util.Vector;

/**
 * The emergency voice burst recorder: while {@link #recording} is set the recorded voice is
 * collected in {@link #pendingBuffers} until it has been delivered; {@link #listener} hears when
 * recording and delivery complete. Clearing {@link #recording} ends the recording;
 * {@link #stop} also ends it, {@link #release} drops what was not delivered.
 */
public final class VoiceRecorder {
    public volatile boolean recording = false;
    public EmergencyVoiceListener listener = null;
    /** Recorded voice buffers not delivered yet. */
    public final Vector pendingBuffers = new Vector();

    public void stop() {
        recording = false;
    }

    public void release() {
        recording = false;
        pendingBuffers.clear();
    }
}
