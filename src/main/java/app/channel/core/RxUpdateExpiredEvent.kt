package app.channel.core

/**
 * Sent when the receive-update timer runs out: the talker shown for a received call is stale.
 * Carries nothing, so one object serves every expiry.
 */
object RxUpdateExpiredEvent
