package com.milalia.eptt.core.platform;

/**
 * The device's voice input and output as the core's data path uses it (audio.AudioController):
 * recording and encoding the talk of call callId/txId, playing the received voice blobs of call
 * rxId through its jitter buffer, and the vocoder's frame and rate figures.
 */
public interface VoiceIo {
    VoiceBlob encodePcmData(short[] pcm);

    void cleanupCall(int callIndex);

    boolean isRecording();

    int getCallState(int txId);

    int stopVoiceRecord(int callId);

    int getPlayedFrameCount(int rxId);

    int getVolume();

    int startVoiceRecord(int callId);

    int getFrameCount(VoiceBlob blob, boolean isHole);

    void callStart(int callIndex);

    int getBlobVocoderRate(VoiceBlob blob);

    int playVoiceBlob(int rxId, VoiceBlob blob);

    int getAmrNumFrames();

    VoiceBlob fillHole(int callIndex, int holeFrames);

    int startVoicePlayback(int txId);

    void registerObserver(int txId, VoiceObserver observer);

    void setJitterBufferDuration(int callIndex, int jitterBufferDurationMs);

    int stopVoicePlayback(int txId);

    int getVocoderRate();
}
