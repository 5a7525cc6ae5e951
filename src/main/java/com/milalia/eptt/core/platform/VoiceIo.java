package com.milalia.eptt.core.platform;

/**
 * The core's audio side for calls: records and encodes the talker's voice, decodes and plays the
 * received voice per receive slot, and reports frame counts and the vocoder in use. The Android
 * side implements it in audio.AudioController.
 */
public interface VoiceIo {
    VoiceBlob encodePcmData(short[] pcm);

    void callStart(int callIndex);

    void cleanupCall(int callIndex);

    boolean isRecording();

    int getCallState(int txId);

    int startVoiceRecord(int callId);

    int stopVoiceRecord(int callId);

    int startVoicePlayback(int txId);

    int stopVoicePlayback(int txId);

    int playVoiceBlob(int rxId, VoiceBlob blob);

    int getPlayedFrameCount(int rxId);

    int getFrameCount(VoiceBlob blob, boolean isHole);

    VoiceBlob fillHole(int callIndex, int holeFrames);

    int getBlobVocoderRate(VoiceBlob blob);

    int getVocoderRate();

    int getAmrNumFrames();

    int getVolume();

    void registerObserver(int txId, VoiceObserver observer);

    void setJitterBufferDuration(int callIndex, int jitterBufferDurationMs);
}
