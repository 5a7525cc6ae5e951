package com.milalia.eptt.android.viewmodel

import app.injection.ServiceBinder
import com.milalia.eptt.android.service.ChatServiceBinder as ApplicationService
import com.milalia.eptt.jcommon.Debugger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.data.messages.CreateIdContextTask
import app.data.messages.MessageDatabase
import app.messaging.state.ConvLoadParam
import app.messaging.state.HideBannerState
import app.messaging.state.RemoteCxtThread
import app.messaging.state.ShowBannerState
import app.messaging.state.UiMessageReceiver
import com.milalia.eptt.android.viewmodel.isRemoteThreadCxt as lookUpRemoteThreadCxt

/**
 *
 * determine whether or not we're loading an old thread or creating a new one
 */
private suspend fun MessageComposeViewModel.isRemoteThreadCxt(receivers: Array<UiMessageReceiver>): RemoteCxtThread {
    // Cleared first so receivers from an earlier call don't leak into this lookup.
    adhocContactIds.clear()

    receivers.forEach {
        adhocContactIds.add(it.messageReceiver.uid)
    }

    // The own user is added once so the lookup covers every participant; a null userId adds
    // nothing.
    if (!adhocContactIds.contains(userId)) {
        userId?.toInt()
            ?.let { adhocContactIds.add(it) }
    }
    //  remote contact query
    val contextId = messUseCase.getContextIdForContactIds(adhocContactIds)
    // -1 counts as remote with no local context; values below -1 set neither flag; otherwise the
    // message count decides.
    val remoteCxtThread = when {
        contextId == -1L -> RemoteCxtThread(true, false)
        contextId < -1L -> RemoteCxtThread(false, false)
        // an existing context without messages is treated like a missing one
        convThreadUseCase.getMessageCountForConversation(contextId) == 0 ->
            RemoteCxtThread(true, false)

        else -> {
            val hasMessages = convThreadUseCase.getMessageCountForConversation(contextId) > 0
            RemoteCxtThread(false, hasMessages)
        }
    }
    Debugger.i(
        "MCVM",
        "isRemoteThreadCxt contextId=$contextId remoteCxt=" + remoteCxtThread.remoteCxt +
            " localRemote=" + remoteCxtThread.localRemoteCxt
    )
    // Any non-negative id reuses that context; exactly -1 or lower falls through to creating one.
    if (contextId > -1) {
        Debugger.i("MCVM", "setUpRemoteContactsThread pre-existing cxtThreadId = $contextId")
        conversationThreadId = contextId
        emptyBannerState(HideBannerState.hideBanner)
        // The first page loads on IO in appScope, so threadParams is set after this function has
        // returned.
        appScope.launch(Dispatchers.IO) {
            threadParams =
                messRepo.loadInitialThreadConv(ConvLoadParam(0, 0, contextId, -1L))
            Debugger.i(
                "MCVM",
                "initAdhocMessageThread : loadResult is  nextMessKey = ${threadParams.nextMessKey} itemsAfter  = ${threadParams.loadMoreItems}  itemsBefore = ${threadParams.loadPrevItems} " +
                    "prevMessKey = ${threadParams.prevMessKey} "
            )
        }
    } else {
        Debugger.i("MCVM", "setUpRemoteContactsThread creating new cxtId")
        val contactIds = ArrayList<Int>()
        receivers.forEach {
            contactIds.add(it.messageReceiver.uid)
        }
        val recipeintIds = contactIds.toIntArray()

        val service: ApplicationService? = ServiceBinder.service
        // cache stays null when the service isn't bound, leaving newId at -1 and
        // conversationThreadId unchanged.
        val cache = if (ServiceBinder.bound) service?.service?.chatManager?.messageCache else null
        val newCxtId = cache?.let {
            val participant = cache.participant
            val database = cache.database
            val everyone: IntArray = recipeintIds
            // Own uid sits at index 0, then every recipient: own uid 3 with recipients [7, 9]
            // gives [3, 7, 9], which contextKey is built from.
            val all = IntArray(everyone.size + 1)
            // Throws if the cache has no participant.
            all[0] = participant!!.uid
            for (i in everyone.indices) {
                all[i + 1] = everyone[i]
            }
            val contextKey = MessageDatabase.contextKey(all)
            //  if we already have a context associated with these recipients, we're done
            var cxtId = database.getContextIdFor(contextKey)
            if (cxtId < 0) {
                //  no existing context, make one
                val contextTask = CreateIdContextTask(
                    database,
                    contextKey,
                    participant,
                    everyone
                )
                // The !! throws if execute returns null instead of an id.
                cxtId = database.db.execute(contextTask, 0L) as Long
            }
            cxtId
        }

        var newId = newCxtId ?: -1L

        // Reached for an id found or created through the cache; the banner is shown either way.
        if (newId != -1L) {
            Debugger.i("MCVM", "setUpRemoteContactsThread:created a new contacts cxtId newCxtId=$newId")
            conversationThreadId = newId
            emptyBannerState(ShowBannerState.showBanner)
        }
    }

    // The flags come from the first lookup, not from any context created above.
    return remoteCxtThread
}

/** The thread context lookup of isRemoteThreadCxt, for callers outside this file (the compose screen's recents ad hoc step). */
internal suspend fun MessageComposeViewModel.remoteThreadCxtOf(receivers: Array<UiMessageReceiver>): RemoteCxtThread =
    lookUpRemoteThreadCxt(receivers)

/**
 * Sets up the thread of a recents ad hoc message whose receivers include remote contacts (the
 * compose screen's processMessagingRecentAdhoc, remote branch): the event's data are the
 * receivers; an existing context is loaded, else one is created (isRemoteThreadCxt).
 */
suspend fun MessageComposeViewModel.initRemoteAdhocThread(event: app.messaging.model.MessagingEvent): RemoteCxtThread {
    @Suppress("UNCHECKED_CAST")
    val receivers = event.data as Array<UiMessageReceiver>
    return isRemoteThreadCxt(receivers)
}
