package com.milalia.eptt.core.common;

/**
 * Why a call ended, as the app tells the core. {@link #USER_INITIATED_WITH_BLOCK} ends the
 * call and blocks its group or caller (protocol 14 and later).
 */
public final class CallEndReason {
    public static final int USER_INITIATED = 0;
    public static final int USER_INITIATED_WITH_BLOCK = 1;

    private CallEndReason() {
    }

    public static String getName(int reason) {
        switch (reason) {
            case USER_INITIATED: return "USER_INITIATED";
            case USER_INITIATED_WITH_BLOCK: return "USER_INITIATED_WITH_BLOCK";
            default: return "CALL_END_" + reason;
        }
    }
}
