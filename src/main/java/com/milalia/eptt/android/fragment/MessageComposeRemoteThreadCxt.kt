package com.milalia.eptt.android.fragment

import app.messaging.state.RemoteCxtThread
import app.messaging.state.UiMessageReceiver
import com.milalia.eptt.android.viewmodel.MessageComposeViewModel
import com.milalia.eptt.android.viewmodel.remoteThreadCxtOf

/**
 * The compose screen's thread context lookup by receivers (processMessagingRecentAdhoc): whether
 * the recents ad hoc thread is a remote context, or both a local and a remote one exist.
 */
internal suspend fun MessageComposeViewModel.isRemoteThreadCxt(receivers: Array<UiMessageReceiver>): RemoteCxtThread =
    remoteThreadCxtOf(receivers)
