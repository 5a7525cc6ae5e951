/*
 * Tracks the device location for the service. It turns on sampling and a partial wake lock when
 * the core or a visible UI wants positions, and it filters incoming fixes. It turns both off again
 * once nobody wants them and a 20-second grace period after activation has passed. Subclasses
 * supply the platform steps (requesting, removing and sampling updates) and feed fixes into
 * newLocation, which keeps the better of the old and new fix, forwards it as LocationInfo and then
 * calls deactivateLocationUpdating. A timer scheduled through the platform, cast to TimerManager,
 * bounds each sampling round, and work requested from other threads is posted to a handler on the
 * service looper.
 */
package com.milalia.eptt.android.common;

import logging.LogHelpers;
import app.data.messages.TimerManager;
import app.data.messages.TimerTask2;
import dispatch.IndexedRunnable;
import app.ui.UiEventRunnable;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.ServiceFeatureAdapter;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.platform.LocationListener;
import com.milalia.eptt.core.platform.LocationPlatformHost;
import com.milalia.eptt.jcommon.Debugger;

import java.util.Date;

public abstract class ActivityHelper {
    private static final long FORCED_SAMPLE_TIME = 2000; // ms
    private static final long LOCATION_WAIT_TIMEOUT = 5000; // ms
    private static final long LOCATION_OFF_WAIT_TIME = 20000; // ms
    private static final int ACCURACY_TOLERANCE = 200; // m
    // A new fix that is not newer than the last one by more than this time
    // is only used when its accuracy is acceptable.
    private static final long LOC_WAITTIME = 2 * 60 * 1000; // ms

    public final Handler handler;

    public final ESChatService service;
    public final LocationPlatformHost platform;
    public final PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    // Last measured location
    public Location lastLocation = null;
    public TimerTask2 timer;
    /** Location service on(1)/off(0) */
    public int serviceLocationState = 0;
    /**
     * The update interval in ms that deactivateLocationUpdating compares with the wanted interval;
     * LocationTask sets it to 2000.
     */
    public long sampleTime;
    /**
     * Interval used when neither the core nor the UI forces sampling; it also sets the timer
     * length and the listener throttle, and is 2000 after construction.
     */
    public long defaultSampleTime;
    /**
     * Fix time in ms of the last location handed to listener; it starts at 0, so the first real
     * fix passes the throttle.
     */
    public long lastSentTime;
    public boolean coreRequested = false;
    public boolean coreActive = false;
    public boolean uiVisible = false;
    /**
     * Wall-clock ms of the last activation; deactivateLocationUpdating keeps sampling for 20 s
     * after it.
     */
    public long activatedAt = 0;
    public boolean stopped = false;
    /**
     * listener gets throttled updates; uiListener gets every accepted fix, but only while
     * uiVisible is true.
     */
    public LocationListener listener = null;
    public LocationListener uiListener = null;
    public ServiceFeatureAdapter serviceListener = null;

    /**
     * Convert a location to LocationInfo.
     *
     * @param loc location
     * @return LocationInfo from the Location
     */
    public static LocationInfo toLocationInfo(Location loc) {
        if (loc == null) {
            return null;
        }

        LocationInfo info = new LocationInfo();
        info.valid = LocationInfo.IS_VALID_LATITUDE | LocationInfo.IS_VALID_LONGITUDE;
        // Degrees become integer millionths: latitude 52.123456 gives 52123456, and the cast
        // truncates toward zero.
        info.latitude = (int) (1e6 * loc.getLatitude());
        info.longitude = (int) (1e6 * loc.getLongitude());

        if (loc.hasAccuracy()) {
            info.valid |= LocationInfo.IS_VALID_ACCURACY;
            info.accuracy = (int) loc.getAccuracy();
        }

        if (loc.hasSpeed()) {
            info.valid |= LocationInfo.IS_VALID_SPEED;
            // Speed in m/s is stored in quarter-metre-per-second units: 2.5 m/s becomes 10.
            info.speed = (int) (4.0f * loc.getSpeed());
        }

        if (loc.hasAltitude()) {
            info.valid |= LocationInfo.IS_VALID_ALTITUDE;
            info.altitude = (int) loc.getAltitude();
        }

        if (loc.hasBearing()) {
            info.valid |= LocationInfo.IS_VALID_HEADING;
            info.heading = (int) loc.getBearing();
        }

        // Location time is in epoch milliseconds; it is stored as whole seconds in an int.
        info.timestamp = (int) (loc.getTime() / 1000);

        return info;
    }

