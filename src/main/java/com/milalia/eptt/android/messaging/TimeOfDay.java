package com.milalia.eptt.android.messaging;

/**
 * Which end of a day a date is moved to: its first or its last millisecond.
 */
public enum TimeOfDay {
    START_OF_DAY,
    END_OF_DAY
}
