/*
 * Handles a tracking failure by wiping the participant pin's stored fix. Then, only while a map
 * fragment is attached, it shows the failure's text as banner 1 and recenters on the pin.
 */
package com.milalia.eptt.android.googlemap.viewmodel

import com.milalia.eptt.android.googlemap.domain.`LocationUseCase$Listener$Failure`

internal suspend fun MapViewModel.onTrackingFailure(failure: `LocationUseCase$Listener$Failure`) {

    // clear the pin's last known location
    participantState.value?.run {
        location?.run {
            // Zero clears every validity bit, so neither coordinate on the pin counts as valid
            // afterwards.
            valid = 0
            latitude = 0
            longitude = 0
            altitude = 0
            heading = 0
            speed = 0
            accuracy = 0
            timestamp = 0
        }
        alocation?.reset()
    }

    mapFragment?.run {
        val banner = getString(failure.uiText)
        showBanner(1, banner)
        mapViewModel.participantState.value?.let { pin -> drawOnMap({ centerOn(pin) }, true) }
    }
}
