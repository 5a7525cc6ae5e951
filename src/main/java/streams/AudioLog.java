package streams;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.milalia.eptt.core.common.Presence;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Log helpers for the common "message built in a StringBuilder, last value appended here" pattern:
 * each appends the value to the builder and writes the line at info level under the tag.
 */
public final class AudioLog {
    /** The BLE connection manager's error filter, set when the manager starts. */
    public static io.reactivex.functions.Predicate<Throwable> listener;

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

    /**
     * The text a contact row's presence icon carries as its tag: the presence's name as
     * {@link Presence} gives it (the context is the row's, kept for the callers' signature).
     */
    public static String presenceText(Context context, int presence) {
        return Presence.getName(presence);
    }
}
