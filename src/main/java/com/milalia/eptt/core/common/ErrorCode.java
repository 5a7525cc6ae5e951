package com.milalia.eptt.core.common;

/**
 * Error codes the core reports to the app. The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class ErrorCode {
    private ErrorCode() {
    }

    public static String getName(int value) {
        return "ERROR_" + value;
    }
}
