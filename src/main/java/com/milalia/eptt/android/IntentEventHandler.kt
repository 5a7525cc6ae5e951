/*
 * Routes each IntentEvent to one callback on PttActivity2. Events that carry data hand it on: an
 * activation code, message or call data, permissions with a request code, a mid, or a
 * finishActivity flag. Events without data call no-argument tab or message callbacks. The dispatch
 * is synchronous and returns nothing, so any result comes from the activity's callbacks.
 */
package com.milalia.eptt.android

import com.milalia.eptt.android.intents.IntentEvent
import app.intent.ActivateEvent
import app.intent.ComposeMessageEvent
import app.intent.LaunchServiceEvent
import app.intent.RequestPermissionsEvent
import app.intent.BareEventOne as ShowContactsEvent
import app.intent.BareEventTwo as ShowGroupsEvent
import app.intent.BareEventThree as ShowMapEvent
import app.intent.BareEventFour as ShowMessagesEvent
import app.intent.BareEventFive as ShowRecentsEvent
import app.intent.StartCallEvent
import app.intent.ViewMessageByMidEvent

fun handleIntentEvent(intentEvent: IntentEvent, activity: PttActivity2) {
    // Kotlin tests the branches top to bottom and runs only the first type match, so order matters
    // if one event class extends another; an event matching no branch does nothing.
    when (intentEvent) {
        is ActivateEvent -> activity.onIntentActivate(intentEvent.activationCode)
        is ComposeMessageEvent -> activity.onIntentComposeMessage(intentEvent.data)
        is StartCallEvent -> activity.onIntentStartCall(intentEvent.data)
        is RequestPermissionsEvent ->
            activity.onIntentRequestPermissions(intentEvent.permissions, intentEvent.requestCode)
        is ShowContactsEvent -> activity.onIntentViewFirstTab()
        is ShowGroupsEvent -> activity.onIntentViewSecondTab()
        is ShowMapEvent -> activity.onIntentViewFourthTab()
        is ShowMessagesEvent -> activity.onIntentViewMessages()
        is ShowRecentsEvent -> activity.onIntentViewFifthTab()
        is ViewMessageByMidEvent -> activity.onIntentViewMessageByMid(intentEvent.mid)
        is LaunchServiceEvent -> activity.onIntentLaunchService(intentEvent.finishActivity)
    }
}
