package com.milalia.eptt.android

import app.wrapper2.TypedWrapper

internal fun PttActivity2.setUpAudioStream() {
    TypedWrapper.logInfo("PTT", "onResume audio")
    mainViewModel2.commonUseCase.leaveBackground()
    // Set after leaveBackground so the volume keys adjust the stream audioFocusState reports.
    volumeControlStream = mainViewModel2.commonUseCase.audioFocusState
}
