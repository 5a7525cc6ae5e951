package com.milalia.eptt.android.dpad.incallscreen

import com.milalia.eptt.android.navigation.ESChatNavigation
import com.milalia.eptt.android.navigation.ESChatScreen

/**
 * The in-call screen's options (DpadInCallScreenFragment's menu soft key): the audio path choice,
 * the one option the touch in-call screen offers besides its call switch (InCallScreenFragment's
 * AudioIcon -> the audio path widget), shown as its screen (ESChatScreen.AudioPath).
 */
fun ESChatNavigation.toCallSubOptionsScreen() = navigateTo(ESChatScreen.AudioPath)
