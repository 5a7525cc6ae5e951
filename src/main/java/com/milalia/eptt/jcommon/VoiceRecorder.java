package com.milalia.eptt.jcommon;

import com.milalia.eptt.android.common.EmergencyVoiceListener;
import com.milalia.eptt.core.platform.VoiceBlob;
import com.milalia.eptt.core.platform.VoiceObserver;

import java.util.Vector;

/**
 * The AMR emergency voice burst (audio.AudioController.emergencyDelivery, the emergency call
 * manager's amrVoiceSession): while {@link #recording} is set the audio side's recorded voice (it
 * is the observer of the emergency slot 8) is collected in {@link #pendingBuffers}; once the
 * emergency call may send, the audio side starts the delivery ({@link #delivering},
 * {@link #deliverNext}), which hands the collected voice in order to the call's {@link #observer}
 * and goes on with what is recorded meanwhile. {@link #listener} hears when recording and delivery
 * complete. Clearing {@link #recording} ends the recording; {@link #stop} also ends it,
 * {@link #release} drops what was not delivered.
 */
public final class VoiceRecorder implements VoiceObserver {
    public volatile boolean recording = false;
    public EmergencyVoiceListener listener = null;
    /** Recorded voice not delivered yet: PCM blocks (short[]) and encoded blobs (VoiceBlob). */
    public final Vector pendingBuffers = new Vector();
    /** The emergency call's voice observer the burst is delivered to. */
    public VoiceObserver observer;
    /** The delivery runs (startVoiceDelivery sets it, the call's cleanup clears it). */
    public volatile boolean delivering;
    /** When the delivery started (ms). */
    public long startTime;

    public void stop() {
        recording = false;
    }

    public void release() {
        recording = false;
        pendingBuffers.clear();
    }

    /**
     * Hands every collected buffer to the call's observer. With the recording over and nothing
     * left, the delivery is complete: the call hears the recording stopped and the listener the
     * delivery complete.
     */
    public synchronized void deliverNext() {
        VoiceObserver target = observer;
        if (!delivering || target == null) {
            return;
        }
        while (true) {
            Object buffer;
            synchronized (pendingBuffers) {
                if (pendingBuffers.isEmpty()) {
                    break;
                }
                buffer = pendingBuffers.remove(0);
            }
            if (buffer instanceof short[]) {
                target.onSamples((short[]) buffer);
            } else {
                target.onVoiceBlob((VoiceBlob) buffer);
            }
        }
        if (!recording) {
            Debugger.i("EV", "voice delivery complete after " + (System.currentTimeMillis() - startTime) + " ms");
            delivering = false;
            target.recordStopped();
            EmergencyVoiceListener l = listener;
            if (l != null) {
                l.voiceDeliveryComplete();
            }
        }
    }

    /** The emergency recording ended. */
    @Override
    public void recordStopped() {
        Debugger.i("EV", "recordStopped, buffers=" + pendingBuffers.size());
        recording = false;
        EmergencyVoiceListener l = listener;
        if (l != null) {
            l.voiceRecordComplete();
        }
        deliverNext();
    }

    @Override
    public void notifyEvent(int code, String description) {
        Debugger.w("EV", "record event " + code + ": " + description);
        EmergencyVoiceListener l = listener;
        if (l != null) {
            l.voiceRecordError(code);
        }
    }

    @Override
    public void onMessage(String message) {
        Debugger.i("EV", "message: " + message);
    }

    @Override
    public void onVoiceBlob(VoiceBlob voiceBlob) {
        collect(voiceBlob);
    }

    @Override
    public void onSamples(short[] samples) {
        collect(samples);
    }

    /** The data collected so far is to go out (as a voice session's stop flushes). */
    @Override
    public void onStop() {
        deliverNext();
    }

    private void collect(Object buffer) {
        if (!recording) {
            return;
        }
        synchronized (pendingBuffers) {
            pendingBuffers.addElement(buffer);
        }
        deliverNext();
    }
}
