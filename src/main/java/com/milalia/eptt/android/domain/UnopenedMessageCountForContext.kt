/*
 * Returns the message cache's unopened-message count for a context, or 0 when the service is
 * unbound or any link is null.
 */
package com.milalia.eptt.android.domain

import app.injection.ServiceBinder

internal suspend fun getUnOpenedMessageCountForCxt(cxtId: Long): Int {
    return if (ServiceBinder.bound)
        ServiceBinder.service?.service?.chatManager?.messageCache?.getUnopenedMessageCountForContext(
            cxtId
        ) ?: 0
    else
        0
}
