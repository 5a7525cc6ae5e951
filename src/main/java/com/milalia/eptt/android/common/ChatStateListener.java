package com.milalia.eptt.android.common;

/**
 * Told of the service's chat state: the audio was unmuted from outside, the app went to the back.
 * It is also the service's EmergencyListener (the emergency keys of ButtonReceiverManager's
 * receivers), under the names ServiceFeatureAdapter gives its handlers: onReconnect is the key's
 * press (ESChatManager.emergencyButtonPress), onResume its release (cancelEmergencyTimer).
 */
public interface ChatStateListener extends EmergencyListener {
    void onMuteChanged();

    void onResume();

    void onPause();

    void onReconnect();

    @Override
    default void onEmergencyDown() {
        onReconnect();
    }

    @Override
    default void onEmergencyUp() {
        onResume();
    }
}
