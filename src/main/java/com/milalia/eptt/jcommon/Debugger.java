package com.milalia.eptt.jcommon;

import android.util.Log;

/**
 * The app's debug log: info, warning, verbose, error and sensitive lines by tag. Sensitive
 * lines ({@link #s}, {@link #sv}) are written only when the core log lets sensitive values in.
 */
public class Debugger {
    private static volatile Debugger instance;

    public static Debugger getInstance() {
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void s(String tag, String msg) {
        if (com.milalia.eptt.core.platform.PlatformLog.hasSensitive()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void sv(String tag, String msg) {
        if (com.milalia.eptt.core.platform.PlatformLog.hasSensitive()) {
            Log.v(tag, String.valueOf(msg));
        }
    }
}
