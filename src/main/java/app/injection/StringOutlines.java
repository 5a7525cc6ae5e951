package app.injection;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Shared pieces of log-line building: a builder started from three parts, and appending a last
 * value and logging the line.
 */
public final class StringOutlines {

    private StringOutlines() {
    }

    /** Returns a builder holding first, second and third, in that order. */
    public static StringBuilder builder(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    /** Appends value to builder and logs the line at info level under tag. */
    public static void appendAndLog(StringBuilder builder, boolean value, String tag) {
        builder.append(value);
        Debugger.i(tag, builder.toString());
    }
}
