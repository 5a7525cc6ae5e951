package text;

import com.milalia.eptt.jcommon.Debugger;

/** String helpers for log lines and SQL selections: a prefix and one appended value. */
public final class TextFormat {
    private TextFormat() {
    }

    /** (value, prefix, tag): logs prefix + value at debug level. */
    public static void logDebugLong(long value, String prefix, String tag) {
        Debugger.d(tag, prefix + value);
    }

    /** prefix + value, e.g. a selection ending in an id. */
    public static String appendLong(String prefix, long value) {
        return prefix + value;
    }
}
