package app.injection;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Shared debug-log line for a message that ends with a number.
 */
public final class DebugLogs {

    private DebugLogs() {
    }

    /** Logs message followed by value at debug level under tag. */
    public static void logDebugLong(long value, String message, String tag) {
        Debugger.d(tag, message + value);
    }
}
