package com.milalia.eptt.android.gps.location;

/**
 * What {@link LocationUpdatesBroadcastReceiver} delivers the fused location results to: the one
 * process-wide listener registered by {@link LocationUpdatesController#createPendingIntent()}. The
 * receiver hands each availability change and location result to that controller
 * (beginUpdate / newLocation / endUpdate), so the type only marks who may register.
 */
public interface LocationListener {
}
