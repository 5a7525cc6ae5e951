/*
 * Builds the recent-call list from the bound service's chat manager and marks a call as new when
 * its timestamp equals the given time.
 */
package com.milalia.eptt.android.domain

import app.contacts.RecentCallItem
import app.injection.ServiceBinder
import com.milalia.eptt.jcommon.Debugger

suspend fun RecentListUseCaseImpl.getRecentCalls(time: Long): List<RecentCallItem> {
    // If the service is unbound, or the chat manager, adapter or call list is absent, the result
    // is an empty list rather than null.
    if (!ServiceBinder.bound) {
        return emptyList()
    }

    val chatManager = ServiceBinder.service?.service?.chatManager ?: return emptyList()

    Debugger.v("RLUSC", "getRecentCalls total=${chatManager.typedAdapter?.recentCalls?.size}")
    return chatManager.typedAdapter?.recentCalls?.map {
        RecentCallItem(
            isNew = it.timestamp == time,
            callItem = it
        )
    } ?: emptyList()
}
