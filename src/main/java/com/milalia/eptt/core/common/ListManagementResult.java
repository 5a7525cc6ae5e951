package com.milalia.eptt.core.common;

/**
 * Results of a list-management request. The core reports them as plain ints; {@link #getName} renders one for the log.
 */
public final class ListManagementResult {
    private ListManagementResult() {
    }

    public static String getName(int value) {
        return "LM_RESULT_" + value;
    }
}
