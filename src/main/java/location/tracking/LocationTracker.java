/*
 * Samples the device location, either on timers or through OS callbacks, keeps the samples in a
 * bounded history, and uploads the whole history as one bulk request each report period.
 * applyConfig checks a config and restarts sampling, while startSampling and stopSampling arm and
 * cancel the timers and the provider request. The LocationTimer callbacks append samples and call
 * sendReport. The sampling flag controls rescheduling, so clearing it ends both timer loops.
 */
package location.tracking;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.BulkUploadRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import app.callmanager.CallEventHandler;
import app.color.DispatchRunnable;
import app.data.messages.TimerManager;
import app.signaling.LctConfig;
import app.transaction.Transaction;
import app.wrapper2.TypedWrapper;

import java.util.Vector;

//
// Periodic location reporting from a mobile phone
//

public final class LocationTracker {

    public final TimerManager scheduler;
    public final TypedWrapper locationCallback = new TypedWrapper(3, this);

    public ActivityHelper locationService;
    public LctConfig config;
    public LocationContext context;

    public final Vector history = new Vector();
    public int maxHistory = 120;

    public final LocationTimer sampleTimer = new LocationTimer(this, 2);
    public final LocationTimer reportTimer = new LocationTimer(this, 1);

    public boolean sampling = false;
    public boolean osDriven = false;

    /**
     * True while a provider update request through providerControl is outstanding, so the update
     * is requested and released only once.
     */
    public boolean locationRequested = false;
    public CallEventHandler providerControl = null;

    public LocationTracker(TimerManager scheduler) {
        this.scheduler = scheduler;
    }

    public final void sendReport() {
        // With no context, nothing is sent and the report timer is not re-armed.
        if (context != null) {
            Vector v = history;
            PlatformLog.debug0(8, "LT: sendReport, history size: " + v.size());

            if (v.size() > 0) {

                LocationContext c = context;
                WebserviceRequest req = new WebserviceRequest(
                        new BulkUploadRequest(
                                (LocationInfo[]) v.toArray(new LocationInfo[0])),
                        Helpers.toHexString(c.nonceProvider.nonceSource.getTransactionNonce()));
                String rq = c.jsonParser.packWebserviceRequest(req);

                Transaction r = new LocationUploadRequest(
                        c.authToken, rq, c.responseHandler);

                r.transactionId = 8193;
                c.httpClient.addTransaction(r);
                // History is cleared once the upload is queued, so each report covers the samples
                // taken since the previous one.
                v.clear();
            }

            if (sampling) {
                LocationTimer l = reportTimer;
                // Re-arms one second short of the period, which is in minutes: reportPeriod 5
                // gives 299000 ms.
                l.tracker.scheduler.scheduleTimer(l, (l.tracker.config.reportPeriod * 60000) - 1000);
            }
        }
    }

    public final void applyConfig(LctConfig cfg) {
        config = cfg;

        if ((cfg != null) && cfg.enabled) {
            // Stopping first flushes pending samples and lets startSampling pick up the new
            // periods.
            if (sampling) {
                stopSampling();
            }

            int reportPeriod = cfg.reportPeriod;
            int samplePeriod = cfg.samplePeriod;

            if ((samplePeriod <= 0) || (reportPeriod <= 0)) {
                PlatformLog.debug4(8, "LT: bad sample (", samplePeriod,
                        ") or report (", reportPeriod, ") period. Disabling");

                // An invalid config is kept as a disabled copy, and sampling stays off.
                cfg = new LctConfig(
                        samplePeriod,
                        reportPeriod,
                        false);
                config = cfg;
            } else {
                // The sample period is in seconds, so this keeps about 7200 seconds of samples
                // plus 10 spare entries: samplePeriod 60 gives 130 entries.
                maxHistory = (7200 / samplePeriod) + 10;
                startSampling();
            }
        } else if (sampling) {
            stopSampling();
        }
    }

    public final void startSampling() {
        PlatformLog.debug0(8, "LT: startSampling: " + sampling + ", "  + osDriven + ", "
                            + locationService + ", " + config);

        // Does nothing if sampling is already on or if the location service or config is missing.
        if (!sampling &&
            (locationService != null) &&
            (config != null)) {

            // turn on OS callback in OS driven mode
            if (osDriven) {
                // In OS driven mode the OS callback delivers locations, so the sample timer is
                // cancelled rather than armed.
                locationService.listener = locationCallback;

                locationService.handler.post(
                        new DispatchRunnable(
                                locationService,
                                config.samplePeriod, 5));

                scheduler.cancelTimer(sampleTimer);
            } else {
                locationService.listener = null;

                if (!locationRequested) {
                    locationRequested = true;
                    // providerControl is null by default and must be set before timer-mode
                    // sampling starts.
                    providerControl.updateLocation(true);
                }

                LocationTimer l = sampleTimer;
                l.tracker.scheduler.scheduleTimer(l, (l.tracker.config.samplePeriod * 1000L) - 10L);
            }

            PlatformLog.debug0(8, "LT: startSampling: success");

            LocationTimer l = reportTimer;
            l.tracker.scheduler.scheduleTimer(l, (l.tracker.config.reportPeriod * 60000) - 1000);
            sampling = true;
        }
    }

    public final void stopSampling() {
        PlatformLog.debug0(8, "LT: stopSampling: " + sampling + ", "  + osDriven
                + ", " + locationService + ", " + config);

        // Cleared first, so that the sendReport below does not re-arm the report timer and
        // leftover read timers skip their read.
        sampling = false;
        scheduler.cancelTimer(sampleTimer);
        if (locationRequested) {
            locationRequested = false;
            providerControl.updateLocation(false);
        }

        // turn off the native callbacks when OS driven
        if (osDriven && (locationService != null)) {
            locationService.removeLocationUpdates();
            locationService.listener = null;
        }

        sendReport();
        history.clear();
        scheduler.cancelTimer(reportTimer);
    }

    // drop the oldest history entry when the upper limit is exceeded
    public final void trimHistory() {
        synchronized(history) {
            // Removes at most one entry per call. That keeps the bound, because each sample adds
            // one entry and then calls this.
            if (history.size() > maxHistory) {
                PlatformLog.debug0(8, "LT: max entries exceeded. drop oldest entry");
                Vector v = history;
                v.remove(0);
            }
        }
    }
}
