/*
 * A ReportSender fallback that sends nothing and only logs a warning, naming the app's package,
 * that crash reports will not be sent.
 */
package app.feedback;

import android.content.Context;

import util.Utils;

import org.acra.ErrorReporter;

import reporting.ErrorReporterHolder;

public final class NoOpReportSender implements ReportSender {
    @Override
    public final void send(Context context, org.acra.data.CrashReportData errorContent) {
        ErrorReporter errorReporter = ErrorReporterHolder.reporter;
        Utils.logWarn(context.getPackageName() + " reports will NOT be sent - no valid ReportSender was found!");
    }
}
