/*
 * Drives platform location updates through the Android LocationManager and delivers fixes by
 * broadcast rather than by callback. The start paths fetch the system manager, seed
 * currentLocation once from the best enabled provider's last known fix, and then register
 * getPendingIntent() for updates. The stop paths remove that registration and drop the manager, so
 * the next start fetches it again. When a start step finds the fine-location permission missing,
 * it sets awaitPerm, and reconnect() repeats both start steps only while that flag is set. Fixes
 * and provider on/off changes come back through LocationUpdatesBroadcastReceiver, which holds this
 * instance as its static listener.
 */
package com.milalia.eptt.android.aosp.location;

import streams.AudioLog;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.platform.LocationPlatformHost;
import com.milalia.eptt.jcommon.Debugger;

import v2.OrientationStrategy;
import androidx.core.content.ContextCompat;

public final class AospLocationManager extends ActivityHelper implements LocationUpdateListener {

    private static final String TAG = "AOSPL";

    /**
     * System location service; it is null before initLocationManager and after
     * stopLocationUpdates, and both the start and stop paths check for that.
     */
    public LocationManager locationManager;
    /**
     * Created lazily by getPendingIntent and then kept, so registration and removal use the same
     * intent.
     */
    public PendingIntent pendingIntent;
    /**
     * True when the last init or request found the fine-location permission missing; reconnect()
     * retries only then.
     */
    public boolean awaitPerm;
    /**
     * Used only to name the receiver class in the broadcast intent.
     */
    public LocationUpdatesBroadcastReceiver updatesReceiver;
    /** The last known fix the manager was seeded with (initManagerAndLocation); null until one is found. */
    public android.location.Location currentLocation;
    /** Whether updates are paused; activation, start and resume clear it. */
    public boolean paused;

    public AospLocationManager(final ESChatService service,
                               final LocationPlatformHost locationPlatformHost,
                               final Looper l) {
        super(service, locationPlatformHost, l);
    }

    @SuppressWarnings({"MissingPermission", "ConstantConditions"})
    public void restartLocationUpdates() {
        // Removing first drops the old registration and the manager reference, so the restart
        // fetches a fresh manager.
        stopLocationUpdates();
        activateLocationUpdating();
    }

    @Override
    public void startLocationSampling() {
        Debugger.i(TAG, "activateLocationUpdating");
        paused = false;

        updateServiceState();

        // The manager must exist before the request, because requestLocationUpdates does nothing
        // without it.
        initLocationManager();
        requestLocationUpdates();
    }

    public void stopLocationUpdates() {
        awaitPerm = false;

        if (locationManager != null) {
            // Removal uses the same PendingIntent that the request registered, which is how the
            // system matches the registration; if none exists yet, one is created here.
            locationManager.removeUpdates(getPendingIntent());
            // Cleared so the next initLocationManager fetches the system service again.
            locationManager = null;
        }
    }

    /* ActivityHelper's steps, done by this variant's LocationManager steps. */
    @Override
    public void onPlatformInit() {
        // Only prepares the manager and seeds a fix; updates are requested later by a start path.
        initLocationManager();
    }

    /** Tracking started: the registration is dropped and made again. */
    @Override
    public void onTrackingStarted() {
        restartLocationUpdates();
    }

    /** Tracking stopped: the updates are removed and the manager dropped. */
    @Override
    public void onTrackingStopped() {
        stopLocationUpdates();
    }

    @Override
    public void removeLocationUpdates() {
        stopLocationUpdates();
    }

    @Override
    public void stopLocationSampling() {
        stopLocationUpdates();
    }

    /** Location was turned off: the updates are removed. */
    @Override
    public void onLocationOff() {
        stopLocationUpdates();
    }

