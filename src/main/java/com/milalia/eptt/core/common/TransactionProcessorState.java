package com.milalia.eptt.core.common;

/**
 * States of the HTTP transaction processor. The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class TransactionProcessorState {
    private TransactionProcessorState() {
    }

    public static String getName(int value) {
        return "TP_STATE_" + value;
    }
}
