/*
 * When the startup attempt failed, shows the GPS-disabled banner in slot 0; a success or a missing
 * fragment shows nothing.
 */
package com.milalia.eptt.android.googlemap.viewmodel

import com.milalia.eptt.android.R

internal suspend fun MapViewModel.onTrackingStartup(attempt: Boolean) {

    mapFragment?.run {
        if (!attempt) {
            val banner = getString(R.string.gps_is_disabled)
            showBanner(0, banner)
        }
    }
}
