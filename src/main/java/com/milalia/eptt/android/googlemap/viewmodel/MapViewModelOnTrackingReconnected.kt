package com.milalia.eptt.android.googlemap.viewmodel

import com.milalia.eptt.android.util.ext.hasLocationPermission
import com.milalia.eptt.jcommon.Debugger

internal suspend fun MapViewModel.onTrackingReconnected() {
    fragment?.run {
        Debugger.i("MF", "onTrackingReconnected mapShown=$mapShown")
        // Tracking restarts only while the map is shown and location permission is granted.
        if (mapShown && hasLocationPermission()) {
            startRealTimeTracking("onTrackingReconnected")
        }
    }
}
