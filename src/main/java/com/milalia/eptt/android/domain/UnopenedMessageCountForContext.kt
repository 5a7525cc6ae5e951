package com.milalia.eptt.android.domain

import injection.AppServiceHolder

/**
 * Returns 0 when unbound or the message cache is null.
 */
internal suspend fun getUnOpenedMessageCountForCxt(cxtId: Long): Int {
    return if (AppServiceHolder.isBound)
        AppServiceHolder.instance?.service?.chatManager?.messageCache?.getUnopenedMessageCountForContext(
            cxtId
        ) ?: 0
    else
        0
}
