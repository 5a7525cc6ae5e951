package app.core

/**
 * What the tab screen's navigation flow (TabFragmentUseCase.navigationFlow) carries. CallEnded: a
 * recorded call's playback screen closed (PlayBackFragment.stopPlayer emits it), and the tab
 * screen goes back to the recents list (observeNavToRecentListAfterCallEnds).
 */
sealed class StartupListener {
    object CallEnded : StartupListener()
}
