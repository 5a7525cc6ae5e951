package com.milalia.eptt.core.common;

/**
 * Results of a messaging request. The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class MessagingResult {
    private MessagingResult() {
    }

    public static String getName(int value) {
        return "MSG_RESULT_" + value;
    }
}
