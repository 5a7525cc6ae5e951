package core

import app.core.StartupListener

/**
 * Asks the tab screen to navigate (after a recorded call's playback screen closes, the screen
 * that shows the tabs moves on). It carries nothing: the event itself is the request, the
 * navigation flow's CallEnded value that the tab screen answers by going back to the recents list
 * (observeNavToRecentListAfterCallEnds).
 */
typealias NavigationEvent = StartupListener.CallEnded
