package com.milalia.eptt.android.common;

/**
 * Told how an emergency goes: the recorded emergency voice burst (record complete or failed,
 * delivered), and the emergency button pressed or the emergency cancelled.
 */
public interface EmergencyVoiceListener {
    void voiceRecordComplete();

    void voiceRecordError(int error);

    void voiceDeliveryComplete();

    void onEmergencyButtonPress();

    void onEmergencyCancel();
}
