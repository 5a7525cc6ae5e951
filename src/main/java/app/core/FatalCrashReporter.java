/*
 * An ACRA report sender that formats each crash report with the configured report format and
 * writes it to a fixed file in the app's private files directory. send hands the report to
 * writeToFile and logs whether the write worked. writeToFile catches any Exception, so a failed
 * write is logged and returned as false instead of being thrown out of send.
 */
package app.core;

import android.content.Context;

import app.data.messages.TimerManager;
import util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.acra.config.CoreConfiguration;

public final class FatalCrashReporter implements org.acra.sender.ReportSender, kotlinx.coroutines.CoroutineScope {
    public final CoreConfiguration config;

    public FatalCrashReporter(CoreConfiguration coreConfiguration) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(coreConfiguration, "config");
        this.config = coreConfiguration;
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Each call builds a new SupervisorJob, so every read returns a separate context on the IO
        // dispatcher with no shared parent job.
        return (kotlinx.coroutines.SupervisorKt.SupervisorJob(null)).plus(kotlinx.coroutines.Dispatchers.getIO());
    }

    @Override
    public final void send(Context context, org.acra.data.CrashReportData crashReportData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        TimerManager.logInfo("FCR", "FatalCrushReporter send received CrashReportData");

        boolean writeSuccess = writeToFile(context, crashReportData);
        TimerManager.logInfo("FCR", "FatalCrushReporter send writeToFile=" + writeSuccess);
    }

    private boolean writeToFile(Context context, org.acra.data.CrashReportData crashReportData) {
        boolean z;
        try {
            TimerManager.logInfo("FCR", "begin writeToFile");
            CoreConfiguration coreConfiguration = this.config;
            // Formats the report using the configured content fields, with a newline between
            // entries and a newline plus tab before nested values.
            String string = coreConfiguration.getReportFormat().toFormattedString(crashReportData, coreConfiguration.getReportContent(), "\n", "\n\t", false);

            // The file name is fixed and the stream opens in overwrite mode, so each report
            // replaces the one written before.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(context.getFilesDir(), "fatal-crash-"));
            try {
                // z is set to true before writing; an Exception that escapes the nested blocks
                // reaches the outer catch, which sets it back to false.
                z = true;
                PrintWriter printWriter = new PrintWriter(fileOutputStream, true);
                try {
                    printWriter.write(string);
                    printWriter.flush();
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        // On failure the writer is closed with the failing throwable passed along,
                        // and then the throwable is rethrown to the enclosing block.
                        Utils.closeQuietly(printWriter, th);
                    }
                }
                Utils.closeQuietly(printWriter, null);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    Utils.closeQuietly(fileOutputStream, th);
                }
            }
            // This runs only on the success path and closes the underlying stream after the writer
            // has been closed.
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
