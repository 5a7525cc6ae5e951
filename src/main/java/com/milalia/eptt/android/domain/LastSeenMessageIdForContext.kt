package com.milalia.eptt.android.domain

import injection.AppServiceHolder

/**
 * Returns -1 when unbound or when any link in the chain is null.
 */
internal suspend fun getLastSeenMessageIdForCxt(cxtId: Long): Long {
    return if (AppServiceHolder.isBound)
        AppServiceHolder.instance?.service?.chatManager?.messageCache?.database?.getContextInfo(
            cxtId
        )?.expiresAt
            ?: -1L
    else
        -1L
}
