package com.milalia.eptt.android.navigation

/**
 * The screens a D-pad screen pops back to by name (ESChatNavigation.popStackTo).
 * LATEST_THREAD_SCREEN is the message (thread) list, the screen the compose screen is opened from.
 */
enum class ScreenViewEnum(val screen: ESChatScreen) {
    LATEST_THREAD_SCREEN(ESChatScreen.MessageList);
}
