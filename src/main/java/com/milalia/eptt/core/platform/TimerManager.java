package com.milalia.eptt.core.platform;

/**
 * Hears a voice session's media side: the recorder's voice blobs and samples, its completion and
 * stop, a socket message (an error text) and errors with their code.
 */
public interface TimerManager {
    void onMessage(String message);

    void onRecordComplete();

    void onError(int code, String message);

    void onVoiceBlob(VoiceBlob voiceBlob);

    void onSamples(short[] samples);

    void onStop();
}
