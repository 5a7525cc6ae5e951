package app.injection;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Shared debug-log line for a message that ends with a boolean.
 */
public final class CoroutineExceptions {

    private CoroutineExceptions() {
    }

    /** Logs message followed by value at debug level under tag. */
    public static void logDebugBoolean(String message, String tag, boolean value) {
        Debugger.d(tag, message + value);
    }
}
