package logging;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Log helpers: a message prefix (a StringBuilder the caller has filled, or a plain string) and one
 * value appended to it, written under the tag.
 */
public final class LogHelpers {
    private LogHelpers() {
    }

    public static void appendAndLog(StringBuilder sb, boolean value, String tag) {
        Debugger.i(tag, sb.append(value).toString());
    }

    public static void appendIntAndLog(StringBuilder sb, int value, String tag) {
        Debugger.i(tag, sb.append(value).toString());
    }

    public static void appendLongAndLog(StringBuilder sb, long value, String tag) {
        Debugger.i(tag, sb.append(value).toString());
    }

    public static void logWithInt(StringBuilder sb, int value, String tag) {
        Debugger.i(tag, sb.append(value).toString());
    }

    public static void logWithBoolean(StringBuilder sb, boolean value, String tag) {
        Debugger.i(tag, sb.append(value).toString());
    }

    /** (prefix, tag, value): logs prefix + value. */
    public static void logBoolean(String prefix, String tag, boolean value) {
        Debugger.i(tag, prefix + value);
    }

    /** (value, prefix, tag): logs prefix + value. */
    public static void logInt(int value, String prefix, String tag) {
        Debugger.i(tag, prefix + value);
    }

    public static void infoWithInt(int value, String prefix, String tag) {
        Debugger.i(tag, prefix + value);
    }

    public static void logDebugInt(int value, String prefix, String tag) {
        Debugger.d(tag, prefix + value);
    }

    public static void logWarnString(String prefix, String value, String tag) {
        Debugger.w(tag, prefix + value);
    }

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        Debugger.i(tag, sb.append(value).toString());
    }

    /** Logs first + a + second + b. */
    public static void infoBooleanMessage(String first, boolean a, String second, boolean b, String tag) {
        Debugger.i(tag, first + a + second + b);
    }

    /** Logs sb + first + middle + second. */
    public static void appendAndLog(StringBuilder sb, Object first, String middle, Object second, String tag) {
        Debugger.i(tag, sb.append(first).append(middle).append(second).toString());
    }
}
