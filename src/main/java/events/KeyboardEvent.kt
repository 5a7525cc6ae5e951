package events

/**
 * A keyboard request handed to the compose screen (MessageComposeObserver kind 11 focuses the
 * message field and shows the soft keyboard when one arrives).
 */
abstract class KeyboardEvent
