package events

/**
 * The compose screen was opened from a call (MessageComposeObserver kind 6): it resets where backing
 * out of messaging returns to.
 */
object InCallEvent
