/*
 * While location prerequisites are met, starts location reporting when a call owned by this user
 * starts, and stops both player traversal and location reporting when a call ends.
 */
package com.milalia.eptt.android.googlemap.domain

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent

internal suspend fun MapSdkObserverUseCase.setupCallManagerEvents() {
    callManagerEventListener.events.collect { cme ->
        when (cme) {
            is CallManagerEvent.CallStarted -> {
                if (areLocationPrerequisitesMet && userId == cme.session.ownerId) {
                    isUserInCall = true
                    locationManager.startLocation()
                }
            }
            // CallEnded carries no session, so any call end clears the in-call flag.
            CallManagerEvent.CallEnded -> {
                if (areLocationPrerequisitesMet) {
                    isUserInCall = false
                    locationPlayer.stopTraversal()
                    locationManager.stopLocation()
                }
            }
        }
    }
}
