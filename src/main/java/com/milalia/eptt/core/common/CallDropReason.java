package com.milalia.eptt.core.common;

/**
 * Reasons the network gives for a dropped call. The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class CallDropReason {
    private CallDropReason() {
    }

    public static String getName(int value) {
        return "CALL_DROP_" + value;
    }
}
