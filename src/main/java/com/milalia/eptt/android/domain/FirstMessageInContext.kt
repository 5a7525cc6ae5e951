/*
 * Returns the first message the message cache yields for a context, or null when the service is
 * unbound or any link is null.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.android.common.Message2

import app.injection.ServiceBinder

internal suspend fun getFirstMessageInCxt(cxtId: Long): Message2? =
    if (ServiceBinder.bound)
        ServiceBinder.service?.service?.chatManager?.messageCache?.getMessagesByContext2(cxtId, 0, 1, false)?.firstOrNull()
    else
        null
