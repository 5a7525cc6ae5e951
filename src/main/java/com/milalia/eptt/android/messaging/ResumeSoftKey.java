package com.milalia.eptt.android.messaging;

/**
 * Soft key request of the dpad screens: RESUME asks the compose screen to resume its soft keys,
 * DEFAULT is the resting value.
 */
public enum ResumeSoftKey {
    RESUME,
    DEFAULT
}
