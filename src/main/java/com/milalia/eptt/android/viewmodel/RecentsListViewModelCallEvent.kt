/*
 * Refreshes the recents list on every call-manager event, then raises the missed-call alert only
 * for missed incoming calls whose configuration enables it; the event must be a CallStateEvent2 or
 * the cast throws.
 */
package com.milalia.eptt.android.viewmodel

import app.events2.CallStateEvent2
import com.milalia.eptt.android.domain.RecentListUseCaseImpl
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent
import uievents.MissedCallAlertEvent

internal suspend fun RecentsListViewModel.handleCallManagerEvent(event: CallManagerEvent) {
    emitList()
    val callHistEntry = (event as CallStateEvent2).entry
    // Outgoing calls and calls marked not missed stop here; since missed is compared to false, a
    // null value continues.
    if (callHistEntry.missed == false || callHistEntry.mobileOriginated) {
        return
    }
    val appConfig = (commonUseCase as RecentListUseCaseImpl).repository.configStore.currentConfiguration()
    val appConfigModel = if (appConfig == null) {
        // Settings Configuration not loaded
        null
    } else {
        appConfig.missedCallEndlessAlert
    }
    // An unloaded configuration yields null, which raises nothing, the same as false.
    when (appConfigModel?.use) {
        true -> selectedEvent.value = MissedCallAlertEvent
        null,
        false-> {
            // App Feature not used
        }
    }
}
