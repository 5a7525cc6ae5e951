package com.milalia.eptt.android.service;

/**
 * The manager's receive (RX) control: turning it off stops receiving audio for the selected
 * call. The RX button timer turns it off when it expires during an active call session.
 */
public interface RxControl {

    /** Turns receiving on or off. */
    void setActive(boolean active);
}
