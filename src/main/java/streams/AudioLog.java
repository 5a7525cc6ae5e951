package streams;

import android.graphics.Paint;
import android.widget.TextView;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Log helpers for the common "message built in a StringBuilder, last value appended here" pattern:
 * each appends the value to the builder and writes the line at info level under the tag.
 */
public final class AudioLog {
    private AudioLog() {
    }

    private static void info(StringBuilder sb, String tag) {
        Debugger.i(tag, sb.toString());
    }

    public static void log(StringBuilder sb, int value, String tag) {
        info(sb.append(value), tag);
    }

    public static void log(StringBuilder sb, boolean value, String tag) {
        info(sb.append(value), tag);
    }

    public static void logInt(StringBuilder sb, int value, String tag) {
        info(sb.append(value), tag);
    }

    public static void logWithInt(StringBuilder sb, int value, String tag) {
        info(sb.append(value), tag);
    }

    public static void logWithCount(StringBuilder sb, int count, String tag) {
        info(sb.append(count), tag);
    }

    public static void logAppendedInt(StringBuilder sb, int value, String tag) {
        info(sb.append(value), tag);
    }

    public static void logBoolean(StringBuilder sb, boolean value, String tag) {
        info(sb.append(value), tag);
    }

    public static void appendAndLog(StringBuilder sb, boolean value, String tag) {
        info(sb.append(value), tag);
    }

    public static void appendBooleanAndLog(StringBuilder sb, boolean value, String tag) {
        info(sb.append(value), tag);
    }

    public static void logAppended(StringBuilder sb, boolean value, String tag) {
        info(sb.append(value), tag);
    }

    public static void logAppended(StringBuilder sb, Object value, String tag) {
        info(sb.append(value), tag);
    }

    public static void logBuilder(StringBuilder sb, boolean value, String tag) {
        info(sb.append(value), tag);
    }

    public static void logBuilder(StringBuilder sb, Object value, String tag) {
        info(sb.append(value), tag);
    }

    /** Underlines a text view's text so that it reads as a link. */
    public static void styleAsLink(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
