package com.milalia.eptt.core.common;

/**
 * Errors of the HTTP transaction processor. The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class TransactionProcessorError {
    private TransactionProcessorError() {
    }

    public static String getName(int value) {
        return "TP_ERROR_" + value;
    }
}
