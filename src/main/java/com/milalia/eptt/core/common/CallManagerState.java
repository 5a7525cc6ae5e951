package com.milalia.eptt.core.common;

/**
 * States of the call manager. The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class CallManagerState {
    private CallManagerState() {
    }

    public static String getName(int value) {
        return "CM_STATE_" + value;
    }
}
