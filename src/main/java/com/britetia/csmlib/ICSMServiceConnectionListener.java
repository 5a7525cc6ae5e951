package com.britetia.csmlib;

/** Told whether the speaker-microphone system service is reachable. */
public interface ICSMServiceConnectionListener {
    void onServiceConnectionResult(boolean isConnected);
}
