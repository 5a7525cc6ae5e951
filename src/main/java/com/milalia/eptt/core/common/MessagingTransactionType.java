package com.milalia.eptt.core.common;

/**
 * Kinds of messaging web-service transaction. The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class MessagingTransactionType {
    private MessagingTransactionType() {
    }

    public static String getName(int value) {
        return "MSG_TRANSACTION_" + value;
    }
}
