/*
 * Receives the broadcasts that the fused location provider sends through the pending intent built
 * by LocationUpdatesController, and passes them to one statically registered listener. The
 * controller registers itself when it first creates that pending intent, so broadcasts that arrive
 * before then are only logged. A broadcast may carry an availability change, a batch of locations,
 * or both, and each is checked on its own. Around each one, the controller's location-change timer
 * is stopped and then started again if a location is still wanted.
 */
package com.milalia.eptt.android.gps.location;

import streams.AudioLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Receiver for location updates requested by {@link LocationUpdatesController}.
 */
public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "GPSL26R";

    /**
     * Action set on the explicit intent that the controller wraps in its pending intent; a null
     * intent or any other action is ignored.
     */
    static final String ACTION_PROCESS_UPDATES = "com.milalia.eptt.android.backgroundlocationupdates.action.PROCESS_UPDATES";

    /**
     * Static, so every instance of this receiver sees the same single listener; a later
     * registration replaces the earlier one.
     */
    private static LocationListener listener;

    /**
     * Register listener for updated locations
     *
     * @param listener to receive callback
     */
    public static void registerListener(LocationListener listener) {
        Debugger.v(TAG, "registerListener: " + listener);
        LocationUpdatesBroadcastReceiver.listener = listener;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Debugger.v(TAG, "onReceive: " + listener + ", " + (intent != null ? intent.getAction() : null));
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PROCESS_UPDATES.equals(action)) {
                // Check for location availability changes.
                if ((listener != null) && LocationAvailability.hasLocationAvailability(intent)) {
                    Debugger.v(TAG, "onReceive: hasLocationAvailability");
                    LocationAvailability locationAvailability = LocationAvailability.extractLocationAvailability(intent);
                    // The registered listener must be the LocationUpdatesController, because its
                    // request flags and timer methods are used directly; a listener of another
                    // type would throw ClassCastException here.
                    LocationUpdatesController controller = (LocationUpdatesController) listener;
                    boolean available = locationAvailability.isLocationAvailable();
                    AudioLog.logBuilder(new StringBuilder("onLocationAvailability: avail=").append(available)
                            .append(", core=").append(controller.coreRequested)
                            .append(", coreActive=").append(controller.coreActive)
                            .append(", ui="), controller.uiVisible, LocationUpdatesController.TAG);
                    // Losing availability is handled like activity: the timer is stopped and
                    // restarted from now, but only while a location is still desired. When
                    // availability returns, nothing is done beyond logging.
                    if (!available) {
                        controller.beginUpdate();
                        if (controller.isLocDesired()) {
                            controller.endUpdate();
                        }
                    }
                }

                // Check for location updates.
                if ((listener != null) && LocationResult.hasResult(intent)) {
                    Debugger.v(TAG, "onReceive: hasResult");
                    LocationResult locationResult = LocationResult.extractResult(intent);
                    LocationUpdatesController controller = (LocationUpdatesController) listener;
                    Debugger.v(LocationUpdatesController.TAG, "onLocationResult: core=" + controller.coreRequested
                            + ", coreActive=" + controller.coreActive + ", ui=" + controller.uiVisible);
                    // The timer is stopped while the new location is handled and restarted only if
                    // a location is still desired afterwards, so a finished request leaves it
                    // stopped.
                    controller.beginUpdate();
                    // Only the most recent location of the batch is used
                    controller.newLocation(locationResult.getLastLocation());
                    if (controller.isLocDesired()) {
                        controller.endUpdate();
                    }
                }
            }
        }
    }
}
