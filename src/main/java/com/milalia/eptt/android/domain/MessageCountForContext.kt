/*
 * Counts a context's rows matching its cid, selecting only the _id column.
 */
package com.milalia.eptt.android.domain

import app.injection.ServiceBinder

internal suspend fun getMessageCountForCxt(cxtId: Long): Int {
    return if (ServiceBinder.bound)
        ServiceBinder.service?.service?.chatManager?.let { chatManager ->
            if (cxtId != -1L)
                // A cxtId of -1 gives -1 without querying, while an unbound service or a null link
                // gives 0.
                chatManager.messageCache?.database?.db?.getCount("cid=$cxtId", arrayOf("_id"))
            else
                -1
        } ?: 0
    else
        0
}
