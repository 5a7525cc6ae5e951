/*
 * Receives emergency button presses and releases from a button source.
 */
package com.milalia.eptt.android.common;

public interface EmergencyListener {
    void onEmergencyDown();
    void onEmergencyUp();
}
