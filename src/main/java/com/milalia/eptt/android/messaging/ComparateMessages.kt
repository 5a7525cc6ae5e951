package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.Message2

/**
 * The compose thread's order: oldest first by timestamp (a message without one first), equal
 * timestamps by message id. The repository sorts the shown list with it before dropping repeated
 * mids, so of two copies of one message the earlier-sorted stays.
 */
internal fun comparateMessages(first: Message2, second: Message2): Int {
    val firstTime = first.timestamp
    val secondTime = second.timestamp
    return when {
        firstTime == null && secondTime == null -> first.mid.compareTo(second.mid)
        firstTime == null -> -1
        secondTime == null -> 1
        else -> firstTime.compareTo(secondTime).takeIf { it != 0 } ?: first.mid.compareTo(second.mid)
    }
}
