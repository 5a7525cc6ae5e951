package events

/** A scroll request for the compose screen's message list (MessageComposeObserver kind 3). */
enum class ScrollEvent {
    /** Scroll to the newest message and focus its row. */
    TO_BOTTOM,
}
