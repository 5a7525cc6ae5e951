/*
 * Timer callbacks for a LocationTracker, chosen by kind. The sample timer requests a location fix
 * and re-arms itself each sample period. A one-shot read timer then stores the fix in the
 * tracker's history 20 seconds later. The report timer calls sendReport, which re-arms it.
 */
package location.tracking;

import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;

//
// Location tracking timer: kind 2 samples, kind 1 reports, kind 0 reads the
// requested location after the sample timeout
//
public final class LocationTimer extends PlatformService {

    public final int timerKind;
    public final LocationTracker tracker;

    public LocationTimer (LocationTracker tracker, int timerKind) {
        this.timerKind = timerKind;

        // Every branch assigns the final tracker field, but only kinds 2 and 1 set a name.
        switch (timerKind) {

            case 2:
                name = "SampleTimer";
                this.tracker = tracker;
                break;

            case 1:
                name = "ReportTimer";
                this.tracker = tracker;
                break;

            default:
                this.tracker = tracker;
                break;
        }
    }

    @Override
    public final void expired() {
        switch (timerKind) {

            // Kinds other than 1 and 0 act as the sample timer. It works only while sampling in
            // timer mode with a location service set.
            default: {
                LocationTracker tracker = this.tracker;
                PlatformLog.debug0(8, "LT: sampleTimerExpired");

                if (tracker.sampling && !tracker.osDriven && (tracker.locationService != null)) {
                    if (!tracker.locationRequested) {
                        tracker.locationRequested = true;
                        tracker.providerControl.updateLocation(true);
                    }

                    // A fresh read timer is created for each sample. The sample timer re-arms 10
                    // ms short of the period, so samplePeriod 30 gives 29990 ms.
                    tracker.scheduler.scheduleTimer(new LocationTimer(tracker, 0), 20000L);
                    LocationTimer l = tracker.sampleTimer;
                    l.tracker.scheduler.scheduleTimer(l, (l.tracker.config.samplePeriod * 1000L) - 10L);
                } else {
                    PlatformLog.debug0(2, "LT: sampleTimerExpired when location null or not sampling or in OS driven mode");
                }
                break;
            }

            case 1:
                tracker.sendReport();
                break;

            case 0: {
                LocationTracker tracker = this.tracker;
                // Reads only while still sampling, so a read timer left over after stopSampling
                // stores nothing.
                if (tracker.sampling) {
                    LocationInfo li = tracker.locationService.getCurrentLocation(false);
                    if (tracker.locationRequested) {
                        tracker.locationRequested = false;
                        tracker.providerControl.updateLocation(false);
                    }
                    if (li != null) {
                        tracker.history.add(li);
                        tracker.trimHistory();
                    }
                }
                break;
            }
        }
    }
}
