package com.milalia.eptt.android.dpad

import app.core.CommonUseCase

/**
 * The core's session and audio state as the D-pad activity and its view model read it: the
 * session state, the activation code the session runs with, and the audio stream the volume
 * keys should follow. Reads go to the bound service through CommonUseCase.
 */
object CoreState {

    /** The core's session state, or [defaultValue] when no service or manager is bound. */
    fun sessionState(defaultValue: Int): Int = CommonUseCase.getSessionStateOrDefault(defaultValue)

    /** The activation code (session key) of the running session, null when there is none. */
    fun activationCode(): String? = CommonUseCase.getSessionKey()

    /** Brings the core's audio back to the foreground. */
    fun resumeAudio() = CommonUseCase.leaveBackground()

    /** The audio stream the core is playing on, for the volume keys. */
    fun audioStream(): Int = CommonUseCase.getAudioFocusState()
}
