package com.milalia.eptt.android.aosp.location;

/**
 * What the platform-LocationManager {@link LocationUpdatesBroadcastReceiver} delivers provider
 * changes and fixes to: the one process-wide listener registered with registerListener. The
 * receiver hands each broadcast to that {@link AospLocationManager} (requestLocationUpdates /
 * refreshProviderStatus / the new location), so the type only marks who may register.
 */
public interface LocationUpdateListener {
}
