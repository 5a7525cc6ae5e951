/*
 * Button source contract: the has queries report which event kinds it supplies, and each register
 * method takes the listener for one kind.
 */
package com.milalia.eptt.android.common;

/**
 * Source of PTT, emergency and other button events.
 */
public interface ButtonEventSource {
    boolean hasPttButton();
    boolean hasEmergencyButton();
    boolean hasEmergencyAction();
    boolean hasOtherEvents();
    boolean debounceEvents();

    void registerPttListener(ChatHolder listener);
    void registerEmergencyListener(EmergencyListener listener);
    void registerEmergencyActionListener(CallHolder listener);
    void registerOtherEventListener(AudioController listener);
}
