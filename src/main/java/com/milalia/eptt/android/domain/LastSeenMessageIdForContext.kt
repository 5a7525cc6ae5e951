/*
 * Reads the context info's expiresAt as the last-seen message id; -1 when the service is unbound
 * or any link is null.
 */
package com.milalia.eptt.android.domain

import app.injection.ServiceBinder

internal suspend fun getLastSeenMessageIdForCxt(cxtId: Long): Long {
    return if (ServiceBinder.bound)
        ServiceBinder.service?.service?.chatManager?.messageCache?.database?.getContextInfo(
            cxtId
        )?.expiresAt
            ?: -1L
    else
        -1L
}
