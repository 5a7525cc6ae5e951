package com.milalia.eptt.android

import com.milalia.eptt.android.intents.IntentEvent
import app.intent.ActivateEvent
import app.intent.ComposeMessageEvent
import app.intent.LaunchServiceEvent
import app.intent.RequestPermissionsEvent
import intent.ShowContactsEvent
import intent.ShowGroupsEvent
import intent.ShowMapEvent
import intent.ShowMessagesEvent
import intent.ShowRecentsEvent
import app.intent.StartCallEvent
import app.intent.ViewMessageByMidEvent

/**
 * Routes each intent event to exactly one activity call, passing on only the fields that call
 * needs.
 */
fun handleIntentEvent(intentEvent: IntentEvent, activity: PttActivity2) {
    // Used as a statement, so an event matching no branch falls through without any call.
    when (intentEvent) {
        is ActivateEvent -> activity.activate(intentEvent.activationCode)
        is ComposeMessageEvent -> activity.sendMessage(intentEvent.data)
        is StartCallEvent -> activity.startCall(intentEvent.data)
        is RequestPermissionsEvent ->
            activity.requestPermissions(intentEvent.permissions, intentEvent.requestCode)
        is ShowContactsEvent -> activity.showContacts()
        is ShowGroupsEvent -> activity.showGroups()
        is ShowMapEvent -> activity.showMap()
        is ShowMessagesEvent -> activity.showMessages()
        is ShowRecentsEvent -> activity.showRecents()
        is ViewMessageByMidEvent -> activity.viewMessageByMid(intentEvent.mid)
        is LaunchServiceEvent -> activity.launchService(intentEvent.finishActivity)
    }
}
