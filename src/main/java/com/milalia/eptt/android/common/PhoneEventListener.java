package com.milalia.eptt.android.common;

/**
 * Listener notified by a PhoneListener.
 */
public interface PhoneEventListener {
    /**
     * Driven by the PhoneListener receiver that holds this listener.
     */
    void onIncomingCall();

    void onCallAnswered();

    void onCallIdle();
}
