package app.core;

import android.content.Context;

import app.data.messages.TimerManager;
import util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.acra.config.CoreConfiguration;

/**
 * Writes a fatal crash report to the app's private files directory instead of sending it anywhere.
 */
public final class FatalCrashReporter implements J7.c_2, g7.q_2 {
    public final CoreConfiguration config;

    public FatalCrashReporter(CoreConfiguration coreConfiguration) {
        W6.f_2.f("config", coreConfiguration);
        this.config = coreConfiguration;
    }

    @Override
    public final M6.g getCoroutineContext() {
        return kotlin.coroutines.a_2.c(g7.r.b(), g7.x_2.b);
    }

    /**
     * The write result is only logged. A failed write is not reported back to the caller.
     */
    @Override
    public final void a(Context context, org.acra.data.a_2 crashReportData) {
        W6.f_2.f("context", context);
        TimerManager.logInfo("FCR", "FatalCrushReporter send received CrashReportData");

        boolean writeSuccess = writeToFile(context, crashReportData);
        TimerManager.logInfo("FCR", "FatalCrushReporter send writeToFile=" + writeSuccess);
    }

    /**
     * Returns true only when the formatted report was written and both writers were closed without
     * an Exception. Error subclasses are not caught and propagate to the caller.
     */
    private boolean writeToFile(Context context, org.acra.data.a_2 crashReportData) {
        boolean z;
        try {
            TimerManager.logInfo("FCR", "begin writeToFile");
            CoreConfiguration coreConfiguration = this.config;
            String string = coreConfiguration.w.toFormattedString(crashReportData, coreConfiguration.f, "\n", "\n\t", false);

            // The file name is fixed and FileOutputStream opens without append, so each report
            // replaces the previous one.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(context.getFilesDir(), "fatal-crash-"));
            try {
                // Set before writing. The outer catch resets it to false if anything below throws
                // an Exception.
                z = true;
                PrintWriter printWriter = new PrintWriter(fileOutputStream, true);
                try {
                    printWriter.write(string);
                    printWriter.flush();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        Utils.closeQuietly(printWriter, th);
                    }
                }
                // The writer is closed before the underlying stream on the success path.
                Utils.closeQuietly(printWriter, null);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    Utils.closeQuietly(fileOutputStream, th);
                }
            }
            Utils.closeQuietly(fileOutputStream, null);
            TimerManager.logInfo("FCR", "File write successful.");
        } catch (Exception e) {
            TimerManager.logError("FCR", "File write failed: " + e.getMessage());
            e.printStackTrace();
            z = false;
        }
        return z;
    }
}
