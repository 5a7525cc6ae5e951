package com.milalia.eptt.android.common;

/**
 * This device's part in the current emergency: none, the one who raised it, a receiver of someone
 * else's, or an emergency sent as recorded audio (AMR) while no call could be set up, before and
 * after the recording was delivered.
 */
public enum EmergencyMode {
    NONE(false),
    INITIATOR(true),
    RECEIVER(true),
    AMR(true),
    AMR_DELIVERED(true);

    /** The device takes part in an emergency (every mode but NONE). */
    public final boolean active;

    EmergencyMode(boolean active) {
        this.active = active;
    }
}
