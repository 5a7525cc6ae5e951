package com.milalia.eptt.android.messaging

import com.milalia.eptt.android.common.Message2

/**
 * The status code of a listed message (Message2.statusCode, its stored `status`). 0 and 1 are the
 * read states the message rows carry (0 not yet seen, 1 seen: GetLastSeenMessage, markAsRead);
 * an outgoing copy in the compose list is QUEUED while its send is pending and SEND_FAILED once
 * the use case reports the send failed (MessageRepo.sendOutGoingMess). No number for the two
 * outgoing states appears in the tree: they take the next two codes.
 */
enum class MessStatus(val value: Long) {
    UNREAD(0L),
    READ(1L),
    QUEUED(2L),
    SEND_FAILED(3L);

    companion object {
        /** The status for a code; null for a code none of them has. */
        fun toMessStatus(code: Long): MessStatus? = values().firstOrNull { it.value == code }
    }
}

/**
 * A copy of the message with another status code (the compose list replaces a message by such a
 * copy instead of changing the listed instance). Every other field is copied as it is; the
 * receivers array is shared.
 */
fun Message2.copy(statusCode: Int = this.status): Message2 {
    val copy = Message2()
    copy.mid = mid
    copy.total = total
    copy.received = received
    copy.opened = opened
    copy.sender = sender
    copy.receivers = receivers
    copy.gid = gid
    copy.group = group
    copy.type = type
    copy.summary = summary
    copy.timestamp = timestamp
    copy.status = statusCode
    copy.senderNotReceiver = senderNotReceiver
    copy.key = key
    copy.text = text
    copy.read = read
    copy.imagePath = imagePath
    copy.contentPending = contentPending
    copy.fetching = fetching
    copy.extra = extra
    copy.extraLabel = extraLabel
    copy.hidden = hidden
    return copy
}
