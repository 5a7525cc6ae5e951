package satellite;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Passes on that the service now runs over a satellite terminal: SatelliteModeHandler calls it
 * once the system info query names a MissionLINK model and the network type is set to 99.
 */
public final class SatelliteNotifier {

    /** Told that satellite mode came on (PhoneStateHandler.satelliteCallback). */
    public interface Callback {
        void onSatelliteEnabled(ESChatService service);
    }

    private SatelliteNotifier() {
    }

    /** With no callback registered only the log line is written. */
    public static void onSatelliteEnabled(ESChatService service, Callback callback) {
        Debugger.i("SNM", "onSatelliteEnabled callback=" + callback);
        if (callback != null) {
            callback.onSatelliteEnabled(service);
        }
    }
}
