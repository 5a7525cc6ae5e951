/*
 * Turns configuration update failures into error codes, counts attempts on the shared CoreManager,
 * logs an event and then chooses between retrying and resetting. onConfigUpdateError retries
 * through the state listener until three attempts are counted. onConfigUpdateWsError always moves
 * the session to state 1, then reports and resets.
 */
package app.callmanager;

import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.NetworkProbe;

public final class ConfigUpdateErrorHandler {
    public final CoreManager cm;

    public ConfigUpdateErrorHandler(CoreManager cm) {
        this.cm = cm;
    }

    public final void onConfigUpdateError(int error, String text) {
        // The code 59 is the default for any error value without its own case, in both methods.
        int bt = 59;
        switch(error) {
            case 6:
                // A canceled transaction (error 6) in session state 0 is dropped before counting,
                // logging the event or reporting.
                if (cm.sessionState == 0) {
                    PlatformLog.debug0(8, "CM: ConfigUpdaterError: transaction canceled in stopped state. Ignore.");
                    return;
                } else {
                    bt = 52;
                }
                break;
            case 7:
                bt = 51;
                break;
            case 3:
                bt = 50;
                break;
            case 8:
                bt = 9;
                break;
            case 2:
                bt = 52;
                break;
        }
        PlatformLog.debug5(8, "CM: ConfigUpdateError: ", error, " -> ", bt, ": ", text);
        // The count rises before the checks below, so if it starts at 0 the first two failures
        // refresh and the third reports and resets.
        cm.retryAttempts += 1;

        PlatformLog.event("CONFIG_UPDATE ERROR=%s COUNT=%d NETWORK=%s", ErrorCode.getName(bt), cm.retryAttempts, NetworkProbe.networkTypeName(cm.networkMonitor.getNetworkType()));

        // In session state 10, the manager reports and resets without changing the session state
        // or looking at the retry count.
        if (cm.sessionState == 10) {
            cm.uiNotifier.reportError(bt, text);
            cm.reset();
        } else if (cm.config == null || !cm.config.isValid() || cm.retryAttempts >= 3) {
            //If the configuration is not valid or the retry limit has been reached then stop retrying
            cm.setSessionState(1);
            cm.uiNotifier.reportError(bt, text);
            cm.reset();
        } else {
            //Let the state listener try to refresh the configuration again
            cm.stateListener.refresh();
        }
    }

    public final void onConfigUpdateWsError(int error, String text) {
        cm.setSessionState(1);
        int bt = 59;
        switch(error) {
            case 0:
                bt = 38;
                break;
            case 1:
                bt = 39;
                break;
            case 2:
                bt = 40;
                break;
            case 3:
                bt = 41;
                break;
            case 4:
                bt = 42;
                break;
            case 5:
                bt = 43;
                break;
            case 6:
                bt = 44;
                break;
            case 7:
                bt = 45;
                break;
            case 8:
                bt = 46;
                break;
            case 9:
                bt = 57;
                break;
        }
        PlatformLog.debug5(2, "CM: ConfigUpdateWsError: ", error, " -> ", bt, ": ", text);

        PlatformLog.event("CONFIG_UPDATE ERROR=%s COUNT=%d NETWORK=%s", ErrorCode.getName(bt), cm.retryAttempts, NetworkProbe.networkTypeName(cm.networkMonitor.getNetworkType()));

        // Here the count is incremented after the event is logged, so the event shows the count
        // from before this failure.
        cm.retryAttempts += 1;
        cm.uiNotifier.reportError(bt, text);
        cm.reset();
    }
}
