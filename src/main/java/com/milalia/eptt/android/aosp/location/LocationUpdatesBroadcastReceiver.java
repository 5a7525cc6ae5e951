/*
 * Receives the broadcasts behind AospLocationManager's PendingIntent and hands their contents to
 * the single listener held in a static field. An intent with the updates action may carry a
 * provider on/off extra, a new fix, or both, and each extra that is present is handled in that
 * order. A provider change re-requests updates when the provider is enabled and refreshes service
 * state either way. A fix stops the location-change timer before the location is passed on.
 */
package com.milalia.eptt.android.aosp.location;

import app.data.messages.TimerManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.milalia.eptt.android.common.ActivityHelper;
import com.milalia.eptt.jcommon.Debugger;
import util.Utils;

/**
 * Receives location updates and provider changes delivered through a PendingIntent.
 */
public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "AOSPLR";

    static final String ACTION_PROCESS_UPDATES =
            "com.milalia.eptt.android.backgroundlocationupdates.action.PROCESS_UPDATES";
    static final String EXTRA_PROVIDER_NAME = "android.location.extra.PROVIDER_NAME";

    /**
     * Shared by all receiver instances; the last registerListener call wins, and nothing is
     * handled while it is null.
     */
    private static LocationUpdateListener listener;

    public static final void registerListener(LocationUpdateListener l) {
        TimerManager.logWarning(TAG, "registerListener: " + l);
        listener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Debugger.w(TAG, "onReceive: " + listener + ", " + (intent != null ? intent.getAction() : null));

        // Null intents, and broadcasts that arrive before a listener is registered, are dropped.
        if (intent != null && listener != null) {
            final String action = intent.getAction();
            if (ACTION_PROCESS_UPDATES.equals(action)) {
                if (intent.hasExtra(LocationManager.KEY_PROVIDER_ENABLED)) {
                    TimerManager.logInfo(TAG, "onReceive: KEY_PROVIDER_ENABLED");
                    final boolean enabled = intent.getBooleanExtra(LocationManager.KEY_PROVIDER_ENABLED, false);
                    // The listener must be an AospLocationManager; the cast fails for any other
                    // LocationUpdateListener.
                    final AospLocationManager manager = (AospLocationManager) listener;
                    Utils.logFlagged("onLocationAvailability: ", "AOSPL", enabled);
                    if (manager.locationManager != null) {
                        Debugger.i("AOSPL", "onLocationAvailability: gps="
                                + manager.locationManager.isProviderEnabled("gps") + ", net="
                                + manager.locationManager.isProviderEnabled("network"));
                    }
                    if (enabled) {
                        // Re-registering picks the best provider anew now that one has come on.
                        manager.requestLocationUpdates();
                    }
                    manager.updateServiceState();
                }
                if (intent.hasExtra(LocationManager.KEY_LOCATION_CHANGED)) {
                    TimerManager.logInfo(TAG, "onReceive: KEY_LOCATION_CHANGED");
                    final Location location = (Location) intent.getParcelableExtra(LocationManager.KEY_LOCATION_CHANGED);
                    final ActivityHelper helper = (AospLocationManager) listener;
                    Debugger.s("AOSPL", "onLocationChanged: " + location.getLatitude() + " x "
                            + location.getLongitude() + ": " + location.getAccuracy());
                    // The timer is stopped before the fix is handed on to newLocation.
                    helper.stopLocChangeTimer();
                    helper.newLocation(location);
                }
            } else if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(action)) {
                TimerManager.logInfo(TAG, "onReceive: KEY_PROVIDER_ENABLED");
                // Only logged; the provider name is null when the extra is absent.
                final String explicitProvider =  intent.hasExtra(EXTRA_PROVIDER_NAME) ? intent.getStringExtra(EXTRA_PROVIDER_NAME) : null;
                Debugger.i("AOSPL", "onProvidersChanged: " + explicitProvider);
            }
        }
    }
}
