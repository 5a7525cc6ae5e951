/*
 * Reacts to a recent ad hoc messaging event by switching the remote contact context on or off,
 * always forcing it to show.
 */
package com.milalia.eptt.android.fragment

import app.messaging.state.hasRemote
import app.messaging.model.MessagingEvent
import com.milalia.eptt.jcommon.Debugger

internal suspend fun MessageComposeFragment.processMessagingRecentAdhoc(event: MessagingEvent.RecentAdhoc) {
        val receivers = event.data
        val cxtState = messagingViewModel.isRemoteThreadCxt(receivers)
        // Which branch runs depends on whether the receivers include a remote party and which
        // thread context the view model reports. The remote-context case is checked first, so if
        // both flags are true the context is turned on. With no remote receiver, or neither flag
        // set, nothing changes.
        when {
            hasRemote(receivers) && cxtState.remoteCxt -> {
                Debugger.i("MCF", "processMessagingRecentAdhoc: remote mess cxt")
                remoteContactUseCase.setRemoteContext(on = true, forceShow = true)
            }
            hasRemote(receivers) && cxtState.localRemoteCxt -> {
                Debugger.i("MCF", "processMessagingRecentAdhoc: local remote cxt")
                remoteContactUseCase.setRemoteContext(on = false, forceShow = true)
            }
            else -> Unit
        }
    }
