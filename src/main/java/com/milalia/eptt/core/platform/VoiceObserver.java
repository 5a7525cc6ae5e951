package com.milalia.eptt.core.platform;

/**
 * Hears a call's voice as the audio side (audio.AudioController, registerObserver) and the data
 * socket report it to the voice session (app.datapath.RecordingListener): the recorder's samples
 * and voice blobs, recording stopped (completed), a stop, a socket message and events with their
 * code (2 = the recorder stopped with an error, 1 = player underflow).
 */
public interface VoiceObserver {
    /** The recording ended: the session completes its send. */
    void recordStopped();

    /** An audio event: its code and a description. */
    void notifyEvent(int code, String description);

    void onMessage(String message);

    void onVoiceBlob(VoiceBlob voiceBlob);

    void onSamples(short[] samples);

    void onStop();
}
