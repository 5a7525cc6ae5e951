package com.milalia.eptt.core.common;

/**
 * Floor states of a call (idle, requested, granted, taken). The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class FloorState {
    private FloorState() {
    }

    public static String getName(int value) {
        return "FLOOR_STATE_" + value;
    }
}
