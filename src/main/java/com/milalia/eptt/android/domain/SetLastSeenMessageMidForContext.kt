/*
 * Saves a message id into the lastMid column of the context row whose _id matches the context id.
 */
package com.milalia.eptt.android.domain

import android.content.ContentValues

import com.milalia.eptt.jcommon.Debugger

import app.injection.ServiceBinder

internal suspend fun setLastSeenMessageMidForCxt(messageId: Long, cxtId: Long) {
    Debugger.i("CONVTUS", "setLastSeenMessagePosForCxt saving last seen mid=$messageId for cxtId=$cxtId")
    if (ServiceBinder.bound)
        ServiceBinder.service?.service?.chatManager?.messageCache?.database?.let { database ->
            val cxtIdString = cxtId.toString()
            Debugger.i("MDB", "setLastSeenMessageForContext=$cxtIdString, mid=$messageId")
            val values = ContentValues()
            values.put("lastMid", messageId)
            // The context id is passed as a bound string argument; nothing is written when the
            // service is unbound or any link is null.
            database.db.update("context", values, "_id=?", arrayOf(cxtIdString))
        }
}