    /**
     * Builds the broadcast intent once and registers this manager as the receiver's listener at
     * that moment, so fixes sent to the receiver reach this instance.
     */
    public PendingIntent getPendingIntent() {
        if (pendingIntent == null) {
            updatesReceiver = new LocationUpdatesBroadcastReceiver();
            LocationUpdatesBroadcastReceiver.registerListener(this);
            final Intent intent = new Intent(service, updatesReceiver.getClass());
            intent.setAction(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES);
            // The system writes the location into the intent's extras, which needs a mutable
            // PendingIntent on versions after R; FLAG_UPDATE_CURRENT reuses a matching intent with
            // request code 0 and replaces its extras.
            pendingIntent = PendingIntent.getBroadcast(service, 0, intent, (Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }

    @SuppressWarnings("MissingPermission")
    public void initLocationManager() {
        final boolean isPermissionGranted = isLocationPermissionGranted();

        if (locationManager == null) {
            locationManager = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        }

        // A fix is seeded only once: after currentLocation is set, later calls take the else
        // branch, which with permission granted just sets awaitPerm false and logs.
        if (locationManager != null && currentLocation == null && isPermissionGranted) {
            awaitPerm = false;
            final Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.NO_REQUIREMENT);
            criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
            // Criteria with no requirements and enabledOnly true give the best currently enabled
            // provider, or null when none is on.
            final String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                try {
                    currentLocation = locationManager.getLastKnownLocation(provider);
                } catch (final Exception e) {
                    Debugger.e(TAG, "Fail initManagerAndLocation pro=" + provider + ", e=", e);
                }
            } else {
                Debugger.e(TAG, "Fail initManagerAndLocation provider null");
            }
        } else {
            // A missing permission arms awaitPerm for reconnect().
            awaitPerm = !isPermissionGranted;
            Debugger.e(TAG, "Fail initManagerAndLocation: mgr=" + locationManager + ", curLoc=" + currentLocation + ", awaitPerm="+ awaitPerm);
        }
    }

    /**
     * Returns true only when a provider was found and registration did not throw; every other path
     * returns false.
     */
    @SuppressWarnings("MissingPermission")
    public boolean requestLocationUpdates() {
        final boolean isPermissionGranted = isLocationPermissionGranted();

        if (locationManager != null && isPermissionGranted) {
            awaitPerm = false;
            try {
                final Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.NO_REQUIREMENT);
                criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
                final String provider = locationManager.getBestProvider(criteria, true);

                if (provider != null) {
                    Debugger.i(TAG, "requestLocationUpdates: provider=" + provider);
                    // A minimum time and distance of zero ask for every fix the provider reports.
                    locationManager.requestLocationUpdates(provider, 0L, 0.0f, getPendingIntent());
                    return true;
                } else {
                    Debugger.e(TAG, "Fail requestLocationUpdates: provider null");
                }
            } catch (final Exception e) {
                // Any exception from the lookup or the registration, such as a refused permission,
                // is logged and gives false.
                Debugger.e(TAG, "Fail requestLocationUpdates: requestLocationUpdates: ", e);
            }
        } else {
            awaitPerm = !isPermissionGranted;
            Debugger.e(TAG, "Fail requestLocationUpdates: mgr=" + locationManager + ", awaitPerm="+ awaitPerm);
        }
        return false;
    }

    public boolean isLocationPermissionGranted() {
        Debugger.i(TAG, "isLocationPermissionGranted: " + Build.VERSION.SDK_INT
                + ", " + ContextCompat.checkSelfPermission(service, Manifest.permission.ACCESS_FINE_LOCATION)
                + ", " + ContextCompat.checkSelfPermission(service, Manifest.permission.ACCESS_COARSE_LOCATION));
        // Only the fine-location permission decides the result; coarse is logged, but a
        // coarse-only grant counts as not granted.
        return ContextCompat.checkSelfPermission(service, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isSupported() {
        return true;
    }

    public void onStop() {}

    public void onResume() {
        paused = false;
    }

    public void onStart() {
        paused = false;
    }

    @Override
    public void reconnect() {
        AudioLog.logAppended(new StringBuilder("reconnect: awaitPerm="), awaitPerm, TAG);
        // Retries only after a start step found the permission missing; a stop clears the flag, so
        // a stopped manager is not restarted here.
        if (awaitPerm) {
            initLocationManager();
            requestLocationUpdates();
        }
    }
}
