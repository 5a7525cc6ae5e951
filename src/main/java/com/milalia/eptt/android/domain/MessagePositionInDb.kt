/*
 * Finds a message's position among a context's metadata rows, ordered by timestamp ascending, by
 * handing the scan to MessagePositionMapper; -1 when the service is unbound or the database is
 * missing.
 */
package com.milalia.eptt.android.domain

import com.milalia.eptt.jcommon.Debugger

import app.injection.ServiceBinder

import app.data.messages.MessagePositionMapper

internal suspend fun findMessagePositionInDb(cxtId: Long, messageId: Long): Int {
    return if (ServiceBinder.bound)
        ServiceBinder.service?.service?.chatManager?.messageCache?.database?.let { database ->
            val cxtIdString = cxtId.toString()
            val selectionArgs = arrayOf(cxtIdString)
            Debugger.i("MDB", "getPositionOfMessageInContext cid=$cxtIdString, mid=$messageId")
            // The cid filter uses a bound argument, and the mapper's result is cast to Int, so any
            // other result type throws.
            database.db.queryRows(
                "metadata",
                arrayOf("mid"),
                "cid=?",
                selectionArgs,
                null,
                "timestamp ASC",
                null,
                MessagePositionMapper(messageId, database, cxtIdString)
            ) as Int
        } ?: -1
    else
        -1
}