    public static boolean isLocationEnabled(ESChatService service) {
        int locationMode;
        try {
            locationMode = Settings.Secure.getInt(service.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting falls back to 0, the value of LOCATION_MODE_OFF, so it reads as
            // disabled.
            locationMode = 0;
        }

        Debugger.i("RL", "isLocationEnabled: " + Build.VERSION.SDK_INT
                + ": locationMode<" + locationMode + ">");
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public final synchronized void activateLocationUpdating() {
        LogHelpers.appendAndLog(new StringBuilder("activateLocationUpdating: core=").append(coreRequested)
                .append(", coreActive=").append(coreActive).append(", ui="), uiVisible, "RL");

        // The partial wake lock keeps the CPU running while sampling; it is created once and then
        // reused.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RL:LocationWakeLock");
        }
        synchronized (wakeLock) {
            if (!wakeLock.isHeld()) {
                wakeLock.acquire(10 * 60 * 1000); // hold it no more than 10 minutes
                Debugger.i("RL", "Acquire wakeLock " + wakeLock);
            }
        }

        // Clearing the last fix makes newLocation accept the first fix of this round without
        // comparing it.
        lastLocation = null;
        // This starts the 20-second grace period during which deactivation keeps sampling.
        activatedAt = System.currentTimeMillis();
        updateServiceState();

        // The timer is cancelled first because startLocChangeTimer schedules only when no timer is
        // pending, so each activation gets a fresh timeout.
        stopLocChangeTimer();

        startLocationSampling();

        startLocChangeTimer();
    }

    public final synchronized void deactivateLocationUpdating() {
        // Cancelling first means every deactivation ends the current timer, even after realStop.
        stopLocChangeTimer();

        if (stopped) {
            return;
        }

        long diff = System.currentTimeMillis() - activatedAt;

        Debugger.i("RL", "deactivateLocationUpdating? core=" + coreRequested
                + ", coreActive=" + coreActive + ", ui=" + uiVisible
                + ", diff=" + diff);

        // Example: if the helper was activated at 0 and nothing is desired, a call at 15000 ms
        // keeps sampling (15000 ≤ 20000), while a call at 25000 ms stops it and releases the wake
        // lock.
        if (isLocDesired() || diff <= LOCATION_OFF_WAIT_TIME) {
            if (isLocDesired()) {
                boolean changed;
                long time;
                // A core request or a visible UI wants 2000 ms, otherwise the default interval is
                // wanted; updates are re-requested only if sampleTime differs from the wanted
                // value.
                if (coreRequested || uiVisible) {
                    time = FORCED_SAMPLE_TIME;
                } else {
                    time = defaultSampleTime;
                }

                changed = sampleTime != time;
                if (changed) {
                    requestLocationUpdates();
                }
            }
        } else {
            stopLocationSampling();
            PowerManager.WakeLock lock = wakeLock;
            if (lock != null) {
                synchronized (lock) {
                    if (wakeLock.isHeld()) {
                        Debugger.i("RL", "Release wakeLock " + wakeLock);
                        wakeLock.release();
                    }
                }
            }
        }
    }

    public final LocationInfo getCurrentLocation(boolean disable) {
        LogHelpers.appendAndLog(new StringBuilder("getCurrentLocation: disable=").append(disable)
                .append(", ui="), uiVisible, "RL");
        // The UI event runs later on the service looper, so the returned value is the fix held at
        // call time, or null if none has been accepted.
        handler.post(new UiEventRunnable(1, this, disable));
        return toLocationInfo(lastLocation);
    }

    public final boolean isLocDesired() {
        LogHelpers.appendAndLog(new StringBuilder("isLocDesired: ").append(coreRequested).append(", ")
                .append(coreActive).append(", "), uiVisible, "RL");
        return coreRequested || coreActive || uiVisible;
    }

    public final synchronized void realStop() {
        Debugger.i("RL", "realStop");
        stopLocChangeTimer();
        // With stopped set and all three flags cleared, later deactivation calls do nothing except
        // cancel the timer.
        stopped = true;
        uiVisible = false;
        coreRequested = false;
        coreActive = false;
        removeLocationUpdates();
        stopLocationSampling();
    }

    public void setDefaultLocSampleTime() {
        // With this value, forced and normal sampling use the same 2000 ms interval.
        defaultSampleTime = 2000;
        Debugger.i("RL", "setDefaultLocSampleTime: 2000");
    }

    public final void startLocChangeTimer() {
        // The timeout is 5000 ms plus the wanted interval: 7000 ms with the 2000 ms default,
        // whether sampling is forced or not.
        long time = LOCATION_WAIT_TIMEOUT;
        if (coreRequested || uiVisible) {
            time += FORCED_SAMPLE_TIME;
        } else {
            time += defaultSampleTime;
        }

        Debugger.v("RL", "startLocChangeTimer: " + timer + ", " + time);

        // Only one timer is pending at a time, and a call while one is scheduled leaves it
        // unchanged; the platform must implement TimerManager or the cast fails.
        if (timer == null) {
            timer = new TimerTask2(6, this);
            ((TimerManager)platform).scheduleTimer(timer, time);
        }
    }

    public final void stopLocChangeTimer() {
        Debugger.v("RL", "stopLocChangeTimer: " + timer);
        TimerTask2 current = timer;
        if (current != null) {
            ((TimerManager)platform).cancelTimer(current);
            // Clearing the field lets the next startLocChangeTimer schedule again.
            timer = null;
        }
    }

    public final void stopTracking() {
        LogHelpers.appendAndLog(new StringBuilder("stopTracking: core=").append(coreRequested)
                .append(", coreActive=").append(coreActive).append(", ui="), uiVisible, "RL");
        // LocationTask kind 1 clears coreActive and deactivates on the service looper.
        handler.post(new LocationTask(this, 1));
    }

    /** Starts location updating on an idle helper (LocationUseCase.startRealTimeTracking) = activateLocationUpdating. */
    public final void start() {
        activateLocationUpdating();
    }

    /** A running helper whose sample interval changed asks for updates again at the new rate. */
    public final void resume() {
        requestLocationUpdates();
    }

    public final void updateServiceState() {
        boolean enabled = isLocationEnabled(service);
        LogHelpers.logBoolean("updateServiceState locationEnabled=: ", "RL", enabled);
        // Notice the service features state changing when the state really changes
        if (enabled) {
            // Listeners are told only about real transitions; repeated calls in the same state
            // post nothing.
            if (serviceLocationState != 1) {
                serviceLocationState = 1;
                if (serviceListener != null) {
                    Debugger.i("RL", "notify listener location service is on");
                    // The listener is notified on its manager's handler
                    ServiceFeatureAdapter adapter = serviceListener;
                    LogHelpers.logBoolean("service listener state change: ", "ESCMan", true);
                    // The runnable is posted to the adapter's service handler, so the listener
                    // runs on that thread, not on the caller's.
                    adapter.service.handler.post(new IndexedRunnable(11, adapter));
                }
            }
        } else {
            // Disabled location drops the last fix, so after re-enabling, the next fix is accepted
            // without comparison.
            lastLocation = null;
            if (serviceLocationState != 0) {
                serviceLocationState = 0;
                if (serviceListener != null) {
                    Debugger.i("RL", "notify listener location service is off");
                    // The listener is notified on its manager's handler
                    ServiceFeatureAdapter adapter = serviceListener;
                    LogHelpers.logBoolean("service listener state change: ", "ESCMan", false);
                    adapter.service.handler.post(new IndexedRunnable(11, adapter));
                }
            }
        }
    }

    public final void newLocation(Location loc) {
        if (lastLocation != null) {
            // diff2 > 0 means the new fix is later. Beyond two minutes either way, time alone
            // decides; inside that window, accuracy (a radius, so smaller is better) decides.
            long diff2 = loc.getTime() - lastLocation.getTime();
            boolean tooLate = diff2 > LOC_WAITTIME;
            boolean tooEarly = diff2 < -LOC_WAITTIME;
            boolean byTime = diff2 > 0;
            if (tooLate) {
                // Late enough: accept new location
            } else if (tooEarly) {
                // too early to change: keep old one
                Debugger.i("RL", "newLocation: keep old one");
                deactivateLocationUpdating();
                return;
            } else {
                // The float difference is truncated to int, so differences under one metre count
                // as equal: 10.0 against 10.6 gives 0.
                int diffAccuracy = (int) (loc.getAccuracy() - lastLocation.getAccuracy());
                boolean diffAccuracy2 = diffAccuracy > 0;
                boolean diffAccuracy3 = diffAccuracy < 0;
                boolean diffAccuracy4 = diffAccuracy > ACCURACY_TOLERANCE;
                String provider = loc.getProvider();
                String lastProvider = lastLocation.getProvider();
                boolean sameProvider = provider == null ? lastProvider == null
                        : provider.equals(lastProvider);

                // Example for a fix inside the window, newer and from the same provider, with old
                // accuracy 10: a new accuracy of 8 is accepted, 10 is accepted, 50 (diff 40) keeps
                // the old fix, and 250 (diff 240 > 200) is accepted. When the times are equal,
                // only better accuracy is accepted.
                if (diffAccuracy3) {
                    // better accuracy: accept new location
                } else if (byTime && !diffAccuracy2) {
                    // later measurement with >= accuracy: accept new location
                } else if (byTime && diffAccuracy4 && sameProvider) {
                    // much worse accuracy, but still later measurement by the same provider:
                    // accept new location
                } else {
                    // not better accuracy, not later, and/or not by the same provider:
                    // keep old one
                    Debugger.i("RL", "newLocation: keep old one");
                    deactivateLocationUpdating();
                    return;
                }
            }
        }

        lastLocation = loc;

        Debugger.s("RL", "newLocation set: "
                + ((loc != null) ? new Date(loc.getTime()) + " " : "")
                + ((loc != null) ? loc.toString() : "null"));

        LocationInfo info = toLocationInfo(lastLocation);

        if (listener != null) {
            // Throttle: with the 2000 ms default, the gap must be at least 9*2000/10 = 1800 ms. If
            // the last fix was sent at 10000, a fix at 11500 is skipped and one at 11800 is sent;
            // the UI listener below is not throttled.
            if (lastLocation.getTime() >= lastSentTime + 9 * defaultSampleTime / 10) {
                lastSentTime = lastLocation.getTime();
                listener.onLocationUpdate(info);
            } else {
                Debugger.i("RL", "useNewLocation: Skip location update too early: "
                        + lastLocation.getTime() + " > " + lastSentTime + " + "
                        + 9 * defaultSampleTime / 10);
            }
        }

        if (uiVisible && uiListener != null) {
            uiListener.onLocationUpdate(info);
        }

        // Every path through newLocation ends in deactivateLocationUpdating, which cancels the
        // timer and decides whether sampling goes on.
        deactivateLocationUpdating();
    }

    public ActivityHelper(ESChatService service, LocationPlatformHost platform, Looper serviceLooper) {
        this.service = service;
        this.platform = platform;

        powerManager = (PowerManager) service.getSystemService(Context.POWER_SERVICE);
        // Posted tasks such as LocationTask and the UI event run on the thread of serviceLooper.
        handler = new Handler(serviceLooper);

        setDefaultLocSampleTime();
    }

    /** Retries a start that failed earlier (e.g. for lack of permission); each variant retries its own way. */
    public abstract void reconnect();

    /*
     * The location-client steps of the Play-services variant (LocationUpdatesController overrides
     * them). A variant without a client takes the plain requests below.
     */
    public boolean changeLocationUpdating() {
        return requestLocationUpdates();
    }

    public void connectLocationClient() {
        requestLocationUpdates();
    }

    public void createLocationClient() {
        // Without a location client, creating one means running the platform's own initialisation.
        onPlatformInit();
    }

    public void disconnectLocationClient() {
        // Disconnecting here, like stopping the client below, just removes the updates.
        removeLocationUpdates();
    }

    public void restartLocationClient() {
        requestLocationUpdates();
    }

    public void setDefaultLocationSampleTime() {
        setDefaultLocSampleTime();
    }

    public void startLocationClient() {
        connectLocationClient();
    }

    public void stopLocationClient() {
        removeLocationUpdates();
    }

    public abstract void onPlatformInit();

    public abstract boolean requestLocationUpdates();

    public abstract void onTrackingStopped();

    public abstract void removeLocationUpdates();

    public abstract void startLocationSampling();

    public abstract void stopLocationSampling();

    public abstract void onLocationOff();

    public abstract void onTrackingStarted();
}
