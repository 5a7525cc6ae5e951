package com.milalia.eptt.core.common;

/**
 * Session states of the core (activation, config, registration, running, stopped). The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class SessionState {
    private SessionState() {
    }

    public static String getName(int value) {
        return "SESSION_STATE_" + value;
    }
}
