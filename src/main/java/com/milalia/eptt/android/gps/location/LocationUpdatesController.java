/*
 * Drives fused location updates from Google Play services for the helper it extends, with results
 * delivered by broadcast rather than by callback. The helper's lifecycle steps (init, sampling
 * start and stop, tracking start and stop, location off) map onto client steps, and all of them
 * that act end in requestLocationUpdates or removeLocationUpdates. updatesPending and
 * locationRequest mark an installed request. A switch between the two-second fast interval (core
 * requested or UI visible) and the sample time removes the request and installs it again. Both
 * calls use the one cached pending intent, whose broadcasts LocationUpdatesBroadcastReceiver hands
 * back to this controller, and both report completion to onComplete on the main thread.
 */
package com.milalia.eptt.android.gps.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.WorkSource;
import android.text.format.DateUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationRequest;
import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.platform.LocationPlatformHost;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.gms.common.internal.Preconditions;

import app.util.StringUtils;

import streams.AudioLog;

import util.Utils;

import androidx.core.content.ContextCompat;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Class to process location updates using the FusedLocationProvider.
 */
public final class LocationUpdatesController extends ActivityHelper implements
        com.google.android.gms.tasks.OnCompleteListener, LocationListener {

    static final String TAG = "GPSL";

    private static final int MS_SECONDS = 1000; // one second in milliseconds
    /**
     * Two seconds: the interval used while the core or the UI wants location, the floor for
     * lastInterval, and the fixed fastest interval.
     */
    private static final int LOC_INTERVAL = MS_SECONDS * 2; // 2 sec
    private static final float LOC_DISTANCE_INTERVAL_METERS = 0.0f;

    /**
     * Play GooglePlayServices Client interface
     */
    public FusedLocationProviderClient locationClient;
    /**
     * The request currently installed, or null when there is none. While it is non-null and the
     * interval is unchanged, requestLocationUpdates returns early.
     */
    public LocationRequest locationRequest;
    /** The interval of the installed location request (ms, at least LOC_INTERVAL); a different one re-installs it. */
    public long lastInterval;
    /**
     * Built once by createPendingIntent and reused, so a removal names the same pending intent the
     * request was made with.
     */
    public PendingIntent pendingIntent;
    /**
     * Only its class is used, to address the broadcast intent.
     */
    public LocationUpdatesBroadcastReceiver receiver;
    /**
     * True from the time a request is submitted until removeLocationUpdates runs. While it is set,
     * no new request is submitted, and only then does removal act.
     */
    public boolean updatesPending;
    /**
     * Set when a request was refused for lack of fine-location permission; reconnect retries only
     * in that case.
     */
    public boolean awaitingPermission;
    /**
     * Last result code from isGooglePlayServicesInstalled, shared by all instances; it is left
     * unchanged when the check throws.
     */
    public static int connectionResultCode;
    /** When connectLocationClient last made the location request (ms). */
    public long connectTime;
    /** A Play-services resolution is under way; cleared when the client is (re)started. */
    public boolean resolving;

    public LocationUpdatesController(ESChatService service, LocationPlatformHost platformHost, Looper looper) {
        super(service, platformHost, looper);
    }

    /**
     * Logs a failed task, adding the status code when the failure is an ApiException, then dumps
     * the clients.
     */
    public static void onFailure(Exception e) {
        Debugger.i(TAG, "onFailure");
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            Debugger.w(TAG, "onFailure: " + e.getMessage() + "(StatusCode: " + apiException.getStatusCode() + ")");
        } else {
            Debugger.w(TAG, "onFailure: " + e.getMessage());
        }
        dumpAll();
    }

    /**
     * Check for playStore availability
     *
     * @param context the application context
     * @return true if available, or false otherwise
     */
    public static boolean isGooglePlayServicesInstalled(Context context) {

        // Stays false when the check throws, so a missing or broken Play services library reads as
        // not installed.
        boolean isPlayStoreAvailable = false;
        try {
            connectionResultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            if (connectionResultCode == ConnectionResult.SUCCESS) {
                isPlayStoreAvailable = true;
                Debugger.i(TAG, "GooglePlayServices installed");
            } else {
                Debugger.w(TAG, "GooglePlayServices unusable ConnectionResult=" + connectionResultCode);
            }
        } catch (Exception e) {
            Debugger.w(TAG, "isGooglePlayServicesInstalled: fail: " + e);
            Debugger.w(TAG, "GooglePlayServices not installed");
        }
        return isPlayStoreAvailable;
    }

    /**
     * See if the location is available. Result will be logged if connection fails.
     *
     * @param service the android service context
     * @return true if available
     */
    public static boolean isLocationAvailable(ESChatService service) {
        // Checks only that Play services are usable, not whether a location fix exists; a code
        // other than SUCCESS is logged with its value.
        int connectionResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(service, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        if (connectionResult != ConnectionResult.SUCCESS) {
            Utils.logTagged(connectionResult, "isLocationAvailable = ", TAG);
        }
        return connectionResult == ConnectionResult.SUCCESS;
    }

    public static void dumpAll() {
        // Runs only when bit 8 of the platform log filter is set. With no GoogleApiClient
        // registered, nothing is written; otherwise one line is written and an
        // UnsupportedOperationException propagates to the caller.
        if (((PlatformLog.getFilter() & 8) == 8)) {
            PrintWriter writer = new PrintWriter(System.out, true);
            var prefix = " " + TAG + " dumpAll: ";

            FileDescriptor fileDescriptor = FileDescriptor.out;

            Set<GoogleApiClient> clients = GoogleApiClient.getAllClients();
            synchronized (clients) {
                Iterator<GoogleApiClient> iterator = clients.iterator();
                if (iterator.hasNext()) {
                    iterator.next();
                    writer.append(prefix)
                            .append("GoogleApiClient")
                            .append('#')
                            .println(0);
                    // Dumping a registered client is not supported
                    throw new UnsupportedOperationException((String) null);
                }
            }
        }
    }

    /**
     * Removes location updates from the FusedLocationApi.
     */
    public synchronized void removeLocationUpdates() {
        // Cleared even when no updates are installed, which stops reconnect from retrying a
        // permission-refused request.
        awaitingPermission = false;
        try {
            if (updatesPending) {
                Debugger.i(TAG, "removeLocationUpdates: " + locationClient);
                dumpAll();
                // State is cleared before the removal task runs, so the next
                // requestLocationUpdates installs a request afresh whatever the task's outcome; a
                // failure only shows in onComplete's log.
                updatesPending = false;
                locationRequest = null;

                if (locationClient == null) {
                    // The client is created lazily here too, because disconnectLocationClient sets
                    // it to null.
                    locationClient = LocationServices.getFusedLocationProviderClient(service);
                }

                locationClient = locationClient; // save
                if (locationClient != null) {
                    // Removal uses the same cached pending intent that the request was installed
                    // with.
                    var intent = createPendingIntent();
                    locationClient.removeLocationUpdates(intent)
                            .addOnCompleteListener(TaskExecutors.MAIN_THREAD, this);
                }
            }
        } catch (IllegalStateException e) {
            Debugger.w(TAG, "Fail disconnectLocClient: removeLocationUpdates: " + e);
        }
    }

    // Permissions Code
    public boolean isLocationPermissionGranted() {
        int runtimeVersion = Build.VERSION.SDK_INT;
        Context context = service;
        Debugger.i(TAG, "isLocationPermissionGranted: " + runtimeVersion
                + ", " + ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                + ", " + ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION));

        // Both permission states are logged, but only fine location decides; a coarse-only grant
        // counts as not granted.
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    // Fused Location Code
    public synchronized boolean requestLocationUpdates() {
        boolean requestStatus = false;

        // The desired interval is LOC_INTERVAL while the core requested location or the UI is
        // visible, and sampleTime otherwise. An installed request whose lastInterval differs is
        // removed and rebuilt below; one with the same interval is kept and true is returned.
        // Example: with the core off, the UI hidden and sampleTime 30000, an installed 2000
        // request is removed and a 30000 one is built.
        if ((locationRequest != null) &&
                (lastInterval != (coreRequested || uiVisible ? LOC_INTERVAL : sampleTime))) {
            Debugger.i(TAG, "Location interval changed so remove location updates and re-install");
            removeLocationUpdates();
        } else if (locationRequest != null) {
            Debugger.i(TAG, "Already requesting location updates");
            return true;
        }

        long interval = coreRequested || uiVisible ? LOC_INTERVAL : sampleTime;
        AudioLog.logBuilder(new StringBuilder("setLocationRequest: ").append(interval)
                .append(" <- ").append(lastInterval).append(", core=").append(coreRequested)
                .append(", coreActive=").append(coreActive).append(", ui="), uiVisible, TAG);
        // The stored value is at least two seconds, while the request below uses the interval as
        // computed: a sampleTime of 500 stores 2000 but requests 500.
        lastInterval = interval > LOC_INTERVAL ? interval : LOC_INTERVAL;
        // Balanced-power defaults (1 h, fastest 10 min), then the interval; setInterval scales the
        // fastest interval with it.
        // Rescaled only if it still holds one sixth of the old value. For example, an interval of
        // 30000 gives 5000.
        long intervalMillis = interval;
        LocationRequest locRequest =
                LocationRequest.create().setInterval(intervalMillis);
        // The fastest interval is then fixed at two seconds, replacing whatever setInterval
        // derived, and high-accuracy priority is set.
        locRequest.setFastestInterval(LOC_INTERVAL).setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest = locRequest;

        try {
            if (isLocationPermissionGranted()) {
                awaitingPermission = false;
                // A request already submitted is not submitted again until removal clears
                // updatesPending.
                if (!updatesPending) {
                    Debugger.i(TAG, "requestLocationUpdates: " + locationClient);
                    dumpAll();

                    if (locationClient == null) {
                        locationClient = LocationServices.getFusedLocationProviderClient(service);
                    }

                    locationClient = locationClient; // save
                    if (locationClient != null) {
                        var client = locationClient;
                        LocationRequest request = locationRequest;
                        var intent = createPendingIntent();
                        // Results will arrive as broadcasts to the receiver. updatesPending and
                        // the true result are set as soon as the task is submitted, before
                        // onComplete learns its outcome.
                        client.requestLocationUpdates(request, intent)
                                .addOnCompleteListener(TaskExecutors.MAIN_THREAD, this);
                        updatesPending = true;
                        requestStatus = true;
                    }
                } else {
                    Debugger.w(TAG, "requestLocationUpdates: pending skip: " + locationClient + ", " + locationRequest);
                }
            } else {
                Debugger.w(TAG, "Fail requestLocationUpdates: "
                        + "awaitPerm=" + awaitingPermission + ", client=" + locationClient + ", locReq=" + locationRequest);
                // Without permission the request is dropped and marked for a retry, which
                // reconnect makes while awaitingPermission stays set.
                awaitingPermission = true;
                updatesPending = false;
                locationRequest = null;
            }
        } catch (IllegalStateException e) {
            // Handled as if no request were installed, so the next call tries again from scratch.
            Debugger.w(TAG, "Fail requestLocationUpdates: " + e);
            PlatformLog.exception(e);
            updatesPending = false;
            // Assume fail
            locationRequest = null;
        }

        return requestStatus;
    }

    @Override
    public boolean changeLocationUpdating() {
        boolean result;
        synchronized (this) {
            Debugger.i(TAG, "changeLocationUpdating: " + lastInterval);
            // The location-change timer is stopped while the request changes and is started again
            // afterwards. The inner lock is on the same object and is reentrant, so it adds no
            // further locking.
            beginUpdate();
            synchronized (this) {
                result = requestLocationUpdates();
            }
            endUpdate();
        }
        return result;
    }

    /**
     * An update is being handled: the location-change timeout is stopped (as activateLocationUpdating
     * brackets its sampling start with stopLocChangeTimer / startLocChangeTimer).
     */
    public void beginUpdate() {
        stopLocChangeTimer();
    }

    /** The update is handled and a location is still wanted: the timeout runs again. */
    public void endUpdate() {
        startLocChangeTimer();
    }

    @Override
    public void connectLocationClient() {
        synchronized (this) {
            Debugger.i(TAG, "connectLocClient: " + locationClient);
            synchronized (this) {
                // connectTime is recorded even when requestLocationUpdates then returns early or
                // is refused for permission.
                connectTime = System.currentTimeMillis();
                requestLocationUpdates();
            }
        }
    }

    /** The request or removal task completed: logged with its state, then the clients are dumped. */
    @Override
    public void onComplete(Task task) {
        StringBuilder builder = new StringBuilder("onComplete: success=").append(task.isSuccessful())
                .append(", completed=");
        boolean completed;
        completed = task.isComplete();
        Debugger.i(TAG, builder.append(completed)
                .append(", canceled=false, e=").append(task.getException()).toString());
        dumpAll();
    }

    @Override
    public void createLocationClient() {
        synchronized (this) {
            Debugger.i(TAG, "createLocClient: " + locationClient);
            // Clears resolving only when no client exists; the client itself is created lazily by
            // the request and removal methods.
            if (locationClient == null) {
                resolving = false;
            }
        }
    }

    @Override
    public void disconnectLocationClient() {
        synchronized (this) {
            Debugger.i(TAG, "disconnectLocClient: " + locationClient + ", " + updatesPending);
            removeLocationUpdates();
            // The client is dropped only after removal has used it; the next request or removal
            // creates a new one.
            locationClient = null;
        }
    }

    @Override
    public void reconnect() {
        // resolving is logged as the constant false. Only a request refused for permission is
        // retried; otherwise nothing beyond logging happens.
        AudioLog.logBuilder(new StringBuilder("reconnect: client=").append(locationClient)
                .append(", locDesired=").append(isLocDesired())
                .append(", resolving=").append(false)
                .append(", awaitPerm="), awaitingPermission, TAG);
        if (awaitingPermission) {
            requestLocationUpdates();
        }
    }

    @Override
    public void restartLocationClient() {
        Debugger.i(TAG, "restartLocClient: " + locationClient);
        synchronized (this) {
            requestLocationUpdates();
        }
    }

    @Override
    public void setDefaultLocationSampleTime() {
        // With sampleTime at two seconds, the desired interval is two seconds whether or not the
        // core or the UI wants location.
        sampleTime = LOC_INTERVAL;
        Debugger.i(TAG, "setDefaultLocSampleTime: " + sampleTime);
    }

    @Override
    public void startLocationClient() {
        StringUtils.appendLongAndLog(new StringBuilder("startLocClient: ").append(locationClient)
                .append(", "), lastInterval, TAG);
        // resolving is cleared before connecting; connectLocationClient then records connectTime
        // and requests updates.
        resolving = false;
        synchronized (this) {
            connectLocationClient();
        }
    }

    @Override
    public void stopLocationClient() {
        synchronized (this) {
            removeLocationUpdates();
        }
    }

    /* ActivityHelper's steps, done by this variant's location-client steps. */
    @Override
    public void onPlatformInit() {
        createLocationClient();
    }

    @Override
    public void startLocationSampling() {
        startLocationClient();
    }

    @Override
    public void stopLocationSampling() {
        stopLocationClient();
    }

    /** Tracking started: the client's location request is made again. */
    @Override
    public void onTrackingStarted() {
        restartLocationClient();
    }

    /** Tracking stopped: the updates are removed and the client dropped. */
    @Override
    public void onTrackingStopped() {
        disconnectLocationClient();
    }

    /** Location was turned off: the updates are removed. */
    @Override
    public void onLocationOff() {
        stopLocationClient();
    }

    public PendingIntent createPendingIntent() {
        // Built on first use only. Building it registers this controller as the receiver's
        // listener, so broadcasts are forwarded only after a request or removal has been made.
        if (pendingIntent == null) {
            receiver = new LocationUpdatesBroadcastReceiver();
            LocationUpdatesBroadcastReceiver.registerListener(this);
            // Explicit intent to the receiver class, with the process-updates action and request
            // code 0. From API 31 a mutability flag is required, and FLAG_MUTABLE lets the
            // location provider add its result extras. FLAG_UPDATE_CURRENT keeps a single pending
            // intent for these parameters.
            pendingIntent =
                    PendingIntent.getBroadcast(service, 0, new Intent(service, receiver.getClass())
                            .setAction(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES),
                            Build.VERSION.SDK_INT > Build.VERSION_CODES.R ?
                                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT :
                                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }
}
