package com.milalia.eptt.android.common;

/**
 * Told of the service's chat state: the audio was unmuted from outside, the app came to the
 * front or went to the back, or the connection came back.
 */
public interface ChatStateListener {
    void onMuteChanged();

    void onResume();

    void onPause();

    void onReconnect();
}
