/*
 * Looks up a message's position within a conversation in the database. If either id is negative,
 * it skips the lookup and returns -1.
 */
package com.milalia.eptt.android.messaging

import com.milalia.eptt.jcommon.Debugger

internal suspend fun MessageRepo.findMessPosInDbStage(cxtId: Long, messId: Long) :Int{

    return if (cxtId > -1 &&
        messId > -1) {

        Debugger.i("MESSREPO", "findMessPosInDb : messPos for cxtId=" + cxtId + " messId=" + messId)



        convThreadUsc.getMessagePositionInDb(cxtId, messId)

    } else -1


}
