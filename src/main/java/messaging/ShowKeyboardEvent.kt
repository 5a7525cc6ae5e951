package messaging

import events.KeyboardEvent

/**
 * Asks the compose screen already on top to show the keyboard (the call widget sends it instead
 * of opening a second compose screen for the same group).
 */
object ShowKeyboardEvent : KeyboardEvent()
