/*
 * On reconnection, real-time tracking restarts only if the map is shown and location permission is
 * granted; otherwise nothing happens.
 */
package com.milalia.eptt.android.googlemap.viewmodel

import com.milalia.eptt.android.util.ext.FragmentExtKt.hasLocationPermission
import com.milalia.eptt.jcommon.Debugger

internal suspend fun MapViewModel.onTrackingReconnected() {
    mapFragment?.run {
        Debugger.i("MF", "onTrackingReconnected mapShown=$mapShown")
        if (mapShown && hasLocationPermission(this)) {
            startRealTimeTracking("onTrackingReconnected")
        }
    }
}
