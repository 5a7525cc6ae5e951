package com.milalia.eptt.core.common;

/**
 * States of a call instance. The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class CallState {
    private CallState() {
    }

    public static String getName(int value) {
        return "CALL_STATE_" + value;
    }
}
