/*
 * Takes the app out of background mode, then points the activity's volume keys at CommonUseCase's
 * audio focus stream.
 */
package com.milalia.eptt.android

import app.core.CommonUseCase
import app.wrapper2.TypedWrapper

internal fun PttActivity2.setUpAudioStream() {
    TypedWrapper.logInfo("PTT", "onResume audio")
    CommonUseCase.leaveBackground()
    volumeControlStream = CommonUseCase.getAudioFocusState()
}
