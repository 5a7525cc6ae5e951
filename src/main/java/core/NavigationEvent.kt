package core

/**
 * Asks the tab screen to navigate (after a recorded call's playback screen closes, the screen
 * that shows the tabs moves on). It carries nothing: the event itself is the request.
 */
object NavigationEvent
