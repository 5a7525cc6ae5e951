package com.milalia.eptt.core.platform;

/** Told by the audio side about a call's voice: recording stopped, or another event. */
public interface VoiceObserver {
    void recordStopped();

    /** An audio event: its code and a description. */
    void notifyEvent(int code, String description);
}
