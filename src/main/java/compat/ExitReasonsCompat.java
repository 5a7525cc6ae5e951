package compat;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * The app's own historical process exit records (Android 11+), as the debug report lists them.
 */
public final class ExitReasonsCompat {
    private ExitReasonsCompat() {
    }

    /**
     * Every record the system still keeps for this package (null package = the caller's own, pid 0
     * = any process, maxNum 0 = no limit), newest first.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    public static List<ApplicationExitInfo> getHistoricalReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
