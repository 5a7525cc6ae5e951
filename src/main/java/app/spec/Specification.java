/*
 * Abstract base for a chain of checks on one wrapped value. value() exposes the value, and where()
 * applies a named condition and returns the specification for the next step. The static
 * parseVersion accepts only three dot-separated numbers with an optional hyphen suffix.
 */
package app.spec;

import app.callbacks.Consumer2;

import W6.f_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Specification {
    public static String buildMessage(String message, Object value) {
        f_2.f("value", value);
        return message + " value: " + value;
    }

    /**
     * Returns null for a null string, when kotlin.text.b_2.h(string) is true, or when the pattern
     * fails. The second and third number groups are mandatory, so "1.2.3-rc1" matches but "1.2"
     * gives null.
     */
    public static androidx.window.core.a_2 parseVersion(String string) {
        if (string == null || kotlin.text.b_2.h(string)) {
            return null;
        }
        Matcher versionMatcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(string);
        if (!versionMatcher.matches()) {
            return null;
        }
        String group = versionMatcher.group(1);
        // \d+ does not bound the size, so a component such as 99999999999 makes parseInt throw
        // NumberFormatException instead of returning null.
        Integer valueOf = group == null ? null : Integer.valueOf(Integer.parseInt(group));
        if (valueOf == null) {
            return null;
        }
        int intValue = valueOf.intValue();
        String group2 = versionMatcher.group(2);
        Integer valueOf2 = group2 == null ? null : Integer.valueOf(Integer.parseInt(group2));
        if (valueOf2 == null) {
            return null;
        }
        int intValue2 = valueOf2.intValue();
        String group3 = versionMatcher.group(3);
        Integer valueOf3 = group3 == null ? null : Integer.valueOf(Integer.parseInt(group3));
        if (valueOf3 == null) {
            return null;
        }
        int intValue3 = valueOf3.intValue();
        // With no suffix the description is empty; "1.2.3-rc1" yields ("rc1", 1, 2, 3).
        String description = versionMatcher.group(4) != null ? versionMatcher.group(4) : "";
        f_2.e("description", description);
        return new androidx.window.core.a_2(description, intValue, intValue2, intValue3);
    }

    public abstract Object value();

    public abstract Specification where(String str, Consumer2 consumer2);
}
