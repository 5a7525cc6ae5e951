/*
 * Contract for delivering one crash report's data, given an Android context; each implementation
 * decides where it goes.
 */
package app.feedback;

import android.content.Context;

public interface ReportSender {
    void send(Context context, org.acra.data.CrashReportData config);
}
