package com.milalia.eptt.core.platform;

import android.util.Log;

import java.util.Locale;

/**
 * The core layer's log. Debug lines carry a filter mask and are written only when that mask
 * is set in the filter (taken from the configuration's feature keys). Sensitive values (names,
 * codes, addresses) are hidden unless the sensitive bit (0x20) is set.
 */
public final class PlatformLog {
    private static final String TAG = "EPTT";
    /** The filter bit that lets sensitive values into the log. */
    public static final int SENSITIVE = 0x20;
    /** The filter bit for verbose output. */
    public static final int VERBOSE = 0x10;

    private static volatile int filter = 1;

    private PlatformLog() {
    }

    public static void setFilter(int mask) {
        filter = mask;
    }

    public static int getFilter() {
        return filter;
    }

    public static boolean hasSensitive() {
        return (filter & SENSITIVE) == SENSITIVE;
    }

    public static boolean hasVerbose() {
        return (filter & VERBOSE) == VERBOSE;
    }

    /** The value itself when sensitive logging is on, otherwise a mask of the same length. */
    public static String beSensitive(Object value) {
        if (value == null) {
            return "null";
        }
        String text = String.valueOf(value);
        if (hasSensitive()) {
            return text;
        }
        return "*(" + text.length() + ")";
    }

    private static void debug(int mask, Object... parts) {
        if ((filter & mask) == 0) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (Object part : parts) {
            line.append(part);
        }
        Log.d(TAG, line.toString());
    }

    public static void debug0(int mask, Object... parts) { debug(mask, parts); }
    public static void debug1(int mask, Object... parts) { debug(mask, parts); }
    public static void debug2(int mask, Object... parts) { debug(mask, parts); }
    public static void debug3(int mask, Object... parts) { debug(mask, parts); }
    public static void debug4(int mask, Object... parts) { debug(mask, parts); }
    public static void debug5(int mask, Object... parts) { debug(mask, parts); }
    public static void debug6(int mask, Object... parts) { debug(mask, parts); }
    public static void debug7(int mask, Object... parts) { debug(mask, parts); }
    public static void debug8(int mask, Object... parts) { debug(mask, parts); }
    public static void debug9(int mask, Object... parts) { debug(mask, parts); }

    /** An event line, always written: a format with its arguments. */
    public static void event(String format, Object... args) {
        Log.i(TAG, "EVENT " + (args.length == 0 ? format : String.format(Locale.US, format, args)));
    }

    public static void exception(Throwable e) {
        Log.e(TAG, "exception", e);
    }

    /** Hex of {@code length} bytes of {@code data} from {@code offset}. */
    public static String hexDump(byte[] data, int offset, int length) {
        StringBuilder hex = new StringBuilder(length * 2);
        for (int i = offset; i < offset + length && i < data.length; i++) {
            hex.append(String.format(Locale.US, "%02x", data[i] & 0xff));
        }
        return hex.toString();
    }
}
