package logging;

import com.milalia.eptt.jcommon.Debugger;

/** A plain info log line under a tag (FatalCrashUseCase's version-code and prompt notes). */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Debugger.i(tag, message);
    }
}
