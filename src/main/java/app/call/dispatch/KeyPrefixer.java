/*
 * Builds namespaced keys from a fixed name, an underscore and a key made only of Unicode letters
 * and digits.
 */
package app.call.dispatch;

import app.util.StringUtils;

import java.util.regex.Pattern;

public final class KeyPrefixer {

    public static final Pattern ALPHANUMERIC_PATTERN = Pattern.compile("^[\\p{L}\\p{N}]+$");
    public final String prefix;

    public KeyPrefixer(String name) {
        prefix = name.concat("_");
    }

    public final String prefixedKey(Object object) {
        String s = object.toString();
        // The key's text must match the pattern. With name "user" and key 42 the result is
        // "user_42". An empty key or "a-b" throws.
        if (ALPHANUMERIC_PATTERN.matcher(s).matches()) {
            return prefix + object;
        }
        throw new IllegalArgumentException(StringUtils.concatStrings("Invalid key: ", s));
    }
}
